/*
 * Same repository load call as loadGameState, and a null result passes straight through.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.GameState

internal suspend fun GameViewModel.loadPersistedState(): GameState? = repo.load()
