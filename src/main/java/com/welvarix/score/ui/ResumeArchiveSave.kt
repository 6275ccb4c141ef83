/*
 * Saves an archived game's state as the repository's current game.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame

internal suspend fun resumeArchiveSave(model: GameViewModel, archived: ArchivedGame) = model.repo.save(archived.state)
