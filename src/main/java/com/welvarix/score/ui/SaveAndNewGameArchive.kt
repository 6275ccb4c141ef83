/*
 * Archives a game through the view model's repository and returns the resulting ArchivedGame.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame
import com.welvarix.score.domain.model.GameState

internal suspend fun saveAndNewGameArchive(model: GameViewModel, game: GameState): ArchivedGame = model.repo.archiveGame(game)
