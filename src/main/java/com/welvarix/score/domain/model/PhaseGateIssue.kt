/*
 * Pairs a message with a PhaseGateAnchor and an optional player id, which defaults to null when
 * omitted.
 */
package com.welvarix.score.domain.model

data class PhaseGateIssue(
    val message: String,
    val anchor: PhaseGateAnchor,
    val playerId: Int? = null
)
