/*
 * Reads the archived game list from the view model's repository, suspending the caller.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame

internal suspend fun listArchivesForSaveAndNew(model: GameViewModel): List<ArchivedGame> = model.repo.listArchives()
