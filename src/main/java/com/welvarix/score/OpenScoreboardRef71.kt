package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.openScoreboard.
 */
internal class OpenScoreboardRef71(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.openScoreboard()
    }
}
