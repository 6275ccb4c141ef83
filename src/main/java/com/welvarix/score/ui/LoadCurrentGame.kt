/*
 * Loads the saved current game from the view model's repository, as a nullable result.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.GameState

internal suspend fun loadCurrentGame(model: GameViewModel): GameState? = model.repo.load()
