/*
 * Another suspending wrapper that returns the repository's listArchives result unchanged.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame

internal suspend fun GameViewModel.reloadArchives(): List<ArchivedGame> = repo.listArchives()
