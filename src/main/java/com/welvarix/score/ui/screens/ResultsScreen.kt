/*
 * Shows the end-of-game standings, ranking players by total score from highest to lowest, with the
 * leader's card highlighted. Below the standings are a button that opens the deal history and a
 * button that starts a new game. Tapping the history button sets a local flag. The flag disables
 * that button, swaps its label for a spinner, and starts an effect that calls onScoreboard after a
 * short pause.
 */
package com.welvarix.score.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.ui.components.GlassCard
import com.welvarix.score.ui.components.HomeIconButton
import com.welvarix.score.ui.i18n.appStrings
import com.welvarix.score.ui.theme.JokersThemeTokens
import kotlinx.coroutines.delay

/**
 * The game supplies the players and their totals, and the callbacks handle navigation; onHome
 * defaults to doing nothing.
 */
@Composable
fun ResultsScreen(
    game: GameState,
    onScoreboard: () -> Unit,
    onNewGame: () -> Unit,
    onHome: () -> Unit = {},
) {
    val s = appStrings()
    val x = s.extra
    val glass = JokersThemeTokens.glass
    // Once set, nothing here clears the flag, so it stays true for the life of this composition
    // and the history button cannot start a second navigation.
    var openingHistory by remember { mutableStateOf(false) }
    // Opens the scoreboard shortly after the history button was tapped.
    LaunchedEffect(openingHistory) {
        if (openingHistory) {
            // If the screen leaves composition during this 80 ms pause, the coroutine is cancelled
            // and onScoreboard is not called.
            delay(80)
            onScoreboard()
        }
    }
    // A player missing from totals counts as 0. The sort is stable, so tied players keep their
    // order from game.players. For example, totals {a=30, b=50} with players a, b, c gives b 50,
    // then a 30, then c 0.
    val ranking = game.players.map { p -> p to (game.totals[p.id] ?: 0) }
        .sortedByDescending { it.second }
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            HomeIconButton(onHome)
            Text(
                s.gameOver,
                style = MaterialTheme.typography.headlineLarge,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onBackground,
            )
        }
        // Only index 0 gets the primary-colour 2 dp border and bold headline, even when others tie
        // its score; an empty player list draws no cards.
        ranking.forEachIndexed { index, (player, score) ->
            GlassCard(
                Modifier.fillMaxWidth(),
                true,
                borderColor = if (index == 0) MaterialTheme.colorScheme.primary else glass.border,
                borderWidth = if (index == 0) 2.dp else 1.dp,
            ) {
                // The rank shown is the 1-based list position, so tied scores still get different
                // numbers.
                Text(
                    "${index + 1}. ${player.name}",
                    style = if (index == 0) MaterialTheme.typography.headlineSmall else MaterialTheme.typography.titleLarge,
                    fontWeight = if (index == 0) FontWeight.Bold else FontWeight.Normal,
                    color = glass.onGlass,
                )
                Text(
                    "$score",
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = if (index == 0) MaterialTheme.colorScheme.primary else glass.onGlassMuted,
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // The click only sets the flag; navigation happens in the effect above.
        OutlinedButton(
            onClick = { openingHistory = true },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            enabled = !openingHistory,
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = MaterialTheme.colorScheme.onBackground,
            ),
            border = BorderStroke(1.dp, glass.borderStrong),
        ) {
            // While the flag is set, a small spinner and the opening text replace the history
            // label.
            if (openingHistory) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(end = 10.dp).height(18.dp),
                    strokeWidth = 2.dp,
                )
                Text(x.opening)
            } else {
                Text(s.dealHistory)
            }
        }
        // Unlike the history button, this calls onNewGame immediately, with no delay and no guard
        // against repeated taps.
        Button(
            onClick = onNewGame,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            Text(s.archiveAndNew)
        }
        // The hint sits under the new-game button at 75% opacity.
        Text(
            x.newGameArchivedHint,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.75f),
        )
    }
}
