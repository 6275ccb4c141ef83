/*
 * Calling this no-argument function object forwards straight to viewModel.toggleDarkTheme.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class ToggleDarkThemeRef38(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.toggleDarkTheme()
    }
}
