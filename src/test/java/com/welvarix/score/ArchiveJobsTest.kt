/*
 * These are Robolectric UI tests of the game archive and of what survives a restart. They drive
 * MainActivity through the shared tap, waitText and startGame helpers, then check results both on
 * screen and by reading GameRepository directly. FreshApplicationRule must run before the compose
 * rule, so that each test's view model reads that test's Application and files.
 */
package com.welvarix.score

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.welvarix.score.data.GameRepository
import com.welvarix.score.ui.GameViewModel
import com.welvarix.score.ui.Screen
import com.welvarix.score.ui.i18n.AppLanguage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J12 and J16 from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ArchiveJobsTest {
    @get:Rule(order = 0) val fresh = FreshApplicationRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private fun openMenuItem(item: String) {
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.tap(item)
    }

    @Test fun archiveListsResumesRenamesAndDeletesGames() {
        val repo = GameRepository(rule.activity)
        rule.startGame("Ann", "Bob", "Cid")
        openMenuItem("Save to archive")
        rule.onNodeWithContentDescription("Home").performClick()
        rule.tap("New game…")
        rule.startGame("Dee", "Eve", "Fay", "Gus")
        openMenuItem("Game archive")
        rule.waitText("Players: Ann, Bob, Cid")
        rule.waitText("Interrupted · start (deal 1/28)")
        rule.waitText("Ann: 0 · Bob: 0 · Cid: 0")
        // At this point the archive holds one entry, and index 0 is the Ann, Bob, Cid game. The
        // single() on the next line fails if starting Dee's game had added a second entry.
        rule.onAllNodesWithContentDescription("Rename")[0].performClick()
        rule.typeInto(repo.listArchives().single().title, "Club night")
        rule.tap("Save")
        rule.waitText("Club night")
        // Resuming archives the unfinished current game first.
        rule.tap("Continue")
        rule.waitText("Deal 1 / 28")
        assertEquals(listOf("Ann", "Bob", "Cid"), rule.game.players.map { it.name })
        assertEquals("Club night", rule.game.title)
        // The check polls because archiving takes effect after the tap. Two archives means Dee's
        // unfinished game has joined the renamed one.
        rule.waitUntil(10_000) { repo.listArchives().size == 2 }
        openMenuItem("Game archive")
        rule.waitText("Players: Dee, Eve, Fay, Gus")
        // Index 0 is now Dee's game, which the waitGone below confirms. The other row is the
        // resumed Ann, Bob, Cid game.
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        rule.tapInDialog("Delete")
        rule.waitGone("Players: Dee, Eve, Fay, Gus")
        assertEquals(1, repo.listArchives().size)
        rule.onAllNodesWithContentDescription("Delete")[0].performClick()
        rule.tapInDialog("Delete")
        rule.waitText("Archive is empty")
        // Emptying the archive leaves the resumed game current, so Back returns to Play at deal 1.
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitText("Deal 1 / 28")
        assertEquals(Screen.Play, rule.vm.ui.value.screen)
    }

    @Test fun gameRulesArchiveThemeAndLanguageOutliveTheActivityAndTheProcess() {
        rule.startGame("Ann", "Bob", "Cid")
        openMenuItem("Save to archive")
        rule.onNodeWithContentDescription("Home").performClick()
        rule.tap("Scoring rules")
        // This is a single minus step on the hisht penalty. After the restart, the stored rules
        // are expected to read -210.
        rule.step("rules", "hishtPenalty", plus = false)
        rule.tap("Save")
        rule.tap("Dark theme")
        rule.tap("Language: English")
        rule.tap("Deutsch")
        rule.waitText("Spiel fortsetzen")
        val before = rule.vm.ui.value
        // Recreating the activity keeps the same view model; the German text shows that the
        // language survived the recreation.
        rule.activityRule.scenario.recreate()
        rule.waitText("Spiel fortsetzen")
        rule.activityRule.scenario.close()
        // A new activity after the old one is gone: a new view model reads the same files.
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = ViewModelProvider(restarted)[GameViewModel::class.java]
        rule.waitText("Spiel fortsetzen")
        val after = vm.ui.value
        // before was captured from the first activity's view model. Each assertion therefore
        // compares state read back from storage with what was on screen before the process ended.
        assertEquals(before.game, after.game)
        assertEquals(-210, GameRepository(restarted).loadRules().hishtPenalty)
        assertEquals(1, after.archives.size)
        assertTrue(after.darkTheme)
        assertEquals(AppLanguage.German, after.language)
    }
}
