package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.openAbout; receiver must be a GameViewModel or invoke throws
 * ClassCastException.
 */
internal class OnCreateRef78(private val receiver: Any?) : Function0<Unit> {
    override fun invoke() {
        (this.receiver as GameViewModel).openAbout()
    }
}
