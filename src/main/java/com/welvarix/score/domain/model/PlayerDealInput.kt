/*
 * Serializable pair of a bid and a trick count, each nullable and null by default, so either may
 * be left unset.
 */
package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayerDealInput(
    val bid: Int? = null,
    val tricks: Int? = null
)
