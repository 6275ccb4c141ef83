/*
 * Calling this one-argument function object passes the Int index unchanged to viewModel.openDeal.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class OpenDealRef48(private val viewModel: GameViewModel) : Function1<Int, Unit> {
    override operator fun invoke(index: Int) {
        viewModel.openDeal(index)
    }
}
