package com.welvarix.score

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import com.welvarix.score.ui.GameViewModel
import org.junit.rules.ExternalResource

typealias AppRule = AndroidComposeTestRule<*, MainActivity>

/** The activity's own view model, the one MainActivity hands its screens. */
val AppRule.vm: GameViewModel get() = ViewModelProvider(activity)[GameViewModel::class.java]

fun AppRule.waitText(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun AppRule.waitGone(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

/** Waits for a text, scrolls to it and taps it, as a user would. */
fun AppRule.tap(text: String) {
    waitText(text)
    val node = onNodeWithText(text)
    runCatching { node.performScrollTo() } // a dialog's texts have nothing to scroll
    node.performClick()
    waitForIdle()
}

/**
 * AndroidViewModelFactory keeps the first Application it is given in a static field, and Robolectric
 * gives each test a new Application: without this, a later test's view model reads the first test's
 * files. Apply it before the activity starts (a lower rule order).
 */
class FreshApplicationRule : ExternalResource() {
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }
}
