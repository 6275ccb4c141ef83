/*
 * Keeps all screen and game state for the score app in one UiState flow, which starts with the
 * stored rules, saved game, archives, theme and language loaded from GameRepository. Navigation
 * methods only rewrite UiState. Game edits go through GameController under a mutex, are written
 * back with persist and then published. Archive operations call the repository on the IO
 * dispatcher and then reload the archive list. previousScreen holds where About, Archive and Rules
 * return to, so each close method relies on its matching open call having stored it first.
 */
package com.welvarix.score.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvarix.score.data.GameRepository
import com.welvarix.score.domain.GameController
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.domain.model.PlayerDealInput
import com.welvarix.score.domain.model.ScoringRules
import com.welvarix.score.domain.model.TrumpSuit
import com.welvarix.score.domain.rules.ScoringEngine
import com.welvarix.score.ui.i18n.AppLanguage
import com.welvarix.score.ui.i18n.stringsFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Builds the localized default name from a zero-based index, so index 0 gives the playerDefault
 * text followed by 1.
 */
internal fun defaultPlayerName(language: AppLanguage, index: Int): String =
    "${stringsFor(language).playerDefault} ${index + 1}"

/**
 * Default names for seats 0 until count; for example, count 4 gives the numbers 1 to 4.
 */
internal fun defaultPlayerNames(language: AppLanguage, count: Int): List<String> =
    List(count) { index -> defaultPlayerName(language, index) }

/**
 * True when the name equals this seat's default in any supported language, which lets setLanguage
 * relabel untouched names and keep typed ones. A name equal to another seat's default returns
 * false.
 */
internal fun isDefaultPlayerName(name: String, index: Int): Boolean =
    AppLanguage.entries.any { language -> name == defaultPlayerName(language, index) }

class GameViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Internal so the package-level helper functions in this package can reach storage directly.
     */
    internal val repo = GameRepository(application)

    /**
     * 串行化对当前局的修改：连点时每次都基于上一步已经写回的游戏状态。
     */
    private val mutateMutex = Mutex()

    /**
     * Every method changes this through update or copy; fields are never mutated in place.
     */
    private val _ui = MutableStateFlow(UiState())
    val ui: StateFlow<UiState> = _ui.asStateFlow()

    init {
        // Reads each stored item in its own IO hop, then publishes them all in one update, so
        // loaded turns true together with the data.
        viewModelScope.launch {
            val rules = withContext(Dispatchers.IO) { repo.loadRules() }
            val savedGame = withContext(Dispatchers.IO) { repo.load() }
            val archives = withContext(Dispatchers.IO) { repo.listArchives() }
            val darkTheme = withContext(Dispatchers.IO) { repo.isDarkTheme }
            val language = withContext(Dispatchers.IO) {
                AppLanguage.fromCode(repo.languageCode())
            }
            _ui.update { s ->
                if (savedGame != null && !s.setupTouched) {
                    s.copy(
                        loaded = true,
                        screen = Screen.Home,
                        game = savedGame,
                        playerCount = savedGame.playerCount,
                        names = savedGame.players.map { it.name },
                        viewingDealIndex = null,
                        draftRules = savedGame.rules,
                        archives = archives,
                        darkTheme = darkTheme,
                        language = language,
                    )
                } else {
                    // Without a restorable game, names typed during loading are kept; otherwise
                    // four default names are seeded, and the stored rules become the draft.
                    s.copy(
                        loaded = true,
                        names = if (s.setupTouched) s.names else defaultPlayerNames(language, 4),
                        draftRules = rules,
                        archives = archives,
                        darkTheme = darkTheme,
                        language = language,
                    )
                }
            }
        }
    }

    /**
     * 切换浅色/深色主题并持久化。
     */
    fun toggleDarkTheme() {
        // The new value is read once, so the shown and stored values match; the write runs on IO
        // without being awaited.
        val next = !_ui.value.darkTheme
        _ui.update { it.copy(darkTheme = next) }
        viewModelScope.launch(Dispatchers.IO) { repo.isDarkTheme = next }
    }

    /** 切换 UI 语言并持久化；仍为默认名的玩家姓名随语言更新。 */
    fun setLanguage(language: AppLanguage) {
        // Only names still equal to a default for their seat are replaced. For example, seat 2's
        // default in the old language becomes seat 2's default in the new one.
        _ui.update { s ->
            s.copy(
                language = language,
                names = s.names.mapIndexed { index, name ->
                    if (isDefaultPlayerName(name, index)) {
                        defaultPlayerName(language, index)
                    } else {
                        name
                    }
                },
            )
        }
        viewModelScope.launch(Dispatchers.IO) { repo.setLanguageCode(language.code) }
    }

    /** 打开「关于」；返回时恢复到调用前的 [Screen]。 */
    fun openAbout() {
        // Stores the current screen so closeAbout can return to it.
        _ui.update { s ->
            s.copy(previousScreen = s.screen, screen = Screen.About)
        }
    }

    /**
     * Returns to previousScreen and depends on openAbout having set it.
     */
    fun closeAbout() {
        _ui.update { s ->
            s.copy(screen = s.previousScreen)
        }
    }

    /**
     * Also clears past-deal viewing and editing, so play resumes at the live deal.
     */
    fun goHome() = _ui.update {
        it.copy(screen = Screen.Home, viewingDealIndex = null, editingPastDeal = false)
    }

    /**
     * Resets setupTouched, so the setup counts as unedited until the user changes something.
     */
    fun openSetup() = _ui.update { it.copy(screen = Screen.Setup, setupTouched = false) }

    fun continueCurrentGame() {
        // Does nothing without a game. A finished game opens Results; otherwise Play opens at the
        // live deal.
        val g = _ui.value.game ?: return
        val screen = if (g.isFinished) Screen.Results else Screen.Play
        _ui.update { it.copy(screen = screen, viewingDealIndex = null, editingPastDeal = false) }
    }

    /**
     * Reloads the list on IO in its own coroutine, so callers keep seeing the old list until it
     * finishes.
     */
    private fun refreshArchives() {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) { repo.listArchives() }
            _ui.update { it.copy(archives = list) }
        }
    }

    /**
     * Saves on IO without waiting. Callers publish the new state at once, so a slow or failed
     * write does not show in the UI.
     */
    private fun persist(g: GameState) {
        viewModelScope.launch(Dispatchers.IO) { repo.save(g) }
    }

    fun setPlayerCount(count: Int) {
        // Only 3 or 4 players are accepted; any other count throws IllegalArgumentException.
        require(count in 3..4)
        // Resizes names to count, keeping existing names and giving new seats their defaults.
        // Going from 3 to 4 adds the seat-4 default; going from 4 to 3 drops the last name.
        _ui.update { s ->
            s.copy(
                playerCount = count,
                names = List(count) { i -> s.names.getOrElse(i) { defaultPlayerName(s.language, i) } },
                setupTouched = true,
            )
        }
    }

    fun setName(index: Int, name: String) {
        _ui.update { s ->
            val names = s.names.toMutableList()
            // An index outside the list is ignored, but setup is still marked as touched.
            if (index in names.indices) names[index] = name
            s.copy(names = names, setupTouched = true)
        }
    }

    fun setGameTitle(title: String) = _ui.update { it.copy(gameTitle = title, setupTouched = true) }

    fun startGame() {
        // Takes only the first playerCount names and replaces each blank one with its seat
        // default; a blank third name becomes the default numbered 3.
        val blankIndexed = _ui.value.names.take(_ui.value.playerCount).mapIndexed { i, name ->
            if (name.isBlank()) defaultPlayerName(_ui.value.language, i) else name
        }
        val rules = _ui.value.draftRules
        val title = _ui.value.gameTitle
        // The new game is persisted before the UI moves to Atuzva, where the first dealer is
        // picked. The title is cleared for the next setup.
        val g = GameController.createNewGame(blankIndexed, rules, title)
        persist(g)
        _ui.update {
            it.copy(
                screen = Screen.Atuzva,
                game = g,
                names = blankIndexed,
                gameTitle = "",
                setupTouched = false,
                viewingDealIndex = null,
                editingPastDeal = false,
            )
        }
    }

    /** 选定谁是第 1 局的庄家，然后进入对局 */
    fun finishAtuzva(firstDealerId: Int) {
        viewModelScope.launch {
            // Holding the mutex means this sees the game written by any earlier mutation; with no
            // game it returns without change.
            mutateMutex.withLock {
                val g = _ui.value.game ?: return@withLock
                val next = GameController.setFirstDealer(g, firstDealerId)
                persist(next)
                _ui.update { it.copy(screen = Screen.Play, game = next) }
            }
        }
    }

    fun renamePlayer(playerId: Int, name: String) {
        viewModelScope.launch {
            mutateMutex.withLock {
                val g = _ui.value.game ?: return@withLock
                val next = GameController.renamePlayer(g, playerId, name)
                persist(next)
                // Setup names are resynced from the game, so a later new game starts with the
                // renamed players.
                _ui.update {
                    it.copy(
                        game = next,
                        names = next.players.map { p -> p.name },
                    )
                }
            }
        }
    }

    /** 清除存档，回到开始新局 */
    fun discardAndSetup() {
        // Clearing and the archive refresh run as separate coroutines in no fixed order, and the
        // UI reset below waits for neither, so the refreshed list may not reflect the clear.
        viewModelScope.launch(Dispatchers.IO) { repo.clear() }
        refreshArchives()
        // Builds a fresh UiState with no game, carrying over only player setup, draft rules,
        // archives, theme and language.
        _ui.update { s ->
            UiState(
                loaded = true,
                screen = Screen.Setup,
                playerCount = s.playerCount,
                names = s.names,
                setupTouched = false,
                draftRules = s.draftRules,
                archives = s.archives,
                darkTheme = s.darkTheme,
                language = s.language,
            )
        }
    }

    /** 保存当前局到存档，并开始新局设置（不清空旧存档） */
    fun saveAndNewGame() {
        viewModelScope.launch {
            // Under the mutex these steps run in order: archive the current game if there is one,
            // clear the saved game, reload archives, then reset to Setup with the reloaded list.
            mutateMutex.withLock {
                val g = _ui.value.game
                if (g != null) {
                    withContext(Dispatchers.IO) { repo.archiveGame(g) }
                }
                withContext(Dispatchers.IO) { repo.clear() }
                val refreshed = withContext(Dispatchers.IO) { repo.listArchives() }
                _ui.update { s ->
                    UiState(
                        loaded = true,
                        screen = Screen.Setup,
                        playerCount = s.playerCount,
                        names = s.names,
                        setupTouched = false,
                        draftRules = s.draftRules,
                        archives = refreshed,
                        darkTheme = s.darkTheme,
                        language = s.language,
                    )
                }
            }
        }
    }

    fun startNewGameFromHome() {
        val g = _ui.value.game
        // An unfinished game is archived before setup. A finished game is not archived here; the
        // saved current game is just cleared and dropped from state.
        when {
            g != null && !g.isFinished -> saveAndNewGame()    // 保存后返回设置
            g != null && g.isFinished -> {                    // 对局结束，直接新开
                viewModelScope.launch(Dispatchers.IO) { repo.clear() }
                _ui.update { it.copy(game = null, screen = Screen.Setup, setupTouched = false) }
            }
            else -> openSetup()
        }
    }

    fun saveToArchive() {
        viewModelScope.launch {
            // Archives without taking the mutex or changing the current game, then refreshes the
            // list.
            val g = _ui.value.game ?: return@launch
            withContext(Dispatchers.IO) { repo.archiveGame(g) }
            refreshArchives()
        }
    }

    /** 调出已存局，自动保存当前进行中局 */
    fun resumeArchive(id: String) {
        viewModelScope.launch {
            mutateMutex.withLock {
                // Returns without change if the id does not load. An unfinished current game is
                // archived first so it is kept, then the loaded state is saved as the current
                // game.
                val archived = withContext(Dispatchers.IO) { repo.loadArchive(id) } ?: return@withLock
                val cur = _ui.value.game
                if (cur != null && !cur.isFinished) {
                    withContext(Dispatchers.IO) { repo.archiveGame(cur) }
                }
                withContext(Dispatchers.IO) { repo.save(archived.state) }
                val refreshed = withContext(Dispatchers.IO) { repo.listArchives() }
                _ui.update { s ->
                    s.copy(
                        game = archived.state,
                        screen = if (archived.state.isFinished) Screen.Results else Screen.Play,
                        previousScreen = Screen.Setup,
                        playerCount = archived.state.playerCount,
                        names = archived.state.players.map { it.name },
                        draftRules = archived.state.rules,
                        viewingDealIndex = null,
                        editingPastDeal = false,
                        archives = refreshed,
                    )
                }
            }
        }
    }

    fun deleteArchive(id: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { repo.deleteArchive(id) }
            refreshArchives()
        }
    }

    /**
     * The refresh is asynchronous, so the Archive screen may first show the previous list.
     */
    fun openArchive() {
        refreshArchives()
        _ui.update { s ->
            s.copy(screen = Screen.Archive, previousScreen = s.screen)
        }
    }

    fun closeArchive() {
        _ui.update { s ->
            s.copy(screen = s.previousScreen)
        }
    }

    /**
     * Renames on IO, then reloads the list so the new title appears.
     */
    fun renameArchive(id: String, title: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { repo.updateArchiveTitle(id, title) }
            refreshArchives()
        }
    }

    fun renameCurrentGame(title: String) = mutate { GameController.renameGame(it, title) }

    fun setTrumpSuit(suit: TrumpSuit?) = mutate { GameController.setTrumpSuit(it, suit) }

    /**
     * Common path for game edits: block runs on the latest game under the mutex, and the result is
     * persisted and then published. Only when block moves the game from unfinished to finished is
     * the result also archived and the list reloaded, so each game is archived once by this path.
     */
    private fun mutate(block: (GameState) -> GameState) {
        viewModelScope.launch {
            mutateMutex.withLock {
                val g = _ui.value.game ?: return@withLock
                val next = block(g)
                persist(next)
                if (next.isFinished && !g.isFinished) {
                    withContext(Dispatchers.IO) { repo.archiveGame(next) }
                }
                // 对局刚结束时重新读取档案列表
                val refreshedArchives = if (next.isFinished && !g.isFinished) {
                    withContext(Dispatchers.IO) { repo.listArchives() }
                } else _ui.value.archives
                _ui.update {
                    it.copy(
                        game = next,
                        // 局终进入结果页；仍在设置页时切到对局页
                        screen = when {
                            // A finished game always goes to Results and drops any viewed or
                            // edited past deal.
                            next.isFinished -> Screen.Results
                            it.screen == Screen.Setup -> Screen.Play
                            else -> it.screen
                        },
                        archives = refreshedArchives,
                        viewingDealIndex = if (next.isFinished) null else it.viewingDealIndex,
                        editingPastDeal = if (next.isFinished) false else it.editingPastDeal,
                    )
                }
            }
        }
    }

    fun confirmBids() = mutate { GameController.confirmBids(it) }

    fun backToBidding() = mutate { GameController.backToBidding(it) }

    fun confirmDeal() {
        mutate { GameController.confirmDeal(it) }
        // This runs at once, before the launched mutate applies the deal, so viewing state is
        // cleared first.
        _ui.update { it.copy(viewingDealIndex = null, editingPastDeal = false) }
    }

    fun openScoreboard() = _ui.update { it.copy(screen = Screen.Scoreboard) }

    fun backToPlay() {
        // Picks the return screen from the current game: Results if it is finished, Play if it
        // exists, otherwise Home.
        val g = _ui.value.game
        _ui.update {
            it.copy(
                screen = when {
                    g != null && g.isFinished -> Screen.Results
                    g != null -> Screen.Play
                    else -> Screen.Home
                },
            )
        }
    }

    // ===== 规则编辑 =====

    /** 有当前局时以其规则作为草稿，否则沿用现有草稿规则。 */
    fun openRules() {
        _ui.update { s ->
            val source = s.game?.rules ?: s.draftRules
            s.copy(screen = Screen.Rules, draftRules = source, previousScreen = s.screen)
        }
    }

    fun closeRules() {
        _ui.update { s ->
            s.copy(screen = s.previousScreen)
        }
    }

    fun updateDraftRules(rules: ScoringRules) {
        _ui.update { it.copy(draftRules = rules) }
    }

    fun resetDraftRulesToDefault() {
        _ui.update { it.copy(draftRules = ScoringRules.default) }
    }

    /** 保存草稿规则：有当前局且不是从设置页或首页进入时写入当前局（可选重算），否则只保存规则。 */
    fun saveRules(rescoreGame: Boolean) {
        // The draft is read before launching, so edits made while waiting for the mutex are not
        // saved.
        val rules = _ui.value.draftRules
        viewModelScope.launch {
            mutateMutex.withLock {
                val g = _ui.value.game
                // 有当前局且不是从设置页或首页进入 → 写入当前局
                if (g != null && _ui.value.previousScreen != Screen.Setup && _ui.value.previousScreen != Screen.Home) {
                    // With rescore, GameController recomputes scores under the new rules. Without
                    // it, only the rules field changes and earlier scores stay as they were.
                    if (rescoreGame) {
                        val next = GameController.applyRulesAndRescore(g, rules)
                        persist(next)
                        withContext(Dispatchers.IO) { repo.saveRules(rules) }
                        _ui.update { s -> s.copy(screen = s.previousScreen, game = next, draftRules = rules) }
                    } else {
                        val next = g.copy(rules = rules)
                        persist(next)
                        withContext(Dispatchers.IO) { repo.saveRules(rules) }
                        _ui.update { s -> s.copy(screen = s.previousScreen, game = next, draftRules = rules) }
                    }
                } else {
                    // 无当前局或从设置页/首页进入 → 只保存规则，不碰当前局
                    withContext(Dispatchers.IO) { repo.saveRules(rules) }
                    _ui.update { s -> s.copy(screen = s.previousScreen, draftRules = rules) }
                }
            }
        }
    }

    fun newGameFromResults() = saveAndNewGame()         // 保存当前局 → 设置页创建新局

    fun openDeal(index: Int) {
        viewModelScope.launch {
            // Prefers the persisted game over the in-memory one, so opening a deal drops unsaved
            // in-memory changes such as an abandoned past-deal edit.
            val g = withContext(Dispatchers.IO) { repo.load() }
                ?: _ui.value.game ?: return@launch
            // A finished game allows indices up to its highest confirmed deal; a running game
            // allows up to the current deal. With currentDealIndex 5, indices 0 to 5 are valid.
            val maxIndex = if (g.isFinished) {
                g.confirmedDeals.maxOfOrNull { it.index } ?: return@launch
            } else {
                g.currentDealIndex
            }
            if (index < 0 || index > maxIndex) return@launch
            _ui.update { s ->
                val progressIndex = if (index == g.currentDealIndex && !g.isFinished) null else index
                s.copy(screen = Screen.Play, game = g, viewingDealIndex = progressIndex, editingPastDeal = false)
            }
        }
    }

    fun goPrevDeal() {
        val g = _ui.value.game ?: return
        val current = _ui.value.viewingDealIndex ?: g.currentDealIndex
        // Starts from the viewed deal, or from the live one when none is viewed, and stops at 0.
        if (current > 0) openDeal(current - 1)
    }

    fun goNextDeal() {
        val g = _ui.value.game ?: return
        val current = _ui.value.viewingDealIndex ?: g.currentDealIndex
        // Uses the same upper bound that openDeal checks.
        val maxIndex = if (g.isFinished) g.confirmedDeals.maxOfOrNull { it.index } ?: return else g.currentDealIndex
        if (current < maxIndex) openDeal(current + 1)
    }

    /** 把正在查看的已确认局的结果载入输入，开始修改该局 */
    fun startEditingPastDeal() {
        val idx = _ui.value.viewingDealIndex ?: return
        val cur = _ui.value.game ?: return
        val deal = cur.confirmedDeals.firstOrNull { it.index == idx } ?: return
        // Copies each player's confirmed bid and tricks, and the deal's trump, into in-memory
        // inputs only. Nothing is persisted until saveEditedDeal.
        val filledInputs = deal.results.associate { r ->
            r.playerId to PlayerDealInput(bid = r.bid, tricks = r.tricks)
        }
        _ui.update { s ->
            s.copy(
                game = cur.copy(
                    inputs = filledInputs,
                    trumpSuit = deal.trumpSuit,
                    trumpNote = deal.trumpNote,
                ),
                editingPastDeal = true,
            )
        }
    }

    fun cancelEditingPastDeal() {
        // 丟弃内存改动，从持久化重新载入
        viewModelScope.launch {
            // Without a saved game this returns and leaves edit mode on.
            val fresh = withContext(Dispatchers.IO) { repo.load() } ?: return@launch
            _ui.update { s ->
                s.copy(game = fresh, editingPastDeal = false)
            }
        }
    }

    fun saveEditedDeal() {
        viewModelScope.launch {
            mutateMutex.withLock {
                val state = _ui.value
                val g = state.game ?: return@withLock
                val idx = state.viewingDealIndex ?: return@withLock
                // Saves only while a viewed deal is in edit mode.
                if (!state.editingPastDeal) return@withLock
                val inputs = g.players.associate { p ->
                    val inp = g.inputs[p.id] ?: return@withLock
                    val b = inp.bid ?: return@withLock
                    val t = inp.tricks ?: return@withLock
                    p.id to (b to t)
                }
                val persisted = withContext(Dispatchers.IO) { repo.load() }
                // The edit is applied to the persisted game, so the inputs borrowed for editing do
                // not end up in the saved live deal. The in-memory game is used only when nothing
                // is saved.
                val recalculated = GameController.updateConfirmedDeal(persisted ?: g, idx, inputs, g.trumpSuit)
                persist(recalculated)
                _ui.update { s -> s.copy(game = recalculated, viewingDealIndex = idx, editingPastDeal = false) }
            }
        }
    }

    fun adjustValue(playerId: Int, delta: Int, forTricks: Boolean) {
        viewModelScope.launch {
            mutateMutex.withLock {
                val g = _ui.value.game ?: return@withLock
                val idx = _ui.value.viewingDealIndex
                val editingPast = _ui.value.editingPastDeal && idx != null
                // Card count and dealer come from the confirmed deal being edited, otherwise from
                // the current deal; if neither exists, the change is ignored.
                val cardsPerPlayer = when {
                    editingPast -> {
                        val deal = g.confirmedDeals.firstOrNull { it.index == idx } ?: return@withLock
                        deal.cardsPerPlayer
                    }
                    else -> {
                        g.currentDeal?.cardsPerPlayer ?: return@withLock
                    }
                }

                val dealerId = when {
                    editingPast -> g.confirmedDeals.firstOrNull { it.index == idx }?.dealerId ?: return@withLock
                    else -> g.currentDeal?.dealerId ?: return@withLock
                }

                val inp = g.inputs[playerId]
                val next = if (forTricks) {
                    // Tricks are clamped to the range GameController allows this player given the
                    // others' inputs; an unset value starts from the low end of that range.
                    val r = GameController.tricksRange(g.players, g.inputs, playerId, cardsPerPlayer)
                    val cur = inp?.tricks ?: r.first
                    val clamped = (cur + delta).coerceIn(r.first, r.last)
                    if (editingPast) {
                        val deal = g.confirmedDeals.first { it.index == idx }
                        // While editing history, tricks change only the inputs map, not the live
                        // game through setTricks.
                        val inputs = GameController.applyTricksInputs(g.players, g.inputs, playerId, clamped, cardsPerPlayer, deal.dealerId)
                        g.copy(inputs = inputs)
                    } else {
                        GameController.setTricks(g, playerId, clamped)
                    }
                } else {
                    // Bids start from 0 and stay within 0..cardsPerPlayer.
                    val cur = inp?.bid ?: 0
                    var clamped = (cur + delta).coerceIn(0, cardsPerPlayer)

                    // 庄家叫牌不能等于禁止值：跳过该值，仍落在禁止值上则不改变
                    if (playerId == dealerId) {
                        val others = g.players.filter { it.id != playerId }
                        val otherBids = others.mapNotNull { g.inputs[it.id]?.bid }
                        // The check applies only once every other player has bid. If the step
                        // lands on the forbidden value, it steps once more. With forbidden 2 and
                        // delta +1 from 1, the bid becomes 3; but if cardsPerPlayer is 2, it
                        // clamps back to 2 and the change is dropped.
                        if (otherBids.size == g.players.size - 1) {
                            val forbidden = ScoringEngine.forbiddenDealerBid(otherBids, cardsPerPlayer)
                            if (forbidden != null && clamped == forbidden) {
                                clamped = (clamped + delta).coerceIn(0, cardsPerPlayer)
                                if (clamped == forbidden) return@withLock
                            }
                        }
                    }

                    if (editingPast) {
                        g.copy(
                            inputs = g.inputs.toMutableMap().apply {
                                put(playerId, (inp ?: PlayerDealInput()).copy(bid = clamped))
                            }
                        )
                    } else {
                        GameController.setBid(g, playerId, clamped)
                    }
                }
                // In edit mode changes stay in memory. Live changes are persisted only when no
                // deal is being viewed; viewing an older deal without editing publishes nothing.
                if (editingPast) {
                    _ui.update { s -> s.copy(game = next) }
                } else if (idx == null) {
                    // 当前局（未查看历史局）→ 自动持久化
                    persist(next)
                    _ui.update { s -> s.copy(game = next) }
                }
            }
        }
    }

    fun setTrumpSuitForEdit(suit: TrumpSuit?) {
        // Outside edit mode this takes the persisted mutate path. In edit mode it only changes the
        // in-memory trump, without the mutex.
        if (!_ui.value.editingPastDeal) { setTrumpSuit(suit); return }
        _ui.update { s ->
            val g = s.game ?: return@update s
            s.copy(game = g.copy(trumpSuit = suit))
        }
    }
}
