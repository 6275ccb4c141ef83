/*
 * Shows a read-only table of a GameState's confirmed deals, grouped by pulka index in ascending
 * order, with one column per player in the order of game.players. Each deal row tints every
 * player's cell by DealResult.mark(), and a legend at the top reuses the same four colours. Each
 * pulka's deals are followed by an optional bonus row and a total from GameController.pulkaTotals,
 * and a last card shows game.totals. The label column has weight 1.2 and each player column weight
 * 1, both in the deal rows and in ScoreRow, which keeps the figures under the matching name.
 */
package com.welvarix.score.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welvarix.score.domain.GameController
import com.welvarix.score.domain.model.DealResult
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.ui.components.GlassCard
import com.welvarix.score.ui.components.GlassTopBarContainer
import com.welvarix.score.ui.components.SuitBadge
import com.welvarix.score.ui.components.glassScaffoldContainerColor
import com.welvarix.score.ui.i18n.appStrings
import com.welvarix.score.ui.i18n.pulkaLabel
import com.welvarix.score.ui.theme.JokersThemeTokens

/**
 * Mark colours shared by the legend squares and the cell backgrounds; the cells draw them at 30%
 * alpha.
 */
private val GoldenMark = Color(0xFFD4A017)
private val ExactMark = Color(0xFF2E9E4F)
private val HishtMark = Color(0xFFD32F2F)
private val MissMark = Color(0xFF8A969C)

/**
 * The checks run in order, so a result with several flags set gets the first match: isGolden wins
 * over isHisht, and isHisht wins over isExact. A result with none of these flags gets MissMark.
 */
private fun DealResult.mark(): Color = when {
    isGolden -> GoldenMark
    isHisht -> HishtMark
    isExact -> ExactMark
    else -> MissMark
}

/**
 * Every confirmed deal by pulka: cards, dealer, trump and each player's bid/tricks and points,
 * marked golden, exact, hisht or miss; then each pulka's total and bonus, and the game's totals.
 * Tapping a deal opens it on Play.
 */
@Composable
fun ScoreboardScreen(game: GameState, onBack: () -> Unit, onOpenDeal: (Int) -> Unit) {
    val s = appStrings()
    val x = s.extra
    val glass = JokersThemeTokens.glass
    Scaffold(
        topBar = {
            GlassTopBarContainer {
                Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = s.back, tint = glass.onGlass)
                    }
                    Text(
                        s.dealHistory,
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
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The legend pairs each mark colour with its label; its order differs from the order
            // of checks in mark().
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(s.suitsLabel, color = glass.onGlass, fontWeight = FontWeight.Bold)
                listOf(
                    GoldenMark to s.golden,
                    ExactMark to s.exact,
                    HishtMark to s.hisht,
                    MissMark to s.missed,
                ).forEach { (color, label) ->
                    Box(Modifier.size(12.dp).background(color, RoundedCornerShape(3.dp)))
                    Text(label, color = glass.onGlass, style = MaterialTheme.typography.bodySmall)
                }
            }
            val players = game.players
            // The header row uses the same label and player columns as the deal rows and holds
            // each player's name.
            ScoreRow(s.dealShort, players.map { it.name }, bold = true)
            // groupBy keeps the order of confirmedDeals inside each group, and toSortedMap orders
            // the groups by pulka index. A pulka with no confirmed deal gets no card.
            game.confirmedDeals.groupBy { it.pulkaIndex }.toSortedMap().forEach { (pulka, deals) ->
                GlassCard(Modifier.fillMaxWidth()) {
                    Text(s.pulkaLabel(pulka), color = glass.onGlass, fontWeight = FontWeight.Bold)
                    // Tapping anywhere in a deal row passes the deal's own index to onOpenDeal.
                    // The number shown is that index plus one, so deal 0 reads 1.
                    deals.forEach { deal ->
                        Row(
                            Modifier.fillMaxWidth().clickable { onOpenDeal(deal.index) }.padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(Modifier.weight(1.2f)) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                                ) {
                                    Text("${deal.index + 1}", color = glass.onGlass, fontWeight = FontWeight.Bold)
                                    // The trump badge is left out when trumpSuit is null.
                                    deal.trumpSuit?.let { SuitBadge(it, size = 22.dp) }
                                }
                                Text(
                                    "${deal.cardsPerPlayer}${x.cardsShort}",
                                    color = glass.onGlassMuted,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                                // The dealer name is looked up by id among the players and is
                                // blank if no player matches.
                                Text(
                                    players.firstOrNull { it.id == deal.dealerId }?.name.orEmpty(),
                                    color = glass.onGlassMuted,
                                    style = MaterialTheme.typography.bodySmall,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                            // Cells follow the players list, not the order of deal.results. A
                            // player with no result gets an empty cell on a transparent
                            // background.
                            players.forEach { p ->
                                val r = deal.results.firstOrNull { it.playerId == p.id }
                                Column(
                                    Modifier
                                        .weight(1f)
                                        .padding(2.dp)
                                        .background(
                                            r?.mark()?.copy(alpha = 0.3f) ?: Color.Transparent,
                                            RoundedCornerShape(6.dp),
                                        )
                                        .padding(4.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    // The bid/tricks pair sits above the points; for example, bid
                                    // 2 with 3 tricks shows 2/3.
                                    Text(
                                        r?.let { "${it.bid}/${it.tricks}" }.orEmpty(),
                                        color = glass.onGlassMuted,
                                        style = MaterialTheme.typography.bodySmall,
                                    )
                                    Text(
                                        r?.points?.toString().orEmpty(),
                                        color = glass.onGlass,
                                        fontWeight = FontWeight.SemiBold,
                                    )
                                }
                            }
                        }
                    }
                    // The pulka total comes from GameController.pulkaTotals and is not summed from
                    // the cells shown above.
                    val totals = GameController.pulkaTotals(game, pulka)
                    // The bonus row appears only when pulkaBonuses holds an entry for this pulka,
                    // and only the first such entry is used. Each player's cell is the sum of that
                    // player's deltas in it: entries of 50 and -20 give 30, and no entries give 0.
                    game.pulkaBonuses.firstOrNull { it.pulkaIndex == pulka }?.let { bonus ->
                        ScoreRow(
                            x.rowPulkaBonus,
                            players.map { p ->
                                bonus.entries.filter { it.playerId == p.id }.sumOf { it.delta }.toString()
                            },
                        )
                    }
                    // A player missing from the totals map shows 0.
                    ScoreRow(x.rowPulkaTotal, players.map { (totals[it.id] ?: 0).toString() }, bold = true)
                }
            }
            GlassCard(Modifier.fillMaxWidth()) {
                // Game totals come from game.totals, with 0 for a player id that is missing.
                ScoreRow(x.rowTotal, players.map { (game.totals[it.id] ?: 0).toString() }, bold = true)
            }
        }
    }
}

/** A label, then one value per player, in the deal rows' columns. */
@Composable
private fun ScoreRow(label: String, values: List<String>, bold: Boolean = false) {
    val glass = JokersThemeTokens.glass
    // bold applies to the label and every value alike.
    val weight = if (bold) FontWeight.Bold else FontWeight.Normal
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            label,
            Modifier.weight(1.2f),
            color = glass.onGlass,
            fontWeight = weight,
            style = MaterialTheme.typography.bodySmall,
        )
        // Each value gets one centred, single-line cell. The values must come in the same order as
        // the player columns, and a longer list adds more columns.
        values.forEach { value ->
            Text(
                value,
                Modifier.weight(1f),
                color = glass.onGlass,
                fontWeight = weight,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
