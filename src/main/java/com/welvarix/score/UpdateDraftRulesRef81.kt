package com.welvarix.score

import com.welvarix.score.domain.model.ScoringRules
import com.welvarix.score.ui.GameViewModel

/**
 * Bound one-argument reference to GameViewModel.updateDraftRules.
 */
internal class UpdateDraftRulesRef81(private val viewModel: GameViewModel) : Function1<ScoringRules, Unit> {
    override fun invoke(rules: ScoringRules) {
        viewModel.updateDraftRules(rules)
    }
}
