package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.openAbout.
 */
internal class OpenAboutRef78(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.openAbout()
    }
}
