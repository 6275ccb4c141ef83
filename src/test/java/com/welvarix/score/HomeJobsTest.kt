/*
 * These are Robolectric UI tests of the Home screen: the first launch, the theme and language
 * switches, and the About page. The switches are checked both on screen and in what GameRepository
 * has stored.
 */
package com.welvarix.score

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.welvarix.score.data.GameRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1, J2, J3 and J14 from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule(order = 0) val fresh = FreshApplicationRule()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun startShowsHome() {
        rule.waitText("Jokers")
        rule.onNodeWithText("Deal scorekeeper").assertIsDisplayed()
        rule.onNodeWithContentDescription("Jokers").assertIsDisplayed()
        rule.onNodeWithText("New game").assertIsDisplayed()
        // No SavedGameRule runs here, so no game is saved and Continue game must not appear.
        rule.onNodeWithText("Continue game").assertDoesNotExist()
    }

    @Test fun themeToggleFlipsAndIsStored() {
        rule.tap("Dark theme")
        rule.waitText("Light theme")
        assertTrue(rule.vm.ui.value.darkTheme)
        // The check polls instead of asserting once, so a store that lands after the UI has
        // updated still passes within ten seconds.
        rule.waitUntil(10_000) { GameRepository(rule.activity).isDarkTheme }
    }

    @Test fun languageSwitchChangesTextsAndDefaultNamesOnly() {
        rule.waitText("Jokers")
        rule.vm.setName(0, "Ann")
        rule.tap("Language: English")
        rule.tap("Русский")
        rule.waitText("Джокеры")
        rule.onNodeWithText("Новая партия").assertIsDisplayed()
        rule.onNodeWithText("Язык: Русский").assertIsDisplayed()
        // Ann was typed by the user, so that name stays. Seats 2 to 4 still held default names, so
        // they are relabelled in Russian. All four names exist before any player count is chosen.
        assertEquals(listOf("Ann", "Игрок 2", "Игрок 3", "Игрок 4"), rule.vm.ui.value.names)
        rule.waitUntil(10_000) { GameRepository(rule.activity).languageCode() == "ru" }
    }

    @Test fun aboutShowsVersionOpensPrivacyPolicyAndCloses() {
        rule.tap("About")
        rule.waitText("Version 1.10.5")
        rule.tap("Privacy policy")
        // Robolectric records started activities instead of launching them. That lets the test
        // read back the view intent and compare its data with the privacy_policy_url resource.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(rule.activity.getString(R.string.privacy_policy_url), intent.dataString)
        rule.tap("Back")
        rule.waitGone("Version 1.10.5")
        rule.onNodeWithText("New game").assertIsDisplayed()
    }
}
