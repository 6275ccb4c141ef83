package com.welvarix.score

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelLazy
import com.welvarix.score.ui.GameViewModel
import com.welvarix.score.ui.Screen
import com.welvarix.score.ui.components.AmbientBackground
import com.welvarix.score.ui.i18n.LocalAppStrings
import com.welvarix.score.ui.i18n.stringsFor
import com.welvarix.score.ui.screens.AboutScreen
import com.welvarix.score.ui.screens.AtuzvaScreen
import com.welvarix.score.ui.screens.HomeScreen
import com.welvarix.score.ui.screens.PlayScreen
import com.welvarix.score.ui.screens.SetupScreen
import com.welvarix.score.ui.theme.JokersTheme

/** The start: one screen at a time, as GameViewModel's UiState names it, in the app's theme and language. */
class MainActivity : ComponentActivity() {
    private val viewModel: GameViewModel by ViewModelLazy(GameViewModel::class, { viewModelStore }, SpecialViewModelsDefault(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = viewModel
        setContent {
            val ui by vm.ui.collectAsState()
            JokersTheme(darkTheme = ui.darkTheme) {
                CompositionLocalProvider(LocalAppStrings provides stringsFor(ui.language)) {
                    Box(Modifier.fillMaxSize()) {
                        AmbientBackground()
                        if (ui.loaded) when (ui.screen) {
                            Screen.Home -> HomeScreen(
                                ui.game, ui.darkTheme, ui.language,
                                ContinueCurrentGameRef33(vm), StartNewGameFromHomeRef34(vm), OpenArchiveRef35(vm),
                                OpenRulesRef36(vm), OpenAboutRef37(vm), ToggleDarkThemeRef38(vm), SetLanguageRef39(vm),
                            )
                            Screen.About -> {
                                HomeScreen(
                                    ui.game, ui.darkTheme, ui.language, {}, {}, OpenArchiveRef4(vm),
                                    OpenRulesRef5(vm), OpenAboutRef6(vm), OnCreateRef7(vm), OnCreateRef8(vm),
                                )
                                AboutScreen(OnCreateRef9(vm))
                            }
                            Screen.Setup -> SetupScreen(
                                ui.playerCount, ui.names, ui.gameTitle, vm::setPlayerCount, vm::setName, vm::setGameTitle,
                                vm::startGame, OnCreateRef62(vm), OnCreateRef63(vm),
                            )
                            Screen.Atuzva -> AtuzvaScreen(ui.names, vm::finishAtuzva)
                            Screen.Play -> ui.game?.let { game ->
                                PlayScreen(
                                    game, ui.darkTheme,
                                    { id, delta -> vm.adjustValue(id, delta, false) }, { id, delta -> vm.adjustValue(id, delta, true) },
                                    SetTrumpSuitForEditRef42(vm), ConfirmBidsRef43(vm), BackToBiddingRef44(vm), ConfirmDealRef45(vm),
                                    OpenScoreboardRef46(vm), OpenRulesRef47(vm), SaveToArchiveRef52(vm), SaveAndNewGameRef53(vm),
                                    DiscardAndSetupRef54(vm), OpenArchiveRef55(vm), RenamePlayerRef56(vm), RenameCurrentGameRef57(vm),
                                    ToggleDarkThemeRef58(vm), GoHomeRef59(vm),
                                )
                            }
                            else -> HomeScreen(
                                ui.game, ui.darkTheme, ui.language,
                                OnCreateRef64(vm), OnCreateRef65(vm), OnCreateRef66(vm),
                                OnCreateRef67(vm), OnCreateRef68(vm), OnCreateRef69(vm), OnCreateRef70(vm),
                            )
                        }
                    }
                }
            }
        }
    }
}
