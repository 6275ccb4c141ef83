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
import com.welvarix.score.ui.screens.ArchiveScreen
import com.welvarix.score.ui.screens.AtuzvaScreen
import com.welvarix.score.ui.screens.HomeScreen
import com.welvarix.score.ui.screens.PlayScreen
import com.welvarix.score.ui.screens.ResultsScreen
import com.welvarix.score.ui.screens.RulesScreen
import com.welvarix.score.ui.screens.ScoreboardScreen
import com.welvarix.score.ui.screens.SetupScreen
import com.welvarix.score.ui.theme.JokersTheme

/** The start: one screen at a time, as GameViewModel's UiState names it, in the app's theme and language. */
class MainActivity : ComponentActivity() {
    private val viewModel: GameViewModel by ViewModelLazy(
        GameViewModel::class,
        { viewModelStore },
        DefaultViewModelFactoryProducer(this),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = viewModel
        setContent {
            val ui by vm.ui.collectAsState()
            JokersTheme(darkTheme = ui.darkTheme) {
                CompositionLocalProvider(LocalAppStrings provides stringsFor(ui.language)) {
                    Box(Modifier.fillMaxSize()) {
                        AmbientBackground()
                        val game = ui.game
                        if (ui.loaded) when {
                            ui.screen == Screen.Home -> HomeScreen(
                                game,
                                ui.darkTheme,
                                ui.language,
                                ContinueCurrentGameRef33(vm),
                                StartNewGameFromHomeRef34(vm),
                                OpenArchiveRef35(vm),
                                OpenRulesRef36(vm),
                                OpenAboutRef37(vm),
                                ToggleDarkThemeRef38(vm),
                                SetLanguageRef39(vm),
                            )
                            ui.screen == Screen.About -> {
                                HomeScreen(
                                    game,
                                    ui.darkTheme,
                                    ui.language,
                                    ContinueCurrentGameRef33(vm),
                                    StartNewGameFromHomeRef34(vm),
                                    OpenArchiveRef4(vm),
                                    OpenRulesRef5(vm),
                                    OpenAboutRef6(vm),
                                    ToggleDarkThemeRef7(vm),
                                    SetLanguageRef8(vm),
                                )
                                AboutScreen(CloseAboutRef9(vm))
                            }
                            ui.screen == Screen.Play && game != null -> PlayScreen(
                                game,
                                ui.viewingDealIndex,
                                ui.editingPastDeal,
                                ui.darkTheme,
                                { id, delta -> vm.adjustValue(id, delta, false) },
                                { id, delta -> vm.adjustValue(id, delta, true) },
                                vm::goPrevDeal,
                                vm::goNextDeal,
                                SetTrumpSuitForEditRef42(vm),
                                ConfirmBidsRef43(vm),
                                BackToBiddingRef44(vm),
                                ConfirmDealRef45(vm),
                                OpenScoreboardRef46(vm),
                                OpenRulesRef47(vm),
                                OpenDealRef48(vm),
                                StartEditingPastDealRef49(vm),
                                CancelEditingPastDealRef50(vm),
                                SaveEditedDealRef51(vm),
                                SaveToArchiveRef52(vm),
                                SaveAndNewGameRef53(vm),
                                DiscardAndSetupRef54(vm),
                                OpenArchiveRef55(vm),
                                RenamePlayerRef56(vm),
                                RenameCurrentGameRef57(vm),
                                ToggleDarkThemeRef58(vm),
                                GoHomeRef59(vm),
                            )
                            ui.screen == Screen.Scoreboard && game != null ->
                                ScoreboardScreen(game, BackToPlayRef60(vm), OpenDealRef61(vm))
                            ui.screen == Screen.Setup -> SetupScreen(
                                ui.playerCount,
                                ui.names,
                                ui.gameTitle,
                                vm::setPlayerCount,
                                vm::setName,
                                vm::setGameTitle,
                                vm::startGame,
                                OpenRulesRef62(vm),
                                GoHomeRef63(vm),
                            )
                            ui.screen == Screen.Results -> if (game == null) {
                                HomeScreen(
                                    null,
                                    ui.darkTheme,
                                    ui.language,
                                    ContinueCurrentGameRef64(vm),
                                    StartNewGameFromHomeRef65(vm),
                                    OpenArchiveRef66(vm),
                                    OpenRulesRef67(vm),
                                    OpenAboutRef68(vm),
                                    ToggleDarkThemeRef69(vm),
                                    SetLanguageRef70(vm),
                                )
                            } else {
                                ResultsScreen(
                                    game,
                                    OpenScoreboardRef71(vm),
                                    NewGameFromResultsRef72(vm),
                                    GoHomeRef73(vm),
                                )
                            }
                            ui.screen == Screen.Atuzva && game != null -> AtuzvaScreen(ui.names, vm::finishAtuzva)
                            ui.screen == Screen.Archive -> ArchiveScreen(
                                ui.archives,
                                vm::closeArchive,
                                vm::resumeArchive,
                                vm::renameArchive,
                                vm::deleteArchive,
                                vm::goHome,
                            )
                            ui.screen == Screen.Rules -> RulesScreen(
                                ui.draftRules,
                                askRecalc = game != null &&
                                    ui.previousScreen != Screen.Setup &&
                                    ui.previousScreen != Screen.Home,
                                UpdateDraftRulesRef81(vm),
                                ResetDraftRulesToDefaultRef82(vm),
                                SaveRulesRef83(vm),
                                CloseRulesRef84(vm),
                                GoHomeRef85(vm),
                            )
                            // Play, Scoreboard or Atuzva without a game.
                            else -> HomeScreen(
                                game,
                                ui.darkTheme,
                                ui.language,
                                ContinueCurrentGameRef74(vm),
                                StartNewGameFromHomeRef75(vm),
                                OpenArchiveRef76(vm),
                                OpenRulesRef77(vm),
                                OpenAboutRef78(vm),
                                ToggleDarkThemeRef79(vm),
                                SetLanguageRef80(vm),
                            )
                        }
                    }
                }
            }
        }
    }
}
