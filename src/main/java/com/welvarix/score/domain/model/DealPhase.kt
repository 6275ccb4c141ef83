/*
 * Three serializable phase values, encoded by entry name, so renaming an entry breaks decoding of
 * earlier data.
 */
package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class DealPhase {
    Bidding,
    Tricks,
    Confirmed
}
