package com.welvarix.score

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import com.welvarix.score.data.GameRepository
import com.welvarix.score.domain.GameController
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.domain.model.Player
import com.welvarix.score.domain.model.TrumpSuit
import com.welvarix.score.ui.GameViewModel
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * The star covers whichever scenario rule type wraps MainActivity.
 */
typealias AppRule = AndroidComposeTestRule<*, MainActivity>

/** The activity's own view model, the one MainActivity hands its screens. */
val AppRule.vm: GameViewModel get() = ViewModelProvider(activity)[GameViewModel::class.java]

fun AppRule.waitText(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

fun AppRule.waitGone(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

/**
 * Throws if no game is running. Use it only after a game has started.
 */
val AppRule.game: GameState get() = vm.ui.value.game!!

/** The current deal's players in input order, the dealer last. */
val AppRule.inputOrder: List<Player> get() = GameController.playersInInputOrder(game.players, game.currentDeal!!.dealerId)

/** Home → New game → names (blank keeps the seat's default) → Start → Atuzva → deal 1 on Play. */
fun AppRule.startGame(vararg names: String) {
    tap("New game")
    // The player-count button is labelled with the number.
    tap("${names.size}")
    names.forEachIndexed { i, name ->
        onNode(hasText("Seat ${i + 1}") and hasSetTextAction()).performTextReplacement(name)
        waitForIdle()
    }
    startGameFromSetup()
}

/** Setup → Start → Atuzva → deal 1 on Play. */
fun AppRule.startGameFromSetup() {
    tap("Start game")
    // Three players play 28 deals, and four play 24.
    waitText("Deal 1 / ${if (vm.ui.value.playerCount == 3) 28 else 24}")
}

/** Replaces the text of the field that now holds [current]. */
fun AppRule.typeInto(current: String, text: String) {
    // The field is found by its current text, so that text must be in one editable field only.
    onNode(hasText(current) and hasSetTextAction()).performTextReplacement(text)
    waitForIdle()
}

/** Presses a stepper: a player's bid or tricks, as tagged by PlayScreenCardContent, or a rule's value. */
fun AppRule.step(kind: String, id: Any, plus: Boolean = true) {
    // Tags read kind-id-plus or kind-id-minus, e.g. "bid-2-minus" or "rules-exactBonus-plus".
    onNodeWithTag("$kind-$id-${if (plus) "plus" else "minus"}").performScrollTo().performClick()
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
        // The private static "_instance" is set to null by reflection.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }
}

/** Taps a button of the open dialog, where the screen behind it has one of the same text. */
fun AppRule.tapInDialog(text: String) {
    // Confined to the dialog, so a same-named button behind it is not clicked.
    onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()
    waitForIdle()
}

/** Plays the current deal on Play as a user: hearts, every bid 0, the first bidder takes one trick. */
fun AppRule.playDeal() {
    onAllNodesWithText("♥")[0].performScrollTo().performClick()
    waitForIdle()
    val order = inputOrder
    // All bids are 0, which totals 0 and can never equal a positive card count.
    order.forEach { step("bid", it.id, plus = false) }
    tap("To tricks")
    waitText("Back to bids")
    step("tricks", order.first().id)
    tap("Save deal")
}

/**
 * Plays [count] deals through GameController: hearts, every bid 0, player 0 takes every trick, so
 * the others are exact in every deal.
 */
fun playDeals(start: GameState, count: Int): GameState = (1..count).fold(start) { game, _ ->
    val deal = game.currentDeal!!
    var next = GameController.setTrumpSuit(game, TrumpSuit.Hearts)
    // Bids are set in input order, so the dealer bids last.
    GameController.playersInInputOrder(next.players, deal.dealerId).forEach { next = GameController.setBid(next, it.id, 0) }
    // Player 0 takes all cardsPerPlayer tricks, so every other player is exact on 0.
    next = GameController.setTricks(GameController.confirmBids(next), 0, deal.cardsPerPlayer)
    GameController.confirmDeal(next)
}

/** Saves a game as the current one before the activity starts (a lower rule order). */
class SavedGameRule(private val game: () -> GameState) : ExternalResource() {
    /**
     * This is the same Application the activity will get, so the app reads this save on start.
     */
    override fun before() = GameRepository(RuntimeEnvironment.getApplication()).save(game())
}
