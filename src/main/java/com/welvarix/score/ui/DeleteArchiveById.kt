/*
 * Suspending extension that forwards an archive id to the repository's deleteArchive call.
 */
package com.welvarix.score.ui

internal suspend fun GameViewModel.deleteArchiveById(id: String) = repo.deleteArchive(id)
