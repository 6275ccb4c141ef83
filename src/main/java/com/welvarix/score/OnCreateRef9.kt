package com.welvarix.score

import com.welvarix.score.ui.GameViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to GameViewModel.closeAbout; receiver must be a GameViewModel or invoke throws
 * ClassCastException.
 */
internal class OnCreateRef9(receiver: Any?) : FunctionReferenceImpl(0, receiver, GameViewModel::class.java, "closeAbout", "closeAbout()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as GameViewModel).closeAbout()
    }
}
