package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

/** A confirmed deal with its per-player [results]. */
@Serializable
data class ConfirmedDeal(
    val index: Int,
    val pulkaIndex: Int,
    val cardsPerPlayer: Int,
    val dealerId: Int,
    val trumpSuit: TrumpSuit? = null,
    /** Free-text trump note. */
    val trumpNote: String = "",
    val results: List<DealResult>,
)
