package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.resetDraftRulesToDefault; receiver must be a GameViewModel or
 * invoke throws ClassCastException.
 */
internal class OnCreateRef82(private val receiver: Any?) : Function0<Unit> {
    override fun invoke() {
        (this.receiver as GameViewModel).resetDraftRulesToDefault()
    }
}
