package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

/**
 * Immutable specification of a deal.
 */
@Serializable
data class DealSpec(
    val index: Int,
    val pulkaIndex: Int,
    val cardsPerPlayer: Int,
    val dealerId: Int
)
