/*
 * Invoking this function object with no arguments forwards to viewModel.cancelEditingPastDeal.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class CancelEditingPastDealRef50(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.cancelEditingPastDeal()
    }
}
