/*
 * Builds the fixed sequence of deals for a three- or four-player game and wraps it in a fresh
 * GameState. buildDeals pairs a list of cards per player with four pulka sizes and rotates the
 * dealer after every deal. newGame assigns player ids and fallback names, then calls buildDeals
 * and starts every total at zero and every input empty. pulkaLabel turns a pulka index into its
 * display text.
 */
package com.welvarix.score.domain.rules

import com.welvarix.score.domain.model.DealSpec
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.domain.model.GameTitles
import com.welvarix.score.domain.model.Player
import com.welvarix.score.domain.model.PlayerDealInput
import com.welvarix.score.domain.model.ScoringRules

object DealSchedule {

    fun buildDeals(playerCount: Int, firstDealerId: Int = 0): List<DealSpec> {
        require(playerCount == 3 || playerCount == 4) { "Only 3 or 4 players" }
        // Four players get 1..8, four deals of 9, 8 down to 1, then four deals of 9, which is 24
        // entries; three players get 1..11, three deals of 12, 11 down to 1, then three deals of
        // 12, which is 28 entries.
        val cards: List<Int> = if (playerCount == 4) {
            buildList {
                addAll(1..8)
                repeat(4) { add(9) }
                addAll(8 downTo 1)
                repeat(4) { add(9) }
            }
        } else {
            buildList {
                addAll(1..11)
                repeat(3) { add(12) }
                addAll(11 downTo 1)
                repeat(3) { add(12) }
            }
        }
        // The sizes add up to the card list length (24 or 28), so cardPtr reads every entry
        // exactly once. Pulkas 1 and 3 line up with the rising and falling runs, and pulkas 2 and
        // 4 with the repeated maximum.
        val pulkaSizes = if (playerCount == 4) listOf(8, 4, 8, 4) else listOf(11, 3, 11, 3)
        val deals = mutableListOf<DealSpec>()
        var idx = 0
        var dealer = firstDealerId
        var cardPtr = 0
        pulkaSizes.forEachIndexed { pulkaIdx, size ->
            repeat(size) {
                deals += DealSpec(
                    index = idx,
                    pulkaIndex = pulkaIdx,
                    cardsPerPlayer = cards[cardPtr],
                    dealerId = dealer
                )
                idx++
                cardPtr++
                dealer = (dealer + 1) % playerCount
            }
        }
        return deals
    }

    fun newGame(
        playerNames: List<String>,
        rules: ScoringRules = ScoringRules.default,
        title: String = "",
        firstDealerId: Int = 0
    ): GameState {
        require(playerNames.size in 3..4)
        // buildDeals does not range-check firstDealerId, so this is the only check before it
        // becomes the first dealerId.
        require(firstDealerId in playerNames.indices)
        // The same timestamp feeds both the default title and startedAt.
        val now = System.currentTimeMillis()
        // Player ids are list positions 0..n-1, which totals, inputs and dealerId all key on.
        val players = playerNames.mapIndexed { i, n ->
            Player(i, n.ifBlank { "Игрок ${i + 1}" })
        }
        val deals = buildDeals(players.size, firstDealerId)
        return GameState(
            players = players,
            deals = deals,
            rules = rules,
            title = title.ifBlank { GameTitles.default(now) },
            startedAt = now,
            totals = players.associate { it.id to 0 },
            inputs = players.associate { it.id to PlayerDealInput(null, null) }
        )
    }

    fun pulkaLabel(pulkaIndex: Int): String = when (pulkaIndex) {
        0 -> "Пулька 1 (↑)"
        1 -> "Пулька 2 (макс)"
        2 -> "Пулька 3 (↓)"
        3 -> "Пулька 4 (макс)"
        else -> "Пулька ${pulkaIndex + 1}"
    }
}
