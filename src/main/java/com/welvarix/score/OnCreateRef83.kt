package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.saveRules; its single Boolean is passed on unchanged.
 */
internal class OnCreateRef83(private val receiver: Any?) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        (this.receiver as GameViewModel).saveRules(p1)
    }
}
