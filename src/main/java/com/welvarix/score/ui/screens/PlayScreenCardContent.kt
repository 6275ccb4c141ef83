/*
 * Renders one player's card on the play screen as the body of a Compose column: a header row with
 * name, running total and status chips, then controls chosen by whether a past deal is being
 * edited or by the current deal phase. Every value shown arrives through the constructor already
 * worked out, and the class keeps no state of its own. The only shared state is gateIssue, a
 * MutableState the caller also holds and writes. Edits leave only through onBidDelta and
 * onTricksDelta, each called with the player's id and a step of -1 or +1, so the caller owns the
 * inputs and recomposes the card with new ones.
 */
package com.welvarix.score.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AssistChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvarix.score.domain.model.DealPhase
import com.welvarix.score.domain.model.DealResult
import com.welvarix.score.domain.model.DealSpec
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.domain.model.PhaseGateIssue
import com.welvarix.score.domain.model.Player
import com.welvarix.score.domain.model.PlayerDealInput
import com.welvarix.score.ui.components.Stepper
import com.welvarix.score.ui.i18n.AppStrings
import com.welvarix.score.ui.i18n.ExtraStrings
import com.welvarix.score.ui.i18n.format
import com.welvarix.score.ui.theme.GlassColors

/**
 * Each parameter is a ready value for this one card, such as the forbidden bid, the trick range
 * and the score preview; the class derives none of them from game rules itself.
 */
@Suppress("LongParameterList")
internal class PlayScreenCardContent(
    private val editingPastDeal: Boolean,
    private val x: ExtraStrings,
    private val glass: GlassColors,
    private val input: PlayerDealInput?,
    private val onBidDelta: (Int, Int) -> Unit,
    private val player: Player,
    private val isDealer: Boolean,
    private val forbidden: Int?,
    private val onTricksDelta: (Int, Int) -> Unit,
    private val lastForTricks: Boolean,
    private val tricksRange: IntRange,
    private val preview: DealResult?,
    private val gateFocus: Boolean,
    private val game: GameState,
    private val bidForbidden: Boolean,
    private val dealSpec: DealSpec,
    private val s: AppStrings,
    private val gateIssue: MutableState<PhaseGateIssue?>
) {
    /**
     * As an extension on ColumnScope this can only be called inside a Column. Its three branches
     * exclude each other, and editingPastDeal is checked before game.phase, so history editing
     * shows both steppers whatever the current phase is.
     */
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(horizontalAlignment = Alignment.Start) {
                Text(player.name, fontWeight = FontWeight.Bold, color = glass.onGlass)
                // The total falls back to 0 when game.totals has no entry for this player's id.
                Text(
                    x.format(x.totalFormat, (game.totals[player.id] ?: 0)),
                    color = glass.onGlassMuted,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The chips have empty onClick handlers, so they only display status.
                if (isDealer) {
                    SuggestionChip(onClick = {}, label = { DealerChipLabel(x) })
                }
                // The Hisht and Golden chips need a preview; with a null preview neither appears,
                // even if the flags would be true.
                if (preview != null) {
                    if (preview.isHisht) {
                        AssistChip(onClick = {}, label = { HishtChipLabel(s) })
                    }
                    if (preview.isGolden) {
                        AssistChip(onClick = {}, label = { GoldenChipLabel(x) })
                    }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        if (editingPastDeal) {
            // While editing history, both bid and taken tricks can be changed
            Text(x.bid, color = glass.onGlassMuted, style = MaterialTheme.typography.labelMedium)
            // The value may be null when input is null. This card does no clamping, so any bound
            // on the bid is left to the onBidDelta handler.
            Stepper(
                value = input?.bid,
                onMinus = { onBidDelta(player.id, -1) },
                onPlus = { onBidDelta(player.id, 1) },
                testTag = "bid-${player.id}"
            )
            // Unlike the bidding branch, editing shows no neutral dealer hint when forbidden is
            // null; it shows only the locked warning.
            if (isDealer && forbidden != null) {
                // forbidden is passed as both format arguments, so the template can place the same
                // number twice.
                Text(
                    text = x.format(x.warningBidLocked, forbidden, forbidden),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(Modifier.height(4.dp))
            Text(x.taken, color = glass.onGlassMuted, style = MaterialTheme.typography.labelMedium)
            Stepper(
                value = input?.tricks,
                onMinus = { onTricksDelta(player.id, -1) },
                onPlus = { onTricksDelta(player.id, 1) },
                testTag = "tricks-${player.id}"
            )
            // When this player enters tricks last, the lowest value in tricksRange is shown. For
            // example, with a range of 3..3 it reads as 3.
            if (lastForTricks) {
                Text(
                    text = x.format(x.remainingFormat, tricksRange.first),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            if (preview != null) {
                Text(
                    text = x.format(x.pointsFormat, preview.points),
                    color = glass.onGlass,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // takeIf yields null when gateFocus is false, so the message shows only on the card in
            // focus that has a pending issue. Reading value during composition makes the card
            // recompose when the caller changes gateIssue.
            gateIssue.takeIf { gateFocus }?.value?.let {
                Text(
                    text = it.message,
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        } else if (game.phase == DealPhase.Bidding) {
            // The highlight flag appears only in this branch. The editing branch shows the same
            // stepper without it.
            Stepper(
                value = input?.bid,
                onMinus = { onBidDelta(player.id, -1) },
                onPlus = { onBidDelta(player.id, 1) },
                highlight = bidForbidden,
                testTag = "bid-${player.id}"
            )
            // The dealer always sees one line here: the locked-bid warning when forbidden is set,
            // or else a muted hint built from dealSpec.cardsPerPlayer.
            if (isDealer) {
                if (forbidden != null) {
                    Text(
                        text = x.format(x.warningBidLocked, forbidden, forbidden),
                        color = MaterialTheme.colorScheme.error,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    Text(
                        text = x.format(x.warningBidDealer, dealSpec.cardsPerPlayer),
                        color = glass.onGlassMuted,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            gateIssue.takeIf { gateFocus }?.value?.let {
                Text(
                    text = it.message,
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        } else {
            // Tricks phase: the bid is shown read-only
            Text(
                text = x.bid + ": " + (input?.bid?.toString() ?: "—"),
                color = glass.onGlass,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(4.dp))
            // Only tricks can be changed in this branch; the bid above is text and shows a dash
            // when input or its bid is null.
            Stepper(
                value = input?.tricks,
                onMinus = { onTricksDelta(player.id, -1) },
                onPlus = { onTricksDelta(player.id, 1) },
                testTag = "tricks-${player.id}"
            )
            // The last player sees tricksRange.first and everyone else sees tricksRange.last as
            // the maximum. For example, a range of 0..5 shows a maximum of 5.
            if (lastForTricks) {
                Text(
                    text = x.format(x.remainingFormat, tricksRange.first),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                Text(
                    text = x.format(x.maxFormat, tricksRange.last),
                    color = glass.onGlassMuted,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Points come straight from the preview; without one, no score line is drawn.
            if (preview != null) {
                Text(
                    text = x.format(x.pointsFormat, preview.points),
                    color = glass.onGlass,
                    fontWeight = FontWeight.SemiBold
                )
            }
            gateIssue.takeIf { gateFocus }?.value?.let {
                Text(
                    text = it.message,
                    color = MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Each of these label helpers wraps a single string from the given string set for use as a chip
 * label.
 */
@Composable
private fun DealerChipLabel(x: ExtraStrings) = Text(x.dealer)

@Composable
private fun HishtChipLabel(s: AppStrings) = Text(s.hisht)

@Composable
private fun GoldenChipLabel(x: ExtraStrings) = Text(x.golden)
