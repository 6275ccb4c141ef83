package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.goHome; receiver must be a GameViewModel or invoke throws
 * ClassCastException.
 */
internal class OnCreateRef73(private val receiver: Any?) : Function0<Unit> {
    override fun invoke() {
        (this.receiver as GameViewModel).goHome()
    }
}
