package com.welvarix.score

import com.welvarix.score.ui.GameViewModel
import com.welvarix.score.ui.i18n.AppLanguage

/**
 * Bound one-argument reference to GameViewModel.setLanguage; receiver must be a GameViewModel or
 * invoke throws ClassCastException.
 */
internal class OnCreateRef80(private val receiver: Any?) : Function1<AppLanguage, Unit> {
    override fun invoke(p1: AppLanguage) {
        (this.receiver as GameViewModel).setLanguage(p1)
    }
}
