package com.welvarix.score

import com.welvarix.score.ui.GameViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to GameViewModel.openRules; receiver must be a GameViewModel or invoke throws
 * ClassCastException.
 */
internal class OnCreateRef67(receiver: Any?) : FunctionReferenceImpl(0, receiver, GameViewModel::class.java, "openRules", "openRules()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as GameViewModel).openRules()
    }
}
