package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.closeAbout.
 */
internal class CloseAboutRef9(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.closeAbout()
    }
}
