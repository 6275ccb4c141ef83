/*
 * Function object that takes an AppLanguage and hands it unchanged to viewModel.setLanguage,
 * usable wherever an (AppLanguage) -> Unit callback is expected.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel
import com.welvarix.score.ui.i18n.AppLanguage

internal class SetLanguageRef39(private val viewModel: GameViewModel) : Function1<AppLanguage, Unit> {
    override operator fun invoke(language: AppLanguage) {
        viewModel.setLanguage(language)
    }
}
