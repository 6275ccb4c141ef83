package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.toggleDarkTheme.
 */
internal class ToggleDarkThemeRef7(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleDarkTheme()
    }
}
