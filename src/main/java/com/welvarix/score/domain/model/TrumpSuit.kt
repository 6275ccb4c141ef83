/*
 * Enumerates five trump options with a display symbol, a red-suit flag and a fixed selection
 * order.
 */
package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class TrumpSuit {
    Spades, Hearts, Diamonds, Clubs, NoTrump;

    val symbol: String get() = when (this) {
        Spades -> "♠"
        Hearts -> "♥"
        Diamonds -> "♦"
        Clubs -> "♣"
        NoTrump -> "БК"
    }

    val isRed: Boolean get() = this == Hearts || this == Diamonds

    companion object {
        /**
         * Differs from declaration order, which values() returns.
         */
        val SelectionOrder = listOf(Hearts, Diamonds, Clubs, Spades, NoTrump)
    }
}
