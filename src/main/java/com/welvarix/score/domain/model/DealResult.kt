package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

/**
 * A snapshot of the result of a single deal for a player.
 */
@Serializable
data class DealResult(
    val playerId: Int,
    val bid: Int,
    val tricks: Int,
    val points: Int,
    val isExact: Boolean,
    val isHisht: Boolean,
    val isGolden: Boolean
)
