package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.resetDraftRulesToDefault.
 */
internal class ResetDraftRulesToDefaultRef82(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.resetDraftRulesToDefault()
    }
}
