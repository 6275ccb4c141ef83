/*
 * Same repository archiveGame call as archiveCurrentState, applied to the next game state instead.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame
import com.welvarix.score.domain.model.GameState

internal suspend fun GameViewModel.archiveNextState(next: GameState): ArchivedGame = repo.archiveGame(next)
