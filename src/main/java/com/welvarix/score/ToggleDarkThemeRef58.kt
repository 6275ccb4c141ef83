/*
 * Invoking this object with no arguments calls toggleDarkTheme on the view model it holds.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class ToggleDarkThemeRef58(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.toggleDarkTheme()
    }
}
