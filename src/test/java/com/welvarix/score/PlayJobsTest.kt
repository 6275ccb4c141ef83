/*
 * These are Robolectric UI tests of the Play screen, all with three players. They cover setup, the
 * bidding and tricks gates, scoring a saved deal, renaming, and the Play menu's archive and
 * new-game choices. Each test starts through startGame and reads results from rule.game, and from
 * GameRepository where storage matters.
 */
package com.welvarix.score

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.welvarix.score.data.GameRepository
import com.welvarix.score.domain.model.DealPhase
import com.welvarix.score.ui.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J4, J5, J6, J9 and J10 from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class PlayJobsTest {
    @get:Rule(order = 0) val fresh = FreshApplicationRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private fun pickHearts() {
        // The first ♥ node is taken, then the game is polled until a trump suit is set, since
        // later steps depend on it.
        rule.onAllNodesWithText("♥")[0].performScrollTo().performClick()
        rule.waitUntil(10_000) { rule.game.trumpSuit != null }
    }

    @Test fun setupThroughAtuzvaToTheFirstDeal() {
        // The second seat is left empty, so it falls back to its default name.
        rule.startGame("Ann", "", "Cid")
        val game = rule.game
        assertEquals(listOf("Ann", "Player 2", "Cid"), game.players.map { it.name })
        // The default title is a date and time in the shape dd.MM.yyyy HH:mm.
        assertTrue(game.title.matches(Regex("""\d\d\.\d\d\.\d{4} \d\d:\d\d""")))
        val dealer = game.players.first { it.id == game.deals[0].dealerId }
        rule.onNodeWithText("Dealer: ${dealer.name}").assertIsDisplayed()
        rule.onNodeWithText(game.title).assertIsDisplayed()
    }

    @Test fun biddingGateShowsItsIssueAndTheDealersForbiddenBidIsSkipped() {
        rule.startGame("Ann", "Bob", "Cid")
        // With no trump chosen, the gate stays on bids and shows the missing trump as the issue.
        rule.tap("To tricks")
        rule.waitText("Choose trump — required")
        pickHearts()
        rule.tap("To tricks")
        // The destructuring takes the three players in input order, with the dealer last.
        val (first, second, dealer) = rule.inputOrder
        rule.waitText("Enter bid: ${first.name}")
        rule.step("bid", first.id, plus = false)
        rule.step("bid", second.id, plus = false)
        // Once both other bids are 0, the screen shows that the dealer may not bid 1.
        rule.waitText("Not 1 — bid 1 is forbidden")
        // The plus step skips the forbidden 1, so the dealer's bid is still unset afterwards.
        rule.step("bid", dealer.id)
        assertNull(rule.game.inputs[dealer.id]?.bid)
        // Because one bid is missing, the phase stays Bidding and the prompt moves to the dealer.
        rule.tap("To tricks")
        rule.waitText("Enter bid: ${dealer.name}")
        assertEquals(DealPhase.Bidding, rule.game.phase)
        rule.step("bid", dealer.id, plus = false)
        // All three bids are 0, so the screen reports one extra trick as overage.
        rule.waitText("Overage (pihalovo): 1 extra tricks")
        rule.tap("To tricks")
        rule.waitText("Back to bids")
        assertEquals(DealPhase.Tricks, rule.game.phase)
    }

    @Test fun savedDealIsScoredAndTheNextDealerDeals() {
        rule.startGame("Ann", "Bob", "Cid")
        pickHearts()
        val (first, second, dealer) = rule.inputOrder
        rule.step("bid", first.id)
        rule.step("bid", second.id, plus = false)
        rule.step("bid", dealer.id)
        rule.tap("To tricks")
        rule.waitText("Back to bids")
        rule.step("tricks", first.id)
        rule.tap("Save deal")
        rule.waitText("Deal 2 / 28")
        // Golden 1 of 1, exact 0 and hisht under the default rules.
        val totals = rule.game.totals
        assertEquals(100, totals[first.id])
        assertEquals(50, totals[second.id])
        assertEquals(-200, totals[dealer.id])
        // The deal passes to the first bidder, who sits right after the old dealer in input order.
        rule.onNodeWithText("Dealer: ${first.name}").assertExists()
    }

    @Test fun playersAndGameAreRenamedAndBlankKeepsTheOldName() {
        rule.startGame("Ann", "Bob", "Cid")
        val title = rule.game.title
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.tap("Player names")
        rule.typeInto("Bob", "Bea")
        // A blank name keeps Cid, so only Bob's name changes in the polled list.
        rule.typeInto("Cid", " ")
        rule.tap("Save")
        rule.waitUntil(10_000) { rule.game.players.map { it.name } == listOf("Ann", "Bea", "Cid") }
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.tap("Rename")
        // An empty title is ignored, and the old title stays.
        rule.typeInto(title, "")
        rule.tap("Save")
        assertEquals(title, rule.game.title)
        rule.onNodeWithText(title).assertIsDisplayed()
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.tap("Rename")
        rule.typeInto(title, "Friday")
        rule.tap("Save")
        rule.waitText("Friday")
        assertEquals("Friday", rule.game.title)
    }

    @Test fun playMenuArchivesAndStartsANewGameWithOrWithoutArchiving() {
        val repo = GameRepository(rule.activity)
        rule.startGame("Ann", "Bob", "Cid")
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.tap("Save to archive")
        rule.waitUntil(10_000) { repo.listArchives().size == 1 }
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.tap("New game…")
        // Archiving a game that is already archived adds no entry, so the single() below still
        // finds exactly one.
        rule.tap("Archive & new")
        rule.waitText("Start game")
        assertEquals(Screen.Setup, rule.vm.ui.value.screen)
        assertEquals(listOf("Ann", "Bob", "Cid"), repo.listArchives().single().state.players.map { it.name })
        rule.startGameFromSetup()
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.tap("New game…")
        // Without archive clears the current save and leaves the archive at one entry.
        rule.tap("Without archive")
        rule.waitText("Start game")
        rule.waitUntil(10_000) { repo.load() == null }
        assertEquals(1, repo.listArchives().size)
    }
}
