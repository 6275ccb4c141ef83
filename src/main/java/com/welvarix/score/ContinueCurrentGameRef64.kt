package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.continueCurrentGame.
 */
internal class ContinueCurrentGameRef64(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.continueCurrentGame()
    }
}
