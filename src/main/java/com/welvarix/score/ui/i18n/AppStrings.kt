package com.welvarix.score.ui.i18n

/** All UI strings for one language. */
data class AppStrings(
    val appLanguage: AppLanguage,
    val extra: ExtraStrings,
    // App + branding
    val appName: String,
    val tagline: String,

    // Home menu items
    val continueGame: String,
    val viewResults: String,
    val newGame: String,
    val newGameEllipsis: String,
    val archive: String,
    val rules: String,
    val about: String,
    val lightTheme: String,
    val darkTheme: String,
    val language: String,

    // Setup screen
    val home: String,
    val setupTitle: String,
    val gameTitle: String,
    val players: String,
    val startGame: String,
    val seatingHint: String,

    // Game screen tabs + top bar
    val table: String,
    val record: String,
    val bids: String,
    val tricks: String,
    val toTricks: String,
    val confirmDeal: String,
    val backToBids: String,
    val trump: String,
    val trumpRequired: String,
    val dealer: String,
    val premium: String,

    // Sidebar in Table tab
    val deal: String,
    val pulka: String,
    val edit: String,
    val viewing: String,
    val editing: String,
    val saveEdits: String,
    val cancel: String,
    val save: String,
    val totals: String,

    // Color legend
    val colorLegendTitle: String,
    val colorGolden: String,
    val colorExact: String,
    val colorHisht: String,
    val colorMiss: String,

    // About dialog
    val aboutTitle: String,
    val aboutBody: String,
    val aboutVersion: String,
    val privacyPolicy: String,

    // Common
    val back: String,
    val currentGame: String,
    val finishedGame: String,
    val partyFinished: String,
    val goHome: String,
    val playerLabel: String,
    val noName: String,
    val newDeal: String,
    val menuPlayers: String,
    val menuArchiveSave: String,
    val menuNewGame: String,
    val remainder: String,
    val maxTricks: String,
    val sumTricks: String,
    val resultsTitle: String,
    val historyDeals: String,
    val archiveAndNew: String,
)
