package com.welvarix.score

import com.welvarix.score.ui.GameViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to GameViewModel.closeRules; receiver must be a GameViewModel or invoke throws
 * ClassCastException.
 */
internal class OnCreateRef84(receiver: Any?) : FunctionReferenceImpl(0, receiver, GameViewModel::class.java, "closeRules", "closeRules()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as GameViewModel).closeRules()
    }
}
