package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.openRules; receiver must be a GameViewModel or invoke throws
 * ClassCastException.
 */
internal class OnCreateRef77(private val receiver: Any?) : Function0<Unit> {
    override fun invoke() {
        (this.receiver as GameViewModel).openRules()
    }
}
