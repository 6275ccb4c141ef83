/*
 * Pairs a saved GameState with its id, save time and title, and derives read-only labels from that
 * state on every access.
 */
package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

/** A saved game, finished or still in progress. */
@Serializable
data class ArchivedGame(
    val id: String,
    val savedAt: Long,
    val title: String,
    val state: GameState,
) {
    val participants: String get() = state.participantsLabel
    val status: String get() = state.progressLabel
    val isFinished: Boolean get() = state.isFinished
    /**
     * Joins each player as name and total with " · "; a player absent from totals shows 0, e.g.
     * "Ann: 12 · Bo: 0".
     */
    val scoresSummary: String
        get() = state.players.joinToString(" · ") { "${it.name}: ${state.totals[it.id] ?: 0}" }
}
