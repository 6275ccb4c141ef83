/*
 * Forwards the id and new title to updateArchiveTitle and returns its Boolean result.
 */
package com.welvarix.score.ui

internal suspend fun GameViewModel.renameArchiveTitle(id: String, title: String): Boolean =
    repo.updateArchiveTitle(id, title)
