package com.welvarix.score

import com.welvarix.score.ui.GameViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to GameViewModel.openDeal; receiver must be a GameViewModel or invoke throws
 * ClassCastException.
 */
internal class OnCreateRef61(receiver: Any?) : FunctionReferenceImpl(1, receiver, GameViewModel::class.java, "openDeal", "openDeal(I)V", 0), Function1<Int, Unit> {
    override fun invoke(deal: Int) {
        (this.receiver as GameViewModel).openDeal(deal)
    }
}
