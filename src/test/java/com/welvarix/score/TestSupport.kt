package com.welvarix.score

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import com.welvarix.score.domain.GameController
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.domain.model.Player
import com.welvarix.score.ui.GameViewModel
import org.junit.rules.ExternalResource

typealias AppRule = AndroidComposeTestRule<*, MainActivity>

/** The activity's own view model, the one MainActivity hands its screens. */
val AppRule.vm: GameViewModel get() = ViewModelProvider(activity)[GameViewModel::class.java]

fun AppRule.waitText(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun AppRule.waitGone(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

val AppRule.game: GameState get() = vm.ui.value.game!!

/** The current deal's players in input order, the dealer last. */
val AppRule.inputOrder: List<Player> get() = GameController.playersInInputOrder(game.players, game.currentDeal!!.dealerId)

/** Home → New game → names (blank keeps the seat's default) → Start → Atuzva → deal 1 on Play. */
fun AppRule.startGame(vararg names: String) {
    tap("New game")
    tap("${names.size}")
    names.forEachIndexed { i, name -> typeInto("Player ${i + 1}", name) }
    startGameFromSetup()
}

/** Setup → Start → Atuzva → deal 1 on Play. */
fun AppRule.startGameFromSetup() {
    tap("Start game")
    waitText("Deal 1 / ${if (vm.ui.value.playerCount == 3) 28 else 24}")
}

/** Replaces the text of the field that now holds [current]. */
fun AppRule.typeInto(current: String, text: String) {
    onNode(hasText(current) and hasSetTextAction()).performTextReplacement(text)
    waitForIdle()
}

/** Presses a player's bid or tricks stepper, as tagged by PlayScreenCardContent. */
fun AppRule.step(kind: String, playerId: Int, plus: Boolean = true) {
    onNodeWithTag("$kind-$playerId-${if (plus) "plus" else "minus"}").performScrollTo().performClick()
    waitForIdle()
}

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
