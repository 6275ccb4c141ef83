/*
 * Picks one player at random as the starting dealer and shows it with a short animation. A
 * coroutine moves a highlight around the seats, waiting longer at each step, then lands on the
 * chosen seat. The state it sets (highlightIndex, spinning, revealed) drives the titles, card
 * borders, card scale and the button. After a fixed pause the coroutine passes the winner's index
 * to onFinished, and the button passes that same index.
 */
package com.welvarix.score.ui.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welvarix.score.ui.components.GlassCard
import com.welvarix.score.ui.i18n.appStrings
import com.welvarix.score.ui.theme.JokersThemeTokens

import kotlin.random.Random
import kotlinx.coroutines.delay

@Composable
fun AtuzvaScreen(
    playerNames: List<String>,
    onFinished: (winnerIndex: Int) -> Unit,
) {
    val x = appStrings().extra
    val glass = JokersThemeTokens.glass

    // Keyed on playerNames, so a new list draws a new winner. Random.nextInt throws
    // IllegalArgumentException when the list is empty, so at least one player is needed.
    val winnerIndex = remember(playerNames) { Random.nextInt(playerNames.size) }
    var highlightIndex by remember { mutableIntStateOf(0) }
    var spinning by remember { mutableStateOf(true) }
    var revealed by remember { mutableStateOf(false) }

    // Both keys restart the effect when the list or the winner changes. The flags are reset first,
    // so a restart spins again instead of keeping the old reveal.
    LaunchedEffect(playerNames, winnerIndex) {
        spinning = true
        revealed = false

        // Cycle the highlight with a growing delay before settling on the winner.
        val steps = 18 + winnerIndex
        // With 4 players and winner 2, there are 20 steps. The last cycled highlight is 19 % 4 =
        // 3, and the assignment after the loop then moves it onto the winner.
        repeat(steps) { i ->
            highlightIndex = i % playerNames.size
            // The wait grows by 12 ms per step, so the pace slows down. With 20 steps the first
            // wait is 70 ms and the last is 70 + 19*12 = 298 ms, which adds up to 1400 + 12*190 =
            // 3680 ms in total.
            val delayMs = 70L + (i * 12L)
            delay(delayMs)
        }

        // Needed because the last index the loop sets is (steps - 1) % size, and that is not
        // always the winner.
        highlightIndex = winnerIndex
        spinning = false
        revealed = true
        // Keeps the revealed result on screen before onFinished runs. If the screen leaves
        // composition first, the coroutine is cancelled and this call does not happen.
        delay(1100)
        onFinished(winnerIndex)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The title and the hint below it change once spinning becomes false.
            Text(
                text = if (spinning) x.atuzva else x.startDealerTitle,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
            )

            Text(
                text = if (spinning) x.startDealerHint else x.startDealerInfo,
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f),
            )

            playerNames.forEachIndexed { index, name ->
                val selected = highlightIndex == index
                // Each seat has its own animation, with a label built from its index. The 120 ms
                // tween is longer than the first waits: from step 0 to step 4 the wait is 70 to
                // 118 ms, so the highlight can move on before a card is fully scaled up.
                val scale by animateFloatAsState(
                    targetValue = if (selected) 1.05f else 1.0f,
                    animationSpec = tween(durationMillis = 120, easing = FastOutSlowInEasing),
                    label = "scale$index",
                )
                GlassCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .scale(scale),
                    true,
                    borderColor = when {
                        // This case comes first, so after the reveal the winner gets the fixed
                        // accent border instead of the primary colour, even though it is also the
                        // selected card.
                        revealed && index == winnerIndex -> Color(0xFFD4A373)
                        selected -> MaterialTheme.colorScheme.primary
                        else -> glass.border
                    },
                    borderWidth = if (selected || (revealed && index == winnerIndex)) 3.dp else 1.dp,
                ) {
                    // Seats are shown counting from 1, so index 0 appears as seat 1.
                    Text(
                        text = "${x.seat} ${index + 1}",
                        color = glass.onGlassMuted,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = name,
                        color = glass.onGlass,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    if (revealed && index == winnerIndex) {
                        Text(
                            text = x.startsDeal,
                            color = Color(0xFF9C3D1E),
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }

            // The button appears only after the reveal, and at the same time as the auto-finish
            // pause.
            if (revealed) {
                Button(
                    onClick = { onFinished(winnerIndex) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                    ),
                ) {
                    Text(x.setDealer, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
