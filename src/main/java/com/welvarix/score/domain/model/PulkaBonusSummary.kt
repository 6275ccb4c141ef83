/*
 * Serializable record pairing a pulka index with its bonus entries.
 */
package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PulkaBonusSummary(val pulkaIndex: Int, val entries: List<PulkaBonusEntry>)
