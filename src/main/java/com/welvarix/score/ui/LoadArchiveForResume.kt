/*
 * Loads one archived game by id through the view model's repository, as a nullable result.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame

internal suspend fun loadArchiveForResume(model: GameViewModel, id: String): ArchivedGame? = model.repo.loadArchive(id)
