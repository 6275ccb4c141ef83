package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.domain.model.ScoringRules
import com.welvarix.score.ui.i18n.AppLanguage

/**
 * The defaults describe a four-player setup, with one entry in names per player to match
 * playerCount = 4. Both screen and previousScreen start at Home, and game is null until a game is
 * set.
 */
data class UiState(
    val loaded: Boolean = false,
    val screen: Screen = Screen.Home,
    val previousScreen: Screen = Screen.Home,
    val game: GameState? = null,
    val playerCount: Int = 4,
    val names: List<String> = listOf("Player 1", "Player 2", "Player 3", "Player 4"),
    val gameTitle: String = "",
    /** Whether the user has interacted with setup. */
    val setupTouched: Boolean = false,
    /** Index of the deal being viewed, or null when none is selected. */
    val viewingDealIndex: Int? = null,
    /** True while a past deal is being edited. */
    val editingPastDeal: Boolean = false,
    /** Scoring rules being edited before use. */
    val draftRules: ScoringRules = ScoringRules.default,
    /** Archived games. */
    val archives: List<ArchivedGame> = emptyList(),
    val darkTheme: Boolean = false,
    val language: AppLanguage = AppLanguage.default
)
