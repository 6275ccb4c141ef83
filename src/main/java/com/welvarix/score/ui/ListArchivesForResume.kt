/*
 * Reads the archived game list straight from the view model's repository.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame

internal suspend fun listArchivesForResume(model: GameViewModel): List<ArchivedGame> = model.repo.listArchives()
