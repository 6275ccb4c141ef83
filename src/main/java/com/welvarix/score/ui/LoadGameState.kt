/*
 * Returns the game state loaded by the repository, which may be null.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.GameState

internal suspend fun GameViewModel.loadGameState(): GameState? = repo.load()
