/*
 * Clears the view model's repository through one suspending call.
 */
package com.welvarix.score.ui

internal suspend fun clearRepository(model: GameViewModel) = model.repo.clear()
