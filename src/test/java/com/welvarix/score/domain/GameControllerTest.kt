/*
 * Drives GameController through its bid and trick gates, the dealer's forbidden bid, trick ranges
 * and automatic rebalancing, and a full 28-deal three-player game. Each test builds states by
 * copying GameState and feeding them to controller functions that return new states. A gate that
 * reports an issue makes the matching confirm call return its input unchanged.
 */
package com.welvarix.score.domain

import com.welvarix.score.domain.model.DealPhase
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.domain.model.PhaseGateAnchor
import com.welvarix.score.domain.model.PlayerDealInput
import com.welvarix.score.domain.model.TrumpSuit
import com.welvarix.score.playDeals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class GameControllerTest {
    /** Three players, dealer 0 deals first: deal 1 has 1 card, input order 1, 2, 0. */
    private val start = GameController.createNewGame(listOf("Ann", "Bob", "Cid"))

    /**
     * Each pair is (player id, bid) and replaces any earlier input for that player.
     */
    private fun GameState.bids(vararg bids: Pair<Int, Int>) =
        copy(inputs = inputs + bids.map { (id, b) -> id to PlayerDealInput(bid = b) })

    /**
     * Keeps the player's bid but needs an existing input, or the !! throws.
     */
    private fun GameState.tricks(vararg tricks: Pair<Int, Int>) =
        copy(inputs = inputs + tricks.map { (id, t) -> id to inputs[id]!!.copy(tricks = t) })

    @Test fun bidsGateReportsTrumpThenTheFirstMissingBidThenTheDealersForbiddenBid() {
        // Issues come in a fixed order: missing trump, then the first missing bid in input order
        // (player 1 before 2), then the dealer's forbidden bid. On a one-card deal with the others
        // at 0, a dealer bid of 1 is forbidden.
        assertEquals(PhaseGateAnchor.Trump, GameController.bidsPhaseIssue(start)!!.anchor)
        val withTrump = GameController.setTrumpSuit(start, TrumpSuit.Clubs)
        val missing = GameController.bidsPhaseIssue(withTrump.bids(2 to 0))!!
        assertEquals(PhaseGateAnchor.Player to 1, missing.anchor to missing.playerId)
        val forbidden = GameController.bidsPhaseIssue(withTrump.bids(1 to 0, 2 to 0, 0 to 1))!!
        assertEquals(0, forbidden.playerId)
        assertNull(GameController.bidsPhaseIssue(withTrump.bids(1 to 0, 2 to 0, 0 to 0)))
        // No bids are set, so confirmBids returns the same state.
        assertEquals(withTrump, GameController.confirmBids(withTrump))
    }

    @Test fun tricksGateReportsAWrongSumAtTheSumLine() {
        val tricks = GameController.confirmBids(GameController.setTrumpSuit(start, TrumpSuit.Clubs).bids(1 to 1, 2 to 0, 0 to 1))
        assertEquals(DealPhase.Tricks, tricks.phase)
        // Bids are entered but no tricks yet, so the sum cannot match the one card.
        assertEquals(PhaseGateAnchor.TricksSum, GameController.tricksPhaseIssue(tricks)!!.anchor)
        assertEquals(tricks, GameController.confirmDeal(tricks))
        // One trick for player 1 clears the issue, though players 0 and 2 still have no trick
        // count.
        assertNull(GameController.tricksPhaseIssue(tricks.tricks(1 to 1)))
    }

    @Test fun dealerCannotBidTheValueThatBalancesTheBids() {
        // The others bid 0 + 0 on a one-card deal, so the dealer's 1 is rejected and the bid stays
        // null, while 0 is accepted.
        val bid = GameController.setBid(start.bids(1 to 0, 2 to 0), 0, 1)
        assertNull(bid.inputs[0]?.bid)
        assertEquals(1, GameController.forbiddenDealerBid(bid))
        assertEquals(0, GameController.setBid(bid, 0, 0).inputs[0]?.bid)
        // Before every other player has bid nothing is forbidden yet.
        assertNull(GameController.forbiddenDealerBid(start.bids(1 to 0)))
    }

    @Test fun tricksRangeLeavesWhatTheOthersDidNotTake() {
        val players = start.players
        val partial = mapOf(0 to PlayerDealInput(tricks = 2), 1 to PlayerDealInput())
        // Player 0 took 2 of 5 and player 1 has no value, so 0..3 remains. With 2 + 1 taken,
        // player 2 is forced to 2..2. Once everyone has a value the range is the full 0..5.
        assertEquals(0..3, GameController.tricksRange(players, partial, 1, 5))
        val others = mapOf(0 to PlayerDealInput(tricks = 2), 1 to PlayerDealInput(tricks = 1))
        assertEquals(2..2, GameController.tricksRange(players, others, 2, 5))
        val all = others + (2 to PlayerDealInput(tricks = 2))
        assertEquals(0..5, GameController.tricksRange(players, all, 2, 5))
    }

    @Test fun tricksInputForcesTheLastValueAndRebalancesOnTheLastOtherPlayer() {
        val players = start.players
        // Setting player 1 to 1 after player 0's 2 leaves player 2 with 5 − 2 − 1 = 2.
        val forced = GameController.applyTricksInputs(players, mapOf(0 to PlayerDealInput(tricks = 2)), 1, 1, 5, dealerId = 0)
        assertEquals(2, forced[2]?.tricks)
        // Input order for dealer 0 is 1, 2, 0: raising player 1 takes the difference from the dealer.
        val full = mapOf(0 to PlayerDealInput(tricks = 2), 1 to PlayerDealInput(tricks = 1), 2 to PlayerDealInput(tricks = 2))
        // Raising player 1 from 1 to 3 would total 7 of 5, so the dealer drops from 2 to 0.
        val raised = GameController.applyTricksInputs(players, full, 1, 3, 5, dealerId = 0)
        assertEquals(listOf(0, 3, 2), players.map { raised[it.id]?.tricks })
    }

    @Test fun confirmingEveryDealFinishesTheGameOnItsLastDeal() {
        // playDeals confirms deals in a row. The 28th and last deal finishes the game with the
        // index left on it, phase Confirmed and inputs cleared. Rescoring with unchanged rules
        // must reproduce the totals.
        val almost = playDeals(start, 27)
        assertEquals(27, almost.confirmedDeals.size)
        assertFalse(almost.isFinished)
        val game = playDeals(almost, 1)
        assertTrue(game.isFinished)
        assertEquals(28, game.confirmedDeals.size)
        assertEquals(27, game.currentDealIndex)
        assertEquals(DealPhase.Confirmed, game.phase)
        assertTrue(game.inputs.isEmpty())
        assertEquals(game.totals, GameController.applyRulesAndRescore(game, game.rules).totals)
        // The pulka bonus shows once its last deal (the 11th for 3 players) is confirmed.
        assertNull(playDeals(start, 10).lastPulkaBonus)
        assertEquals(listOf(1, 2), playDeals(start, 11).lastPulkaBonus!!.entries.map { it.playerId })
    }
}
