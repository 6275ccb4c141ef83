package com.welvarix.score

import com.welvarix.score.ui.GameViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to GameViewModel.openArchive; receiver must be a GameViewModel or invoke throws
 * ClassCastException.
 */
internal class OnCreateRef76(receiver: Any?) : FunctionReferenceImpl(0, receiver, GameViewModel::class.java, "openArchive", "openArchive()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as GameViewModel).openArchive()
    }
}
