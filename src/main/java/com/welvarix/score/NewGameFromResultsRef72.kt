package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.newGameFromResults.
 */
internal class NewGameFromResultsRef72(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.newGameFromResults()
    }
}
