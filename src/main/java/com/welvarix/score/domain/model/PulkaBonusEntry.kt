/*
 * Serializable record of an integer delta for one player id, with a free-text reason.
 */
package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PulkaBonusEntry(val playerId: Int, val delta: Int, val reason: String)
