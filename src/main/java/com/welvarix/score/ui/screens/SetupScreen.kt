/*
 * Shows the setup fields and reports every edit through callbacks, with no state of its own: the
 * caller owns playerCount, names and gameTitle and must pass the updated values back. Only the
 * first playerCount names get a text field, and each edit reports its zero-based seat index to
 * onName. Start and Rules hand control to onStart and onRules.
 */
package com.welvarix.score.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvarix.score.ui.components.GlassCard
import com.welvarix.score.ui.components.GlassTopBarContainer
import com.welvarix.score.ui.components.glassScaffoldContainerColor
import com.welvarix.score.ui.i18n.appStrings
import com.welvarix.score.ui.i18n.format
import com.welvarix.score.ui.theme.JokersThemeTokens

/** New game setup: 3 or 4 players, one name per seat in seating order, an optional title. */
@Composable
fun SetupScreen(
    playerCount: Int,
    names: List<String>,
    gameTitle: String,
    onPlayerCount: (Int) -> Unit,
    onName: (Int, String) -> Unit,
    onGameTitle: (String) -> Unit,
    onStart: () -> Unit,
    onRules: () -> Unit,
    onHome: () -> Unit,
) {
    val s = appStrings()
    val x = s.extra
    val glass = JokersThemeTokens.glass
    Scaffold(
        topBar = {
            GlassTopBarContainer {
                // The back button in the top bar goes to onHome; the screen has no separate back
                // callback.
                Row(
                    Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TextButton(onClick = onHome) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = s.back, tint = glass.onGlass)
                        Text(s.homeTitle, color = glass.onGlass)
                    }
                    Text(
                        s.newGameTitle,
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold,
                        color = glass.onGlass,
                    )
                }
            }
        },
        containerColor = glassScaffoldContainerColor(),
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The players card holds the count chips, the name fields and a helper text.
            GlassCard(Modifier.fillMaxWidth()) {
                Text(s.playersLabel, fontWeight = FontWeight.Bold, color = glass.onGlass)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only 3 and 4 are offered. A chip is selected when it equals playerCount, and
                    // tapping one reports its number even if it is already selected.
                    listOf(3, 4).forEach { n ->
                        FilterChip(selected = playerCount == n, onClick = { onPlayerCount(n) }, label = { Text("$n") })
                    }
                }
                // take(playerCount) shows at most playerCount fields. If names is shorter, fewer
                // fields appear, and names past the count stay in the list unseen. The label
                // numbers seats from 1 while onName gets i from 0, so the field labelled seat 2
                // reports index 1.
                names.take(playerCount).forEachIndexed { i, name ->
                    OutlinedTextField(
                        value = name,
                        onValueChange = { onName(i, it) },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(x.format(x.seatFormat, i + 1)) },
                        placeholder = { Text(x.nameHint) },
                        singleLine = true,
                    )
                }
                Text(s.playersHelper, color = glass.onGlassMuted, style = MaterialTheme.typography.bodySmall)
            }
            GlassCard(Modifier.fillMaxWidth()) {
                // The title field sends each edit straight to onGameTitle; this screen does not
                // trim or check it.
                OutlinedTextField(
                    value = gameTitle,
                    onValueChange = onGameTitle,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(s.gameNameOptional) },
                    supportingText = { Text(x.nameDateHint) },
                    singleLine = true,
                )
            }
            TextButton(onClick = onRules) { Text(s.scoringRules) }
            // Start is always enabled and calls onStart with nothing checked on this screen, so
            // any check on empty names or title is left to the caller.
            Button(
                onClick = onStart,
                modifier = Modifier.fillMaxWidth().height(56.dp),
                shape = RoundedCornerShape(16.dp),
            ) {
                Text(s.startGame, fontWeight = FontWeight.Bold)
            }
        }
    }
}
