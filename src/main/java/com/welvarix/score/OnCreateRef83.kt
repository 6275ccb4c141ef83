package com.welvarix.score

import com.welvarix.score.ui.GameViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to GameViewModel.saveRules; the "Z" in the signature is the single Boolean
 * parameter.
 */
internal class OnCreateRef83(receiver: Any?) : FunctionReferenceImpl(1, receiver, GameViewModel::class.java, "saveRules", "saveRules(Z)V", 0), Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        (this.receiver as GameViewModel).saveRules(p1)
    }
}
