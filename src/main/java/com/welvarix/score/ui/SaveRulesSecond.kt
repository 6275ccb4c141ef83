/*
 * Stores scoring rules through the view model's repository, suspending the caller.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ScoringRules

internal suspend fun saveRulesSecond(model: GameViewModel, rules: ScoringRules) = model.repo.saveRules(rules)
