package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.closeRules.
 */
internal class CloseRulesRef84(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.closeRules()
    }
}
