/*
 * Holds the game's state transitions as pure functions: each takes a GameState and returns a copy,
 * or returns the same state unchanged when a guard fails. A deal moves from bidding (setBid, gated
 * by bidsPhaseIssue) through confirmBids into the tricks phase (setTricks, gated by
 * tricksPhaseIssue) and on through confirmDeal. confirmDeal appends a ConfirmedDeal and advances
 * currentDealIndex. Totals and pulka bonuses are never patched in place: confirmDeal,
 * updateConfirmedDeal and applyRulesAndRescore each rebuild them from the full confirmedDeals list
 * through ScoringEngine.recomputeFromConfirmed. Input order always starts after the dealer, so the
 * dealer answers last.
 */
package com.welvarix.score.domain

import com.welvarix.score.domain.model.ConfirmedDeal
import com.welvarix.score.domain.model.DealPhase
import com.welvarix.score.domain.model.DealResult
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.domain.model.PhaseGateAnchor
import com.welvarix.score.domain.model.PhaseGateIssue
import com.welvarix.score.domain.model.Player
import com.welvarix.score.domain.model.PlayerDealInput
import com.welvarix.score.domain.model.ScoringRules
import com.welvarix.score.domain.model.TrumpSuit
import com.welvarix.score.domain.rules.DealSchedule
import com.welvarix.score.domain.rules.ScoringEngine

object GameController {

    fun setTrumpSuit(state: GameState, suit: TrumpSuit?): GameState {
        // A null suit clears the choice, which both phase gates report as blocking.
        return state.copy(trumpSuit = suit)
    }

    fun renamePlayer(state: GameState, playerId: Int, name: String): GameState {
        // A blank name keeps the old one, and an unknown playerId leaves every player unchanged.
        return state.copy(
            players = state.players.map { p ->
                if (p.id == playerId) p.copy(name = name.ifBlank { p.name }) else p
            }
        )
    }

    fun playersInInputOrder(players: List<Player>, dealerId: Int): List<Player> {
        // The list is rotated so the dealer comes last. For ids [0,1,2,3] with dealer 1,
        // dealerIndex is 1, drop(2) gives [2,3] and take(2) gives [0,1], so the result is
        // [2,3,0,1]. An unknown dealer leaves the list in its stored order.
        val dealerIndex = players.indexOfFirst { it.id == dealerId }
        if (dealerIndex < 0) return players
        return players.drop(dealerIndex + 1) + players.take(dealerIndex + 1)
    }

    fun activeInputPlayerId(
        state: GameState,
        dealerId: Int,
        forTricks: Boolean,
    ): Int? {
        val ordered = playersInInputOrder(state.players, dealerId)
        // Returns the first player in input order whose bid (or tricks) is still null, or null
        // once everyone has entered that value.
        return ordered.firstOrNull { p ->
            val input = state.inputs[p.id]
            if (forTricks) input?.tricks == null else input?.bid == null
        }?.id
    }

    fun tricksRange(
        players: List<Player>,
        inputs: Map<Int, PlayerDealInput>,
        playerId: Int,
        cardsPerPlayer: Int,
    ): IntRange {
        // Computes the values this player may still pick so the trick counts can add up to
        // cardsPerPlayer. Take cards 5 and others [2,null,1]: one blank and a sum of 3 give 0..2.
        // With others [2,1,1] and self unset, the value is forced to 1..1. Once every player has a
        // value, the full 0..cards range is returned, because applyTricksInputs rebalances another
        // player afterwards.
        val others = players.filter { it.id != playerId }
        val answered = others.map { inputs[it.id]?.tricks }
        val sumOthers = answered.filterNotNull().sum()
        val blanks = answered.count { it == null }
        val selfAnswered = inputs[playerId]?.tricks != null
        if (blanks == 0 && selfAnswered) return 0..cardsPerPlayer
        if (blanks > 0) {
            // If the others already exceed cardsPerPlayer, the bound floors at 0, giving 0..0.
            val maxSelf = (cardsPerPlayer - sumOthers).coerceAtLeast(0)
            return 0..maxSelf
        }
        val forced = (cardsPerPlayer - sumOthers).coerceIn(0, cardsPerPlayer)
        return forced..forced
    }

    fun applyTricksInputs(
        players: List<Player>,
        inputs: Map<Int, PlayerDealInput>,
        playerId: Int,
        tricks: Int,
        cardsPerPlayer: Int,
        dealerId: Int,
    ): Map<Int, PlayerDealInput> {
        val updated = inputs.toMutableMap()
        // Out-of-range input is clamped, not rejected.
        val clamped = tricks.coerceIn(0, cardsPerPlayer)
        updated[playerId] = (updated[playerId] ?: PlayerDealInput(null, null)).copy(tricks = clamped)

        val unanswered = players.filter { updated[it.id]?.tricks == null }
        // When exactly one player is left unanswered, that player is filled with the remainder.
        // With cards 4 and entries 2 and 1, the third player gets 1.
        if (unanswered.size == 1) {
            val lastId = unanswered.first().id
            val sumOther = players.filter { it.id != lastId }.sumOf { updated[it.id]?.tricks ?: 0 }
            val forced = (cardsPerPlayer - sumOther).coerceIn(0, cardsPerPlayer)
            updated[lastId] = (updated[lastId] ?: PlayerDealInput(null, null)).copy(tricks = forced)
        }

        // The `!!` below are covered by this all-answered check.
        if (players.all { updated[it.id]?.tricks != null }) {
            val total = players.sumOf { updated[it.id]!!.tricks!! }
            if (total != cardsPerPlayer) {
                // Balance the sum on the last other player in input order
                val ordered = playersInInputOrder(players, dealerId)
                // The anchor is the last player in input order other than the one just edited, so
                // the edited value is kept. Take ids 0,1,2 with dealer 0, so the order is [1,2,0]
                // and cards is 4. Entries 1→2, 2→1, 0→1 become 1→3, giving a total of 5. The
                // anchor is 0 and gets 4−(3+1)=0. Because of clamping, the total can still differ
                // from cards when the anchor cannot absorb the difference.
                val anchor = ordered.lastOrNull { it.id != playerId } ?: players.first { it.id != playerId }
                val sumOther = players.filter { it.id != anchor.id }.sumOf { updated[it.id]!!.tricks!! }
                updated[anchor.id] = updated[anchor.id]!!.copy(
                    tricks = (cardsPerPlayer - sumOther).coerceIn(0, cardsPerPlayer),
                )
            }
        }
        return updated
    }

    fun maxTricksAllowed(state: GameState, playerId: Int): Int {
        // Both bounds are 0 when there is no current deal.
        val deal = state.currentDeal ?: return 0
        return tricksRange(state.players, state.inputs, playerId, deal.cardsPerPlayer).last
    }

    fun minTricksAllowed(state: GameState, playerId: Int): Int {
        val deal = state.currentDeal ?: return 0
        return tricksRange(state.players, state.inputs, playerId, deal.cardsPerPlayer).first
    }

    fun isBidAllowed(state: GameState, playerId: Int, bid: Int): Boolean {
        val deal = state.currentDeal ?: return false
        // A bid outside 0..cardsPerPlayer is refused for everyone.
        if (bid !in 0..deal.cardsPerPlayer) return false
        if (playerId != deal.dealerId) return true
        val others = state.players.filter { it.id != playerId }
        val othersBids = others.mapNotNull { state.inputs[it.id]?.bid }
        // The dealer's bid is only restricted once every other player has bid. Until then any
        // in-range bid passes here and is rechecked by dealerBidValid.
        if (othersBids.size != state.players.size - 1) return true
        return ScoringEngine.isDealerBidAllowed(bid, othersBids, deal.cardsPerPlayer)
    }

    fun setTricks(state: GameState, playerId: Int, tricks: Int): GameState {
        // After confirmBids every player starts at zero tricks, so edits here usually go through
        // the rebalancing branch of applyTricksInputs rather than the single-blank fill.
        val deal = state.currentDeal ?: return state
        return state.copy(
            inputs = applyTricksInputs(
                players = state.players,
                inputs = state.inputs,
                playerId = playerId,
                tricks = tricks,
                cardsPerPlayer = deal.cardsPerPlayer,
                dealerId = deal.dealerId,
            ),
        )
    }

    fun setBid(state: GameState, playerId: Int, bid: Int): GameState {
        val deal = state.currentDeal ?: return state
        // A refused bid returns the state unchanged, without an error.
        if (!isBidAllowed(state, playerId, bid)) return state
        val clamped = bid.coerceIn(0, deal.cardsPerPlayer)
        val inputs = state.inputs.toMutableMap()
        inputs[playerId] = (inputs[playerId] ?: PlayerDealInput(null, null)).copy(bid = clamped)
        return state.copy(inputs = inputs)
    }

    fun allBidsEntered(state: GameState): Boolean {
        val deal = state.currentDeal ?: return false
        val inRange = state.players.all { p ->
            val b = state.inputs[p.id]?.bid
            b != null && b in 0..deal.cardsPerPlayer
        }
        // A missing dealer bid, or any other player's missing bid, makes this false through
        // dealerBidValid.
        return inRange && dealerBidValid(state)
    }

    fun dealerBidValid(state: GameState): Boolean {
        val deal = state.currentDeal ?: return false
        val dealerBid = state.inputs[deal.dealerId]?.bid ?: return false
        val others = state.players.filter { it.id != deal.dealerId }
        val othersBids = others.mapNotNull { state.inputs[it.id]?.bid }
        // The dealer rule cannot be judged until all other bids exist, so this returns false
        // rather than true.
        if (othersBids.size != state.players.size - 1) return false
        return ScoringEngine.isDealerBidAllowed(dealerBid, othersBids, deal.cardsPerPlayer)
    }

    fun forbiddenDealerBid(state: GameState): Int? {
        val deal = state.currentDeal ?: return null
        val others = state.players.filter { it.id != deal.dealerId }
        val othersBids = others.mapNotNull { state.inputs[it.id]?.bid }
        // Returns null until every non-dealer has bid. After that it returns whatever
        // ScoringEngine.forbiddenDealerBid yields, which may also be null.
        if (othersBids.size != state.players.size - 1) return null
        return ScoringEngine.forbiddenDealerBid(othersBids, deal.cardsPerPlayer)
    }

    fun bidsPhaseIssue(state: GameState): PhaseGateIssue? {
        // Checks run in a fixed order (current deal, trump, first missing bid in input order,
        // dealer bid), and only the first problem found is returned. The anchor tells the caller
        // which control the message belongs to.
        val deal = state.currentDeal ?: return PhaseGateIssue("Нет текущей сдачи", PhaseGateAnchor.TricksSum)
        if (state.trumpSuit == null) {
            return PhaseGateIssue("Выберите козырь — обязательно", PhaseGateAnchor.Trump)
        }
        playersInInputOrder(state.players, deal.dealerId).firstOrNull { state.inputs[it.id]?.bid == null }?.let { p ->
            return PhaseGateIssue("Введите заказ: ${p.name}", PhaseGateAnchor.Player, p.id)
        }
        if (!dealerBidValid(state)) {
            val forbidden = forbiddenDealerBid(state)
            val dealer = state.players.first { it.id == deal.dealerId }
            // The message names the forbidden value when ScoringEngine gives one, and falls back
            // to a generic mismatch message otherwise.
            val text = if (forbidden != null) {
                "У ${dealer.name} нельзя заказать $forbidden — сумма заказов не должна быть ${deal.cardsPerPlayer}"
            } else {
                "Заказ сдающего недопустим — цифры не сходятся"
            }
            return PhaseGateIssue(text, PhaseGateAnchor.Player, deal.dealerId)
        }
        return null
    }

    fun tricksPhaseIssue(state: GameState): PhaseGateIssue? {
        val deal = state.currentDeal ?: return PhaseGateIssue("Нет текущей сдачи", PhaseGateAnchor.TricksSum)
        if (state.trumpSuit == null) {
            return PhaseGateIssue("Выберите козырь — обязательно", PhaseGateAnchor.Trump)
        }
        playersInInputOrder(state.players, deal.dealerId).firstOrNull { state.inputs[it.id]?.tricks == null }?.let { p ->
            return PhaseGateIssue("Введите взятки: ${p.name}", PhaseGateAnchor.Player, p.id)
        }
        // The sum is checked before ranges. Because confirmBids seeds every tricks value with 0,
        // this sum check is usually what blocks confirmation until the counts add up.
        val sum = state.players.sumOf { state.inputs[it.id]?.tricks ?: 0 }
        if (sum != deal.cardsPerPlayer) {
            return PhaseGateIssue(
                "Сумма взяток $sum ≠ ${deal.cardsPerPlayer} — цифры не сходятся",
                PhaseGateAnchor.TricksSum,
            )
        }
        // Null entries were already rejected above, so this only catches values outside
        // 0..cardsPerPlayer.
        val bad = state.players.firstOrNull { p ->
            val t = state.inputs[p.id]?.tricks
            t == null || t !in 0..deal.cardsPerPlayer
        }
        if (bad != null) {
            return PhaseGateIssue("Некорректные взятки: ${bad.name}", PhaseGateAnchor.Player, bad.id)
        }
        return null
    }

    fun confirmBids(state: GameState): GameState {
        if (bidsPhaseIssue(state) != null) return state
        // The inputs map is rebuilt for exactly the current players. Missing bids default to 0 and
        // every tricks value starts at 0. The previous pulka bonus notice is cleared.
        return state.copy(
            phase = DealPhase.Tricks,
            inputs = state.players.associate { p ->
                p.id to PlayerDealInput(bid = state.inputs[p.id]?.bid ?: 0, tricks = 0)
            },
            lastPulkaBonus = null,
        )
    }

    fun backToBidding(state: GameState): GameState {
        // This only acts from the tricks phase. Bids are kept, and tricks are reset to null so
        // they must be entered again.
        if (state.phase != DealPhase.Tricks) return state
        return state.copy(
            phase = DealPhase.Bidding,
            inputs = state.players.associate { p ->
                p.id to PlayerDealInput(bid = state.inputs[p.id]?.bid ?: 0, tricks = null)
            },
        )
    }

    fun allTricksEntered(state: GameState): Boolean = tricksPhaseIssue(state) == null

    fun canConfirmBids(state: GameState): Boolean = bidsPhaseIssue(state) == null

    fun canConfirmDeal(state: GameState): Boolean = tricksPhaseIssue(state) == null

    fun previewResults(state: GameState): List<DealResult> {
        // Nothing is scored until tricksPhaseIssue passes, so a partial or unbalanced deal yields
        // an empty list.
        if (!allTricksEntered(state)) return emptyList()
        val deal = state.currentDeal ?: return emptyList()
        return state.players.mapNotNull { p ->
            val bid = state.inputs[p.id]?.bid ?: return@mapNotNull null
            val tricks = state.inputs[p.id]?.tricks ?: return@mapNotNull null
            ScoringEngine.scoreDealForPlayer(p.id, bid, tricks, deal.cardsPerPlayer, state.rules)
        }
    }

    fun confirmDeal(state: GameState): GameState {
        // The guards repeat the phase gate and then require one result per player before anything
        // is committed.
        if (tricksPhaseIssue(state) != null) return state
        val trump = state.trumpSuit ?: return state
        val deal = state.currentDeal ?: return state
        val results = previewResults(state)
        if (results.size != state.players.size) return state

        val confirmed = ConfirmedDeal(
            index = deal.index,
            pulkaIndex = deal.pulkaIndex,
            cardsPerPlayer = deal.cardsPerPlayer,
            dealerId = deal.dealerId,
            trumpSuit = trump,
            results = results,
        )
        val nextConfirmed = state.confirmedDeals + confirmed
        val playerIds = state.players.map { it.id }
        // Totals and bonuses are recomputed from every confirmed deal plus the schedule, not added
        // to the previous totals.
        val (totals, bonuses) = ScoringEngine.recomputeFromConfirmed(nextConfirmed, playerIds, state.deals)
        // The deal is last in its pulka when no scheduled deal in the same pulka has a higher
        // index. Only then is that pulka's last bonus exposed as lastPulkaBonus.
        val lastInPulka = state.deals.none { it.pulkaIndex == deal.pulkaIndex && it.index > deal.index }
        val lastBonus = if (lastInPulka) bonuses.lastOrNull { it.pulkaIndex == deal.pulkaIndex } else null

        var nextDealIndex = state.currentDealIndex + 1
        var phase = DealPhase.Bidding
        var inputs = state.players.associate { it.id to PlayerDealInput(null, null) }
        var finished = false
        // Past the end of the schedule, the index stays on the final deal and the phase becomes
        // Confirmed. For 10 deals at index 9, next is 10 ≥ 10, so the game finishes.
        if (nextDealIndex >= state.deals.size) {
            finished = true
            nextDealIndex = state.currentDealIndex
            phase = DealPhase.Confirmed
            inputs = emptyMap()
        }
        return state.copy(
            currentDealIndex = nextDealIndex,
            phase = phase,
            inputs = inputs,
            trumpSuit = null,
            confirmedDeals = nextConfirmed,
            pulkaBonuses = bonuses,
            totals = totals,
            lastPulkaBonus = lastBonus,
            isFinished = finished,
        )
    }

    fun updateConfirmedDeal(
        state: GameState,
        dealIndex: Int,
        bidsAndTricks: Map<Int, Pair<Int, Int>>,
        trumpSuit: TrumpSuit? = null,
    ): GameState {
        // Each validation failure returns the state untouched. The edit must cover exactly the
        // current players, keep bids and tricks within 0..cards, make the tricks sum to cards, and
        // keep the dealer's bid allowed.
        val deal = state.confirmedDeals.firstOrNull { it.index == dealIndex } ?: return state
        if (bidsAndTricks.size != state.players.size) return state
        state.players.forEach { p ->
            if (!bidsAndTricks.containsKey(p.id)) return state
        }
        val cards = deal.cardsPerPlayer
        bidsAndTricks.values.forEach { (bid, tricks) ->
            if (bid !in 0..cards || tricks !in 0..cards) return state
        }
        val tricksSum = bidsAndTricks.values.sumOf { it.second }
        if (tricksSum != cards) return state
        val dealerBid = bidsAndTricks[deal.dealerId]?.first ?: return state
        val others = state.players.filter { it.id != deal.dealerId }
        val othersBids = others.map { bidsAndTricks[it.id]?.first ?: return state }
        if (!ScoringEngine.isDealerBidAllowed(dealerBid, othersBids, cards)) return state

        val results = state.players.map { p ->
            val (bid, tricks) = bidsAndTricks[p.id] ?: return state
            ScoringEngine.scoreDealForPlayer(p.id, bid, tricks, cards, state.rules)
        }
        val updated = deal.copy(
            trumpSuit = trumpSuit ?: deal.trumpSuit ?: return state,
            results = results,
        )
        val nextConfirmed = state.confirmedDeals.map { if (it.index == dealIndex) updated else it }
        val (totals, bonuses) = ScoringEngine.recomputeFromConfirmed(
            nextConfirmed,
            state.players.map { it.id },
            state.deals,
        )
        // lastPulkaBonus is cleared because editing a past deal can change any pulka's bonuses.
        return state.copy(
            confirmedDeals = nextConfirmed,
            pulkaBonuses = bonuses,
            totals = totals,
            lastPulkaBonus = null,
        )
    }

    fun applyRulesAndRescore(state: GameState, rules: ScoringRules): GameState {
        // Stored bids and tricks are rescored under the new rules. The points already in the
        // results are ignored.
        val rescored = state.confirmedDeals.map { deal ->
            val results = deal.results.map { r ->
                ScoringEngine.scoreDealForPlayer(r.playerId, r.bid, r.tricks, deal.cardsPerPlayer, rules)
            }
            deal.copy(results = results)
        }
        val (totals, bonuses) = ScoringEngine.recomputeFromConfirmed(
            rescored,
            state.players.map { it.id },
            state.deals,
        )
        return state.copy(
            rules = rules,
            confirmedDeals = rescored,
            pulkaBonuses = bonuses,
            totals = totals,
            lastPulkaBonus = null,
        )
    }

    fun currentPulkaPremiumCandidates(state: GameState): List<Int> {
        val deal = state.currentDeal ?: return emptyList()
        val playerIds = state.players.map { it.id }
        val inPulka = state.confirmedDeals.filter { it.pulkaIndex == deal.pulkaIndex }
        val includeLive = previewResults(state)
        // The live deal is included only when previewResults scores every player, that is, when
        // the tricks phase currently passes its gate. Otherwise only confirmed deals of the
        // current pulka are counted.
        val working = if (includeLive.size == playerIds.size) {
            val live = ConfirmedDeal(
                index = deal.index,
                pulkaIndex = deal.pulkaIndex,
                cardsPerPlayer = deal.cardsPerPlayer,
                dealerId = deal.dealerId,
                trumpSuit = state.trumpSuit,
                results = includeLive,
            )
            inPulka + live
        } else {
            inPulka
        }
        return ScoringEngine.pulkaPremiumStatus(working, playerIds)
    }

    fun currentLeaderIds(state: GameState): Set<Int> {
        // Before any deal is confirmed there are no leaders. After that, every player tied at the
        // best total is returned, with a missing total counted as 0.
        if (state.confirmedDeals.isEmpty()) return emptySet()
        val best = state.players.maxOf { state.totals[it.id] ?: 0 }
        return state.players.filter { (state.totals[it.id] ?: 0) == best }.map { it.id }.toSet()
    }

    fun pulkaTotals(state: GameState, pulkaIndex: Int): Map<Int, Int> {
        // Every current player starts at 0. The pulka's deal points and bonus deltas are then
        // added, and ids not among the players still get their own entries.
        val totals = state.players.associate { it.id to 0 }.toMutableMap()
        state.confirmedDeals.filter { it.pulkaIndex == pulkaIndex }
            .flatMap { it.results }
            .forEach { r -> totals[r.playerId] = (totals[r.playerId] ?: 0) + r.points }
        state.pulkaBonuses.filter { it.pulkaIndex == pulkaIndex }
            .flatMap { it.entries }
            .forEach { e -> totals[e.playerId] = (totals[e.playerId] ?: 0) + e.delta }
        return totals
    }

    /** Новая игра с чистым состоянием и расписанием сдач. */
    fun createNewGame(
        names: List<String>,
        rules: ScoringRules = ScoringRules.default,
        title: String = "",
        firstDealerId: Int = 0,
    ): GameState = DealSchedule.newGame(names, rules, title, firstDealerId)

    /** Пересобрать предстоящие сдачи с новым первым сдающим (до начала игры). */
    fun setFirstDealer(state: GameState, firstDealerId: Int): GameState {
        // Both require calls throw IllegalArgumentException. firstDealerId is checked against
        // positions in the player list.
        require(state.confirmedDeals.isEmpty()) { "Cannot change first dealer after deals started" }
        require(firstDealerId in state.players.indices)
        // The schedule is rebuilt, so currentDealIndex and all inputs are reset to the start of
        // the game.
        val deals = DealSchedule.buildDeals(state.playerCount, firstDealerId)
        return state.copy(
            deals = deals,
            currentDealIndex = 0,
            phase = DealPhase.Bidding,
            inputs = state.players.associate { it.id to PlayerDealInput(bid = null, tricks = null) },
            trumpSuit = null,
            lastPulkaBonus = null,
        )
    }

    fun renameGame(state: GameState, title: String): GameState {
        // A blank title keeps the existing one.
        return state.copy(title = title.ifBlank { state.title })
    }
}
