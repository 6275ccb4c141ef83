/*
 * Serializable scoring constants whose defaults fill any field absent from decoded data.
 */
package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ScoringRules(
    val exactBase: Int = 50,
    val exactBonus: Int = 50,
    val goldenPerTrick: Int = 100,
    val inexactPerTrick: Int = 10,
    val hishtPenalty: Int = -200,
    val goldenEnabled: Boolean = true,
) {
    companion object {
        /**
         * Single shared instance holding only the constructor defaults.
         */
        val default = ScoringRules()
    }
}
