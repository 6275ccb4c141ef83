/*
 * This Robolectric UI test starts from a saved four-player game with 23 deals already played. It
 * plays the last deal through the screen, then follows the results and archive flow. SavedGameRule
 * writes the game before the activity starts, so Home offers Continue game.
 */
package com.welvarix.score

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.welvarix.score.data.GameRepository
import com.welvarix.score.domain.GameController
import com.welvarix.score.ui.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11 and J15's view results, on a saved 4-player game at its last deal. */
@RunWith(RobolectricTestRunner::class)
class LastDealJobsTest {
    @get:Rule(order = 0) val fresh = FreshApplicationRule()
    @get:Rule(order = 1) val saved = SavedGameRule { playDeals(GameController.createNewGame(listOf("Ann", "Bob", "Cid", "Dan")), 23) }
    @get:Rule(order = 2) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun savingTheLastDealShowsResultsAndArchivesTheGame() {
        val repo = GameRepository(rule.activity)
        rule.tap("Continue game")
        rule.waitText("Deal 24 / 24")
        // playDeal ends the game. The test does not check totals, only that saving the final deal
        // finishes the game and archives it.
        rule.playDeal()
        rule.waitText("Final standings")
        assertTrue(rule.game.isFinished)
        rule.waitUntil(10_000) { repo.listArchives().singleOrNull()?.isFinished == true }
        rule.tap("Deal history")
        rule.waitText("Overall total")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitText("Final standings")
        rule.onNodeWithContentDescription("Home").performClick()
        rule.tap("View results")
        rule.tap("Archive & new game")
        rule.waitText("Start game")
        assertEquals(Screen.Setup, rule.vm.ui.value.screen)
        // The archive still holds one entry: Archive & new game does not add a second copy of the
        // game already archived when it finished.
        assertEquals(1, repo.listArchives().size)
    }
}
