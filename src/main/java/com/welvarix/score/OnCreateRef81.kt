package com.welvarix.score

import com.welvarix.score.domain.model.ScoringRules
import com.welvarix.score.ui.GameViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound one-argument reference to GameViewModel.updateDraftRules; arity 1 and the signature string
 * must match the ScoringRules parameter.
 */
internal class OnCreateRef81(receiver: Any?) : FunctionReferenceImpl(1, receiver, GameViewModel::class.java, "updateDraftRules", "updateDraftRules(Lcom/welvarix/score/domain/model/ScoringRules;)V", 0), Function1<ScoringRules, Unit> {
    override fun invoke(p1: ScoringRules) {
        (this.receiver as GameViewModel).updateDraftRules(p1)
    }
}
