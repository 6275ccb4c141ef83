package com.welvarix.score

import com.welvarix.score.ui.GameViewModel
import com.welvarix.score.ui.i18n.AppLanguage
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to GameViewModel.setLanguage; the name and JVM signature string
 * must match that method exactly.
 */
internal class OnCreateRef8(receiver: Any?) : FunctionReferenceImpl(1, receiver, GameViewModel::class.java, "setLanguage", "setLanguage(Lcom/welvarix/score/ui/i18n/AppLanguage;)V", 0), Function1<AppLanguage, Unit> {
    override fun invoke(p1: AppLanguage) {
        (this.receiver as GameViewModel).setLanguage(p1)
    }
}
