package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.goHome.
 */
internal class GoHomeRef85(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.goHome()
    }
}
