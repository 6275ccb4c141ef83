package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.openDeal; receiver must be a GameViewModel or invoke throws
 * ClassCastException.
 */
internal class OnCreateRef61(private val receiver: Any?) : Function1<Int, Unit> {
    override fun invoke(deal: Int) {
        (this.receiver as GameViewModel).openDeal(deal)
    }
}
