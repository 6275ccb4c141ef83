/*
 * Checks DealSchedule.buildDeals for three and four players. Cards per player rise by one to the
 * maximum, repeat the maximum once per player, fall back to one and repeat the maximum again,
 * across four pulkas. The dealer rotates from firstDealerId, and any other player count throws.
 */
package com.welvarix.score.domain

import com.welvarix.score.domain.rules.DealSchedule
import org.junit.Assert.assertEquals
import org.junit.Test

class DealScheduleTest {
    @Test fun fourPlayersPlay24DealsInFourPulkas() {
        val deals = DealSchedule.buildDeals(4, firstDealerId = 2)
        assertEquals((1..8) + List(4) { 9 } + (8 downTo 1) + List(4) { 9 }, deals.map { it.cardsPerPlayer })
        assertEquals(listOf(8, 4, 8, 4), deals.groupBy { it.pulkaIndex }.values.map { it.size })
        // With four players the dealer starts at 2 and wraps: 2, 3, 0, 1, 2.
        assertEquals(listOf(2, 3, 0, 1, 2), deals.take(5).map { it.dealerId })
    }

    @Test fun threePlayersPlay28DealsInFourPulkas() {
        val deals = DealSchedule.buildDeals(3)
        assertEquals((1..11) + List(3) { 12 } + (11 downTo 1) + List(3) { 12 }, deals.map { it.cardsPerPlayer })
        assertEquals(listOf(11, 3, 11, 3), deals.groupBy { it.pulkaIndex }.values.map { it.size })
        assertEquals(listOf(0, 1, 2, 0), deals.take(4).map { it.dealerId })
    }

    @Test(expected = IllegalArgumentException::class)
    fun onlyThreeOrFourPlayers() {
        DealSchedule.buildDeals(5)
    }
}
