/*
 * Calling this no-argument function object forwards straight to viewModel.saveEditedDeal.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class SaveEditedDealRef51(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.saveEditedDeal()
    }
}
