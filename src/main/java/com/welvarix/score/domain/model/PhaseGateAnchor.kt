/*
 * Three anchor values; unlike DealPhase, this enum has no serialization annotation.
 */
package com.welvarix.score.domain.model

enum class PhaseGateAnchor {
    Trump,
    TricksSum,
    Player
}
