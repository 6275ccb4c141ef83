/*
 * Saves the game as the current game first, then archives it and returns the ArchivedGame, with
 * both steps running in order in the caller's coroutine.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame
import com.welvarix.score.domain.model.GameState

internal suspend fun saveToArchive(model: GameViewModel, game: GameState): ArchivedGame {
    model.repo.save(game)
    return model.repo.archiveGame(game)
}
