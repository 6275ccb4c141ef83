package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.openRules.
 */
internal class OpenRulesRef77(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.openRules()
    }
}
