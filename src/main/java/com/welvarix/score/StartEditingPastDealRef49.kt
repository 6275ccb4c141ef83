/*
 * Calling this no-argument function object forwards straight to viewModel.startEditingPastDeal.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class StartEditingPastDealRef49(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.startEditingPastDeal()
    }
}
