/*
 * Calling this no-argument function object forwards straight to viewModel.backToBidding.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class BackToBiddingRef44(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.backToBidding()
    }
}
