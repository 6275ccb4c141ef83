package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.startNewGameFromHome.
 */
internal class StartNewGameFromHomeRef65(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.startNewGameFromHome()
    }
}
