/*
 * Passes the current game state to the repository's archiveGame and returns the ArchivedGame it
 * produces.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame
import com.welvarix.score.domain.model.GameState

internal suspend fun GameViewModel.archiveCurrentState(current: GameState): ArchivedGame = repo.archiveGame(current)
