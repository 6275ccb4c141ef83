/*
 * Scores single deals and per-pulka premiums, and rebuilds game totals from confirmed deals.
 * scoreDeal turns a bid and trick count into points under ScoringRules. recomputeFromConfirmed
 * sums the stored points, then calls computePulkaBonus for each fully confirmed pulka.
 * computePulkaBonus uses pulkaPremiumStatus to pick players who were exact in every deal and
 * referenceScore to size each bonus or write-off. forbiddenDealerBid and isDealerBidAllowed stop
 * the dealer from making the bids sum to the card count.
 */
package com.welvarix.score.domain.rules

import com.welvarix.score.domain.model.ConfirmedDeal
import com.welvarix.score.domain.model.DealResult
import com.welvarix.score.domain.model.DealSpec
import com.welvarix.score.domain.model.PulkaBonusEntry
import com.welvarix.score.domain.model.PulkaBonusSummary
import com.welvarix.score.domain.model.ScoringRules

/**
 * Подсчёт очков за сделку и бонусов за пульки.
 */
object ScoringEngine {

    /** Сумма заказов относительно числа карт на игрока в сделке. */
    enum class BidBalance {
        /** Сумма заказов меньше числа карт. */
        Pihalovo,
        /** Сумма заказов больше числа карт. */
        Otbiralovo,
        /** Сумма заказов ровно равна числу карт. */
        Balanced
    }

    fun bidBalance(totalBids: Int, cardsPerPlayer: Int): BidBalance = when {
        totalBids < cardsPerPlayer -> BidBalance.Pihalovo
        totalBids > cardsPerPlayer -> BidBalance.Otbiralovo
        else -> BidBalance.Balanced
    }

    fun scoreDeal(
        bid: Int,
        tricks: Int,
        cardsPerPlayer: Int,
        rules: ScoringRules = ScoringRules.default
    ): DealResult {
        // Both checks throw IllegalArgumentException, so callers must validate input against
        // cardsPerPlayer before calling.
        require(bid in 0..cardsPerPlayer) { "bid out of range" }
        require(tricks in 0..cardsPerPlayer) { "tricks out of range" }
        // Hisht is checked first in the when below, so it overrides every other case; for example,
        // bid 2 with 0 tricks scores hishtPenalty.
        val hasHisht = bid >= 1 && tricks == 0
        val exact = bid == tricks
        // With cardsPerPlayer 9, bid 9 and tricks 9 score goldenPerTrick * 9 when goldenEnabled is
        // set; otherwise the same deal falls to the exact branch.
        val isGoldenCandidate = exact && bid == cardsPerPlayer && bid > 0
        val golden = isGoldenCandidate && rules.goldenEnabled

        val points: Int = when {
            hasHisht -> rules.hishtPenalty
            golden -> rules.goldenPerTrick * bid
            // Bid 3 with 3 tricks scores exactBase * 3 + exactBonus; bid 0 with 0 tricks is not
            // hisht and scores only exactBonus.
            exact -> rules.exactBase * bid + rules.exactBonus
            else ->
                rules.inexactPerTrick * tricks
        }
        val isExact = exact && !hasHisht
        return DealResult(
            playerId = -1,
            bid = bid,
            tricks = tricks,
            points = points,
            isExact = isExact,
            isHisht = hasHisht,
            isGolden = golden
        )
    }

    fun scoreDealForPlayer(
        playerId: Int,
        bid: Int,
        tricks: Int,
        cardsPerPlayer: Int,
        rules: ScoringRules = ScoringRules.default
    ): DealResult = scoreDeal(bid, tricks, cardsPerPlayer, rules).copy(playerId = playerId)

    /**
     * Игроки, у которых все сделки пульки пока точные и без хишта.
     * Пока сделок нет, претендуют все игроки.
     */
    fun pulkaPremiumStatus(
        dealsInPulkaSoFar: List<ConfirmedDeal>,
        playerIds: List<Int>
    ): List<Int> {
        if (dealsInPulkaSoFar.isEmpty()) return playerIds
        return playerIds.filter { pid ->
            dealsInPulkaSoFar.all { deal ->
                val dr = deal.results.find { it.playerId == pid }
                // A player with no result in some deal is dropped from the premium list.
                dr != null && dr.isExact && !dr.isHisht
            }
        }
    }

    /**
     * Претенденты на премию получают свой лучший счёт за сделку пульки (не меньше 0).
     * Если претендент один, у остальных списывается их лучший счёт.
     */
    fun computePulkaBonus(
        pulkaIndex: Int,
        dealsInPulka: List<ConfirmedDeal>,
        playerIds: List<Int>
    ): PulkaBonusSummary {
        // Both early returns yield empty entries, which recomputeFromConfirmed leaves out of its
        // summaries.
        if (dealsInPulka.isEmpty()) {
            return PulkaBonusSummary(pulkaIndex = pulkaIndex, entries = emptyList())
        }
        val premiumists = pulkaPremiumStatus(dealsInPulka, playerIds)
        if (premiumists.isEmpty()) {
            return PulkaBonusSummary(pulkaIndex = pulkaIndex, entries = emptyList())
        }

        val entries = mutableListOf<PulkaBonusEntry>()
        for (pid in premiumists) {
            // Deal points of 20, -5 and 15 give a bonus of 20; if every deal scored below zero,
            // the bonus is 0.
            val referenceScore = referenceScore(dealsInPulka, pid)
            entries += PulkaBonusEntry(
                playerId = pid,
                delta = referenceScore,
                reason = "Бонус пульки ${pulkaIndex + 1}"
            )
        }
        // A write-off happens only with exactly one premium player. With 4 players where only
        // player 1 stayed exact, player 1 gains their best score and players 0, 2 and 3 each lose
        // their own best score, floored at 0.
        if (premiumists.size == 1) {
            val solePremiumist = premiumists.first()
            for (pid in playerIds) {
                if (pid != solePremiumist) {
                    val referenceScore = referenceScore(dealsInPulka, pid)
                    entries += PulkaBonusEntry(
                        playerId = pid,
                        delta = -referenceScore,
                        reason = "Списание за пульку ${pulkaIndex + 1}"
                    )
                }
            }
        }
        return PulkaBonusSummary(pulkaIndex = pulkaIndex, entries = entries)
    }

    private fun referenceScore(dealsInPulka: List<ConfirmedDeal>, pid: Int): Int =
        dealsInPulka.maxOf { d -> d.results.first { it.playerId == pid }.points }.coerceAtLeast(0)

    fun recomputeFromConfirmed(
        confirmedDeals: List<ConfirmedDeal>,
        playerIds: List<Int>,
        deals: List<DealSpec>
    ): Pair<Map<Int, Int>, List<PulkaBonusSummary>> {
        // Seeding every id keeps players with no results at 0; results for ids outside playerIds
        // are still added.
        val totals = playerIds.associateWith { 0 }.toMutableMap()
        for (d in confirmedDeals) {
            for (r in d.results) {
                totals[r.playerId] = (totals[r.playerId] ?: 0) + r.points
            }
        }
        val summaries = mutableListOf<PulkaBonusSummary>()
        // Pulkas are handled in ascending order, and their bonus deltas are added on top of the
        // summed deal points.
        val pulkasWithDeals = confirmedDeals.map { it.pulkaIndex }.distinct().sorted()
        for (pIndex in pulkasWithDeals) {
            val dealsInPulka = confirmedDeals.filter { it.pulkaIndex == pIndex }
            // Бонус считается только когда подтверждены все сделки пульки.
            val allPresent = deals.filter { it.pulkaIndex == pIndex }.all { spec ->
                dealsInPulka.any { it.index == spec.index }
            }
            // A pulka with 4 specs but only 3 confirmed deals contributes deal points only, with
            // no bonus.
            if (!allPresent) continue
            val summary = computePulkaBonus(pIndex, dealsInPulka, playerIds)
            if (summary.entries.isNotEmpty()) summaries += summary
            for (e in summary.entries) totals[e.playerId] = (totals[e.playerId] ?: 0) + e.delta
        }
        return totals to summaries
    }

    /**
     * Заказ дилера, при котором сумма всех заказов равна числу карт; null, если он вне 0..cardsPerPlayer.
     */
    fun forbiddenDealerBid(otherBids: List<Int>, cardsPerPlayer: Int): Int? {
        val s = otherBids.sum()
        // With cardsPerPlayer 5 and other bids 1 and 2, f is 2, so the dealer may not bid 2; with
        // other bids 4 and 3, f is -2 and the result is null.
        val f = cardsPerPlayer - s
        return if (f in 0..cardsPerPlayer) f else null
    }

    fun isDealerBidAllowed(
        dealerBid: Int,
        otherBids: List<Int>,
        cardsPerPlayer: Int
    ): Boolean {
        // Null means no dealer bid can balance the total, so every bid is allowed.
        val f = forbiddenDealerBid(otherBids, cardsPerPlayer) ?: return true
        return dealerBid != f
    }
}
