package com.welvarix.score

import com.welvarix.score.domain.model.ScoringRules
import com.welvarix.score.ui.GameViewModel

/**
 * Bound one-argument reference to GameViewModel.updateDraftRules; receiver must be a GameViewModel
 * or invoke throws ClassCastException.
 */
internal class OnCreateRef81(private val receiver: Any?) : Function1<ScoringRules, Unit> {
    override fun invoke(p1: ScoringRules) {
        (this.receiver as GameViewModel).updateDraftRules(p1)
    }
}
