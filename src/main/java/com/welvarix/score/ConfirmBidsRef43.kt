/*
 * Calling this no-argument function object forwards directly to viewModel.confirmBids.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class ConfirmBidsRef43(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.confirmBids()
    }
}
