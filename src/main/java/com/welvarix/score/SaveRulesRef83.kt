package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.saveRules; its single Boolean is passed on unchanged.
 */
internal class SaveRulesRef83(private val viewModel: GameViewModel) : Function1<Boolean, Unit> {
    override fun invoke(rescoreGame: Boolean) {
        viewModel.saveRules(rescoreGame)
    }
}
