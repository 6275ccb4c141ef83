/*
 * Returns the repository's archive list through the same call that loadArchives makes.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame

internal suspend fun GameViewModel.refreshArchivesList(): List<ArchivedGame> = repo.listArchives()
