package com.welvarix.score.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvarix.score.R
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.ui.components.GlassCard
import com.welvarix.score.ui.components.glassScaffoldContainerColor
import com.welvarix.score.ui.i18n.AppLanguage
import com.welvarix.score.ui.i18n.appStrings
import com.welvarix.score.ui.theme.JokersThemeTokens

/**
 * The start screen: logo, name and tagline over the menu. Continue shows only with a current game,
 * as view results once that game is finished.
 */
@Composable
fun HomeScreen(
    game: GameState?,
    darkTheme: Boolean,
    language: AppLanguage,
    onContinue: () -> Unit,
    onNewGame: () -> Unit,
    onArchive: () -> Unit,
    onRules: () -> Unit,
    onAbout: () -> Unit,
    onToggleTheme: () -> Unit,
    onLanguage: (AppLanguage) -> Unit,
) {
    val s = appStrings()
    val glass = JokersThemeTokens.glass
    var pickingLanguage by remember { mutableStateOf(false) }

    if (pickingLanguage) {
        AlertDialog(
            onDismissRequest = { pickingLanguage = false },
            confirmButton = { TextButton(onClick = { pickingLanguage = false }) { Text(s.cancel) } },
            title = { Text(s.appLanguage) },
            text = {
                Column {
                    AppLanguage.entries.forEach { lang ->
                        TextButton(onClick = { onLanguage(lang); pickingLanguage = false }) {
                            Text(
                                lang.nativeName,
                                fontWeight = if (lang == language) FontWeight.Bold else FontWeight.Normal,
                            )
                        }
                    }
                }
            },
        )
    }

    Scaffold(containerColor = glassScaffoldContainerColor()) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painterResource(R.drawable.ic_jokers_logo),
                contentDescription = s.appName,
                modifier = Modifier.size(96.dp),
            )
            Text(
                s.appName,
                style = MaterialTheme.typography.headlineLarge,
                fontWeight = FontWeight.Bold,
                color = glass.onGlass,
            )
            Text(s.appTagline, style = MaterialTheme.typography.bodyLarge, color = glass.onGlassMuted)
            if (game != null) HomeMenuItem(if (game.isFinished) s.seeResult else s.continueGame, onContinue)
            HomeMenuItem(if (game != null && !game.isFinished) s.newGameEllipsis else s.newGame, onNewGame)
            HomeMenuItem(s.pastGames, onArchive)
            HomeMenuItem(s.scoringRules, onRules)
            HomeMenuItem(if (darkTheme) s.lightTheme else s.darkTheme, onToggleTheme)
            HomeMenuItem("${s.appLanguage}: ${language.nativeName}") { pickingLanguage = true }
            HomeMenuItem(s.aboutApp, onAbout)
        }
    }
}

@Composable
private fun HomeMenuItem(label: String, onClick: () -> Unit) {
    GlassCard(Modifier.fillMaxWidth(), onClick = onClick) {
        Text(
            label,
            color = JokersThemeTokens.glass.onGlass,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
