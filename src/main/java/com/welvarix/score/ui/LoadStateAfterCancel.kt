/*
 * Reads game state with the same repository load call and may return null.
 */
package com.welvarix.score.ui

import com.welvarix.score.domain.model.GameState

internal suspend fun GameViewModel.loadStateAfterCancel(): GameState? = repo.load()
