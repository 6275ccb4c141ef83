/*
 * Suspending extension that returns the scoring rules loaded by the repository.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ScoringRules

internal suspend fun GameViewModel.loadRules(): ScoringRules = repo.loadRules()
