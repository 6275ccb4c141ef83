package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.openDeal.
 */
internal class OpenDealRef61(private val viewModel: GameViewModel) : Function1<Int, Unit> {
    override fun invoke(deal: Int) {
        viewModel.openDeal(deal)
    }
}
