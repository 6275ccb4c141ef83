package com.welvarix.score

import com.welvarix.score.ui.GameViewModel
import com.welvarix.score.ui.i18n.AppLanguage

/**
 * Bound one-argument reference to GameViewModel.setLanguage.
 */
internal class SetLanguageRef80(private val viewModel: GameViewModel) : Function1<AppLanguage, Unit> {
    override fun invoke(language: AppLanguage) {
        viewModel.setLanguage(language)
    }
}
