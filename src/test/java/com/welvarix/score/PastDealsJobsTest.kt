/*
 * These Robolectric UI tests run on a game saved after nine deals. They cover the scoreboard,
 * editing a past deal, changing scoring rules mid-game, and leaving the game for a new one. Most
 * tests first continue to deal 10, then check both the screen and rule.game. Where storage matters
 * they use repo, which builds a new GameRepository on every access.
 */
package com.welvarix.score

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.welvarix.score.data.GameRepository
import com.welvarix.score.domain.GameController
import com.welvarix.score.ui.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J7, J8, J13 and J15 on a saved 4-player game with 9 deals played (player 0 took every trick, so
 * the others were exact throughout): totals 450, 500, 500, 500 with pulka 1's bonus.
 */
@RunWith(RobolectricTestRunner::class)
class PastDealsJobsTest {
    @get:Rule(order = 0) val fresh = FreshApplicationRule()
    @get:Rule(order = 1) val saved = SavedGameRule { playDeals(GameController.createNewGame(listOf("Ann", "Bob", "Cid", "Dan")), 9) }
    @get:Rule(order = 2) val rule = createAndroidComposeRule<MainActivity>()
    private val repo get() = GameRepository(rule.activity)

    private fun continueGame() {
        rule.tap("Continue game")
        rule.waitText("Deal 10 / 24")
    }

    private fun openMenuItem(item: String) {
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.tap(item)
    }

    @Test fun scoreboardShowsDealsByPulkaWithTotalsAndOpensADeal() {
        continueGame()
        rule.onNodeWithContentDescription("Table").performClick()
        rule.waitText("Overall total")
        listOf("Pulka 1 (↑)", "Pulka 2 (All cards)", "Golden", "Exact", "Hisht", "Miss", "Pulka bonus").forEach { rule.waitText(it) }
        rule.onAllNodesWithText("Pulka total").assertCountEquals(2)
        // Exactly three nodes read 500, one for each player on that total; Ann's 450 is not among
        // them.
        rule.onAllNodesWithText("500").assertCountEquals(3)
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitText("Deal 10 / 24")
        rule.onNodeWithContentDescription("Table").performClick()
        // Tapping a deal row opens it read-only. In deal 2 only Ann took tricks, so exactly one
        // row reads took 2.
        rule.tap("2 cards")
        rule.waitText("Viewing")
        rule.waitText("Deal 2 / 24")
        rule.onAllNodesWithText("Bid 0 · took 2 → 20").assertCountEquals(1)
    }

    @Test fun editedPastDealRescoresTotalsAndCancelRestoresIt() {
        continueGame()
        // openDeal takes a zero-based index, so 1 opens deal 2.
        rule.vm.openDeal(1)
        rule.waitText("Viewing")
        rule.tap("Edit")
        rule.waitText("Editing")
        // Deal 2: player 0 gives a trick back; the dealer (player 1) takes it and loses his exact bid.
        rule.step("tricks", 0, plus = false)
        rule.tap("Save changes")
        rule.waitText("Save changes?")
        rule.tapInDialog("Save changes")
        rule.waitText("Viewing")
        // Two rows now read took 1 → 10: Ann's and the dealer's.
        rule.onAllNodesWithText("Bid 0 · took 1 → 10").assertCountEquals(2)
        // Ann drops from 450 to 440, because her deal-2 score falls from 20 to 10. Bob, the
        // dealer, drops from 500 to 410 now that he is no longer exact.
        assertEquals(mapOf(0 to 440, 1 to 410, 2 to 500, 3 to 500), rule.game.totals)
        rule.tap("Edit")
        rule.step("tricks", 0)
        rule.tap("Cancel")
        rule.waitText("Viewing")
        rule.onAllNodesWithText("Bid 0 · took 1 → 10").assertCountEquals(2)
        // Cancel throws away the unsaved plus step. The shown game then equals what repo.load()
        // returns, which includes the saved edit.
        assertEquals(repo.load(), rule.game)
    }

    @Test fun rulesSavedFromPlayRescoreOnlyWhenAsked() {
        continueGame()
        openMenuItem("Scoring rules")
        rule.step("rules", "exactBonus")
        rule.tap("Save")
        // New deals only stores the new bonus in the game but keeps past scores as they were, so
        // Bob stays at 500.
        rule.tap("New deals only")
        rule.waitText("Deal 10 / 24")
        assertEquals(60, rule.game.rules.exactBonus)
        assertEquals(500, rule.game.totals[1])
        openMenuItem("Scoring rules")
        rule.waitText("60")
        rule.tap("Save")
        rule.tap("Recalculate")
        rule.waitText("Deal 10 / 24")
        // Nine exact deals and the pulka bonus each gain the 10 points more.
        assertEquals(mapOf(0 to 450, 1 to 600, 2 to 600, 3 to 600), rule.game.totals)
        rule.onNodeWithContentDescription("Home").performClick()
        rule.tap("Scoring rules")
        // Rules edited from Home change only the stored defaults: the repository reads 60 while
        // the running game keeps 50.
        rule.step("rules", "exactBase")
        rule.tap("Save")
        rule.waitText("Continue game")
        assertEquals(60, repo.loadRules().exactBase)
        assertEquals(50, rule.game.rules.exactBase)
    }

    @Test fun homeContinuesTheGameAndANewGameArchivesItFirst() {
        rule.waitText("Continue game")
        continueGame()
        rule.onNodeWithContentDescription("Home").performClick()
        rule.tap("New game…")
        rule.waitText("Start game")
        assertEquals(Screen.Setup, rule.vm.ui.value.screen)
        // Both steps are polled together: archiving the game and clearing the current save must
        // each take effect. The archived game is not finished, since only nine deals were played.
        rule.waitUntil(10_000) { repo.listArchives().size == 1 && repo.load() == null }
        assertFalse(repo.listArchives().single().isFinished)
        assertNull(rule.vm.ui.value.game)
    }
}
