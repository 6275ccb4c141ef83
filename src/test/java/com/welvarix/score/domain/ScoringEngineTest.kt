/*
 * Checks per-deal points under ScoringRules.default and the rebuild of totals and pulka bonuses
 * from confirmed deals. Calls pass bid, tricks and cards in that order. A bonus appears only once
 * every deal of the pulka listed in the specs is confirmed.
 */
package com.welvarix.score.domain

import com.welvarix.score.domain.model.ConfirmedDeal
import com.welvarix.score.domain.model.DealSpec
import com.welvarix.score.domain.model.ScoringRules
import com.welvarix.score.domain.rules.ScoringEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ScoringEngineTest {
    private val rules = ScoringRules.default

    @Test fun dealScores() {
        assertEquals(200, ScoringEngine.scoreDeal(3, 3, 5, rules).points)          // exact: 50 × 3 + 50
        val golden = ScoringEngine.scoreDeal(5, 5, 5, rules)
        assertEquals(500 to true, golden.points to golden.isGolden)                // golden: 100 × 5
        // With golden turned off, 5 of 5 uses the exact formula: 50 × 5 + 50 = 300.
        val noGolden = ScoringEngine.scoreDeal(5, 5, 5, rules.copy(goldenEnabled = false))
        assertEquals(300 to false, noGolden.points to noGolden.isGolden)           // exact formula instead
        val hisht = ScoringEngine.scoreDeal(2, 0, 5, rules)
        assertEquals(-200, hisht.points)
        assertTrue(hisht.isHisht)
        assertFalse(hisht.isExact)
        // Missing the bid scores only 10 per trick taken.
        assertEquals(30, ScoringEngine.scoreDeal(1, 3, 5, rules).points)           // inexact: 10 × 3
    }

    /**
     * Pair position is the player id; every deal has 3 cards, dealer 0 and pulka 0.
     */
    private fun deal(index: Int, vararg bidsTricks: Pair<Int, Int>) = ConfirmedDeal(
        index = index, pulkaIndex = 0, cardsPerPlayer = 3, dealerId = 0,
        results = bidsTricks.mapIndexed { id, (b, t) -> ScoringEngine.scoreDealForPlayer(id, b, t, 3, rules) },
    )

    /**
     * Both specs are in pulka 0, so its last deal is index 1.
     */
    private val specs = listOf(DealSpec(0, 0, 3, 0), DealSpec(1, 0, 3, 1))

    @Test fun aSolePremiumPlayerGetsItsBestDealAndTheOthersLoseTheirs() {
        // Player 0 is exact twice (150, 100); player 1 misses once (best 50); player 2 has a hisht (best 50).
        val deals = listOf(deal(0, 2 to 2, 0 to 0, 1 to 0), deal(1, 1 to 1, 1 to 2, 0 to 0))
        val (totals, bonuses) = ScoringEngine.recomputeFromConfirmed(deals, listOf(0, 1, 2), specs)
        // Player 0 is exact in both deals and gains its best deal, 150. The others each lose their
        // best deal, 50.
        assertEquals(mapOf(0 to 150, 1 to -50, 2 to -50), bonuses.single().entries.associate { it.playerId to it.delta })
        assertEquals(mapOf(0 to 150 + 100 + 150, 1 to 50 + 20 - 50, 2 to -200 + 50 - 50), totals)
    }

    @Test fun severalPremiumPlayersEachGetTheirBonusWithoutDeductions() {
        // Players 0 and 1 are exact in both deals; player 2 bids 0 but takes 2 in deal 1, so it
        // gets no entry.
        val deals = listOf(deal(0, 2 to 2, 0 to 0, 1 to 0), deal(1, 1 to 1, 0 to 0, 0 to 2))
        val (_, bonuses) = ScoringEngine.recomputeFromConfirmed(deals, listOf(0, 1, 2), specs)
        assertEquals(mapOf(0 to 150, 1 to 50), bonuses.single().entries.associate { it.playerId to it.delta })
        // No bonus before the pulka's last deal is confirmed.
        assertTrue(ScoringEngine.recomputeFromConfirmed(deals.take(1), listOf(0, 1, 2), specs).second.isEmpty())
    }
}
