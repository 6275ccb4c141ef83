/*
 * Holds a serializable snapshot of one scoring session: players, planned deals, rules, current
 * deal and phase, per-player inputs keyed by Int, confirmed deals, bonuses and totals. The getters
 * store nothing and recompute each label from these fields on every read.
 */
package com.welvarix.score.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class GameState(
    val players: List<Player>,
    val deals: List<DealSpec>,
    val rules: ScoringRules = ScoringRules.default,
    val title: String = "",
    val startedAt: Long = 0L,
    val currentDealIndex: Int = 0,
    val phase: DealPhase = DealPhase.Bidding,
    val inputs: Map<Int, PlayerDealInput> = emptyMap(),
    val trumpSuit: TrumpSuit? = null,
    val trumpNote: String = "",
    val confirmedDeals: List<ConfirmedDeal> = emptyList(),
    val pulkaBonuses: List<PulkaBonusSummary> = emptyList(),
    val totals: Map<Int, Int> = emptyMap(),
    val lastPulkaBonus: PulkaBonusSummary? = null,
    val isFinished: Boolean = false,
) {
    val playerCount: Int get() = players.size
    /**
     * Gives null instead of throwing once currentDealIndex passes the end of deals, e.g. index 3
     * with 3 deals.
     */
    val currentDeal: DealSpec? get() = deals.getOrNull(currentDealIndex)
    val participantsLabel: String get() = players.joinToString(", ") { it.name }

    /**
     * Branches are tried in order, so isFinished wins; otherwise index 2 of 10 deals reads "сдача
     * 3/10", and the pulka number falls back to 1 when currentDeal is null.
     */
    val progressLabel: String
        get() = when {
            isFinished -> "Завершена"
            // Fires whenever nothing is confirmed during bidding, even if currentDealIndex is not
            // 0.
            confirmedDeals.isEmpty() && phase == DealPhase.Bidding ->
                "Прервана · старт (сдача 1/${deals.size})"
            phase == DealPhase.Tricks ->
                "Прервана · взятки сдачи ${currentDealIndex + 1}/${deals.size}"
            else -> "Прервана · сдача ${currentDealIndex + 1}/${deals.size} · пулька ${(currentDeal?.pulkaIndex ?: 0) + 1}"
        }
}
