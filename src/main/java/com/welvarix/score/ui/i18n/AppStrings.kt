package com.welvarix.score.ui.i18n

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

/** All UI strings for one language. */
data class AppStrings(
    val language: AppLanguage,
    val extra: ExtraStrings,
    // App + branding
    val appName: String,
    val appTagline: String,

    // Home menu items
    val continueGame: String,
    val seeResult: String,
    val newGame: String,
    val newGameEllipsis: String,
    val pastGames: String,
    val scoringRules: String,
    val aboutApp: String,
    val lightTheme: String,
    val darkTheme: String,
    val appLanguage: String,

    // Setup screen
    val homeTitle: String,
    val newGameTitle: String,
    val gameNameOptional: String,
    val playersLabel: String,
    val startGame: String,
    val playersHelper: String,

    // Game screen tabs + top bar
    val tabTable: String,
    val tabReport: String,
    val underBids: String,
    val underTricks: String,
    val toTricks: String,
    val saveDeal: String,
    val backToBids: String,
    val trumpLabel: String,
    val pickTrump: String,
    val declarerLabel: String,
    val pulkaPremiumNow: String,

    // Sidebar in Table tab
    val dealShort: String,
    val pulka: String,
    val edit: String,
    val viewing: String,
    val editingMode: String,
    val saveChanges: String,
    val cancel: String,
    val done: String,
    val total: String,

    // Color legend
    val suitsLabel: String,
    val golden: String,
    val exact: String,
    val hisht: String,
    val missed: String,

    // About dialog
    val aboutTitle: String,
    val aboutBody: String,
    val setVersion: String,
    val privacyPolicy: String,

    // Common
    val back: String,
    val currentGame: String,
    val pastGamesTitle: String,
    val gameOverTitle: String,
    val backToHome: String,
    val playerDefault: String,
    val untitledGame: String,
    val newDeal: String,
    val playerNames: String,
    val saveToArchive: String,
    val newGameArrow: String,
    val undealt: String,
    val immediateFail: String,
    val trickSum: String,
    val gameOver: String,
    val dealHistory: String,
    val archiveAndNew: String,
)

/**
 * staticCompositionLocalOf makes Compose recompose the whole subtree below a provider when the
 * value changes, instead of tracking individual reads. That suits this value because it only
 * changes on a language switch, which touches nearly every label anyway. The default is English,
 * so any composable read outside a provider gets the English table rather than failing.
 */
val LocalAppStrings = staticCompositionLocalOf { StringsEn }

/**
 * This is the English table and the fallback returned by the local when nothing is provided. Every
 * language table must fill every AppStrings parameter. The language field has to match the table,
 * because stringsFor and this field are expected to agree. For example, StringsRu carries
 * AppLanguage.Russian and is what stringsFor returns for Russian. Text beyond the fields named
 * here lives in the separate extra object, one per language.
 */
val StringsEn = AppStrings(
    language = AppLanguage.English,
    extra = ExtraEn,
    appName = "Jokers", appTagline = "Deal scorekeeper",
    continueGame = "Continue game", seeResult = "View results", newGame = "New game", newGameEllipsis = "New game…",
    pastGames = "Game archive", scoringRules = "Scoring rules", aboutApp = "About",
    lightTheme = "Light theme", darkTheme = "Dark theme", appLanguage = "Language",

    homeTitle = "Home", newGameTitle = "New game",
    gameNameOptional = "Game title", playersLabel = "Players", startGame = "Start game",
    playersHelper = "Name order = seating order. Atuzva picks who deals first.",

    tabTable = "Table", tabReport = "Record",
    underBids = "Bids", underTricks = "Tricks", toTricks = "To tricks", saveDeal = "Save deal",
    backToBids = "Back to bids",
    trumpLabel = "Trump", pickTrump = "Choose trump — required", declarerLabel = "Dealer",
    pulkaPremiumNow = "Premium", dealShort = "Deal",
    pulka = "Pulka", edit = "Edit", viewing = "Viewing", editingMode = "Editing",
    saveChanges = "Save changes", cancel = "Cancel", done = "Save",

    total = "Total", suitsLabel = "Colors", golden = "Golden", exact = "Exact",
    hisht = "Hisht", missed = "Miss",

    aboutTitle = "About",
    aboutBody = "Jokers is an offline scorekeeper for the card game Jokers (3–4 players): bids, tricks, trump, automatic scoring and pool bonuses.\n\nDark card-table look, original artwork. No account, no internet required.",
    setVersion = "Version", privacyPolicy = "Privacy policy",
    back = "Back", currentGame = "Current game", pastGamesTitle = "Finished game",
    gameOverTitle = "Game finished", backToHome = "Home",

    playerDefault = "Player",
    untitledGame = "Untitled", newDeal = "New deal", playerNames = "Player names",
    saveToArchive = "Save to archive", newGameArrow = "New game…",
    undealt = "Left to take", immediateFail = "Max", trickSum = "Tricks sum",
    gameOver = "Final standings", dealHistory = "Deal history",
    archiveAndNew = "Archive & new game",
)

/**
 * This is the Russian table. Its strings are noticeably longer than the English ones, for example
 * "Выберите козырь — обязательно" against "Choose trump — required". Layouts sized to English text
 * should be checked against this table.
 */
val StringsRu = AppStrings(
    language = AppLanguage.Russian,
    extra = ExtraRu,
    appName = "Джокеры", appTagline = "Счётчик партии",
    continueGame = "Продолжить партию", seeResult = "Смотреть итог", newGame = "Новая партия", newGameEllipsis = "Новая партия…",
    pastGames = "Архив партий", scoringRules = "Правила очков", aboutApp = "О приложении",
    lightTheme = "Светлая тема", darkTheme = "Тёмная тема", appLanguage = "Язык",
    homeTitle = "Главная", newGameTitle = "Новая партия", gameNameOptional = "Название партии",
    playersLabel = "Игроки", startGame = "Начать партию",
    playersHelper = "Порядок имён = как сели за столом. Атузва выберет, кто сдаёт первым.",
    tabTable = "Таблица", tabReport = "Запись", underBids = "Заказы", underTricks = "Взятки", toTricks = "К взяткам",
    saveDeal = "Записать сдачу", backToBids = "Назад к заказам", trumpLabel = "Козырь",
    pickTrump = "Выберите козырь — обязательно", declarerLabel = "Сдаёт", pulkaPremiumNow = "Премия",
    dealShort = "Сдача", pulka = "Пулька", edit = "Изменить",
    viewing = "Просмотр", editingMode = "Редактирование", saveChanges = "Сохранить правки",
    cancel = "Отмена", done = "Сохранить", total = "Итого", suitsLabel = "Цвета",
    golden = "Золотой", exact = "Точно", hisht = "Хишт", missed = "Мимо",
    aboutTitle = "О приложении",
    aboutBody = "«Джокеры» — офлайн-счётчик для карточной игры «Джокеры» (3–4 игрока): заказы, взятки, козырь, автоподсчёт и бонусы пулек.\n\nТёмный карточный стиль, оригинальный арт. Без аккаунта и интернета.",
    setVersion = "Версия", privacyPolicy = "Политика конфиденциальности",
    back = "Назад", currentGame = "Текущая партия", pastGamesTitle = "Завершённая партия",
    gameOverTitle = "Партия закончена", backToHome = "На главную", playerDefault = "Игрок",
    untitledGame = "Без названия", newDeal = "Новая сдача",
    playerNames = "Имена игроков", saveToArchive = "Сохранить в архив", newGameArrow = "Новая партия…",
    undealt = "Осталось взять", immediateFail = "Макс.", trickSum = "Сумма взяток",
    gameOver = "Итог партии", dealHistory = "История сдач", archiveAndNew = "В архив и новая партия",
)

/**
 * This is the German table. The labels done and saveChanges read differently here ("Speichern" and
 * "Änderungen speichern"). In the French table, by contrast, both are "Enregistrer", so screens
 * cannot rely on these two texts differing.
 */
val StringsDe = AppStrings(
    language = AppLanguage.German,
    extra = ExtraDe,
    appName = "Jokers", appTagline = "Punktezähler",
    continueGame = "Spiel fortsetzen", seeResult = "Ergebnis ansehen", newGame = "Neues Spiel", newGameEllipsis = "Neues Spiel…",
    pastGames = "Archiv", scoringRules = "Punktregeln", aboutApp = "Über die App",
    lightTheme = "Helles Design", darkTheme = "Dunkles Design", appLanguage = "Sprache",
    homeTitle = "Start", newGameTitle = "Neues Spiel", gameNameOptional = "Spielname",
    playersLabel = "Spieler", startGame = "Spiel starten",
    playersHelper = "Namensreihenfolge = Sitzordnung. Atuzva wählt den ersten Geber.",
    tabTable = "Tabelle", tabReport = "Eingabe", underBids = "Ansagen", underTricks = "Stiche", toTricks = "Zu den Stichen",
    saveDeal = "Runde speichern", backToBids = "Zurück zu Ansagen", trumpLabel = "Trumpf",
    pickTrump = "Trumpf wählen — Pflicht", declarerLabel = "Gibt", pulkaPremiumNow = "Prämie",
    dealShort = "Runde", pulka = "Pulka", edit = "Bearbeiten",
    viewing = "Ansicht", editingMode = "Bearbeitung", saveChanges = "Änderungen speichern",
    cancel = "Abbrechen", done = "Speichern", total = "Summe", suitsLabel = "Farben",
    golden = "Golden", exact = "Exakt", hisht = "Hisht", missed = "Daneben",
    aboutTitle = "Über die App",
    aboutBody = "Jokers ist ein Offline-Punktezähler für das Kartenspiel Jokers (3–4 Spieler): Ansagen, Stiche, Trumpf, automatische Punkte und Pulka-Boni.\n\nDunkles Kartendesign, originale Grafik. Kein Konto, kein Internet.",
    setVersion = "Version", privacyPolicy = "Datenschutz",
    back = "Zurück", currentGame = "Aktuelles Spiel", pastGamesTitle = "Beendetes Spiel",
    gameOverTitle = "Spiel beendet", backToHome = "Zur Startseite", playerDefault = "Spieler",
    untitledGame = "Ohne Titel", newDeal = "Neue Runde",
    playerNames = "Spielernamen", saveToArchive = "Im Archiv speichern", newGameArrow = "Neues Spiel…",
    undealt = "Reststiche", immediateFail = "Max.", trickSum = "Stichsumme",
    gameOver = "Endstand", dealHistory = "Rundenverlauf", archiveAndNew = "Archiv & neues Spiel",
)

/**
 * This is the French table. Both done and saveChanges are "Enregistrer", and dealShort and
 * declarerLabel are both "Donne". Screens that show two of these side by side will show identical
 * text in French.
 */
val StringsFr = AppStrings(
    language = AppLanguage.French,
    extra = ExtraFr,
    appName = "Jokers", appTagline = "Compteur de partie",
    continueGame = "Continuer la partie", seeResult = "Voir le résultat", newGame = "Nouvelle partie", newGameEllipsis = "Nouvelle partie…",
    pastGames = "Archives", scoringRules = "Règles de points", aboutApp = "À propos",
    lightTheme = "Thème clair", darkTheme = "Thème sombre", appLanguage = "Langue",
    homeTitle = "Accueil", newGameTitle = "Nouvelle partie", gameNameOptional = "Nom de la partie",
    playersLabel = "Joueurs", startGame = "Commencer",
    playersHelper = "Ordre des noms = places à table. Atuzva choisit qui donne en premier.",
    tabTable = "Tableau", tabReport = "Saisie", underBids = "Annonces", underTricks = "Plis", toTricks = "Vers les plis",
    saveDeal = "Enregistrer la donne", backToBids = "Retour aux annonces", trumpLabel = "Atout",
    pickTrump = "Choisissez l'atout — obligatoire", declarerLabel = "Donne", pulkaPremiumNow = "Prime",
    dealShort = "Donne", pulka = "Pulka", edit = "Modifier",
    viewing = "Lecture", editingMode = "Édition", saveChanges = "Enregistrer",
    cancel = "Annuler", done = "Enregistrer", total = "Total", suitsLabel = "Couleurs",
    golden = "Doré", exact = "Exact", hisht = "Hisht", missed = "Raté",
    aboutTitle = "À propos",
    aboutBody = "Jokers est un compteur hors ligne pour le jeu de cartes Jokers (3–4 joueurs) : annonces, plis, atout, calcul automatique et bonus de pulka.\n\nStyle carte sombre, illustration originale. Sans compte ni internet.",
    setVersion = "Version", privacyPolicy = "Politique de confidentialité",
    back = "Retour", currentGame = "Partie en cours", pastGamesTitle = "Partie terminée",
    gameOverTitle = "Partie finie", backToHome = "Accueil", playerDefault = "Joueur",
    untitledGame = "Sans titre", newDeal = "Nouvelle donne",
    playerNames = "Noms des joueurs", saveToArchive = "Enregistrer dans les archives", newGameArrow = "Nouvelle partie…",
    undealt = "Reste à prendre", immediateFail = "Max.", trickSum = "Somme des plis",
    gameOver = "Classement final", dealHistory = "Historique", archiveAndNew = "Archiver et nouvelle partie",
)

/**
 * This is the Italian table. Both edit and editingMode are "Modifica", so a button and a mode
 * banner can read the same.
 */
val StringsIt = AppStrings(
    language = AppLanguage.Italian,
    extra = ExtraIt,
    appName = "Jokers", appTagline = "Segnapunti",
    continueGame = "Continua partita", seeResult = "Vedi risultato", newGame = "Nuova partita", newGameEllipsis = "Nuova partita…",
    pastGames = "Archivio", scoringRules = "Regole punteggio", aboutApp = "Informazioni",
    lightTheme = "Tema chiaro", darkTheme = "Tema scuro", appLanguage = "Lingua",
    homeTitle = "Home", newGameTitle = "Nuova partita", gameNameOptional = "Nome partita",
    playersLabel = "Giocatori", startGame = "Inizia",
    playersHelper = "Ordine nomi = posti a tavola. Atuzva sceglie chi dà per primo.",
    tabTable = "Tabella", tabReport = "Registra", underBids = "Dichiarazioni", underTricks = "Prese", toTricks = "Alle prese",
    saveDeal = "Salva mano", backToBids = "Torna alle dichiarazioni", trumpLabel = "Briscola",
    pickTrump = "Scegli la briscola — obbligatorio", declarerLabel = "Dà", pulkaPremiumNow = "Premio",
    dealShort = "Mano", pulka = "Pulka", edit = "Modifica",
    viewing = "Visualizza", editingMode = "Modifica", saveChanges = "Salva modifiche",
    cancel = "Annulla", done = "Salva", total = "Totale", suitsLabel = "Colori",
    golden = "Golden", exact = "Esatto", hisht = "Hisht", missed = "Errore",
    aboutTitle = "Informazioni",
    aboutBody = "Jokers è un segnapunti offline per il gioco di carte Jokers (3–4 giocatori): dichiarazioni, prese, briscola, calcolo automatico e bonus pulka.\n\nStile scuro da tavolo, grafica originale. Nessun account, nessuna rete.",
    setVersion = "Versione", privacyPolicy = "Informativa sulla privacy",
    back = "Indietro", currentGame = "Partita corrente", pastGamesTitle = "Partita finita",
    gameOverTitle = "Partita conclusa", backToHome = "Home", playerDefault = "Giocatore",
    untitledGame = "Senza titolo", newDeal = "Nuova mano",
    playerNames = "Nomi giocatori", saveToArchive = "Salva in archivio", newGameArrow = "Nuova partita…",
    undealt = "Rimanenti", immediateFail = "Max", trickSum = "Somma prese",
    gameOver = "Classifica finale", dealHistory = "Cronologia", archiveAndNew = "Archivia e nuova partita",
)

/**
 * This is the Spanish table. It follows the same field set as the others. The helper text keeps
 * Atuzva untranslated, as every table except Russian and Georgian does. Those two transliterate
 * the name into their own script.
 */
val StringsEs = AppStrings(
    language = AppLanguage.Spanish,
    extra = ExtraEs,
    appName = "Jokers", appTagline = "Marcador de partida",
    continueGame = "Continuar partida", seeResult = "Ver resultado", newGame = "Nueva partida", newGameEllipsis = "Nueva partida…",
    pastGames = "Archivo", scoringRules = "Reglas de puntos", aboutApp = "Acerca de",
    lightTheme = "Tema claro", darkTheme = "Tema oscuro", appLanguage = "Idioma",
    homeTitle = "Inicio", newGameTitle = "Nueva partida", gameNameOptional = "Nombre de partida",
    playersLabel = "Jugadores", startGame = "Empezar",
    playersHelper = "Orden de nombres = asientos. Atuzva elige quién reparte primero.",
    tabTable = "Tabla", tabReport = "Registro", underBids = "Apuestas", underTricks = "Bazas", toTricks = "A las bazas",
    saveDeal = "Guardar mano", backToBids = "Volver a apuestas", trumpLabel = "Triunfo",
    pickTrump = "Elige triunfo — obligatorio", declarerLabel = "Reparte", pulkaPremiumNow = "Prima",
    dealShort = "Mano", pulka = "Pulka", edit = "Editar",
    viewing = "Vista", editingMode = "Edición", saveChanges = "Guardar cambios",
    cancel = "Cancelar", done = "Guardar", total = "Total", suitsLabel = "Colores",
    golden = "Dorado", exact = "Exacto", hisht = "Hisht", missed = "Fallo",
    aboutTitle = "Acerca de",
    aboutBody = "Jokers es un marcador sin conexión para el juego de cartas Jokers (3–4 jugadores): órdenes, bazas, triunfo, cálculo automático y bonos de pulka.\n\nEstilo oscuro de mesa, arte original. Sin cuenta ni internet.",
    setVersion = "Versión", privacyPolicy = "Política de privacidad",
    back = "Atrás", currentGame = "Partida actual", pastGamesTitle = "Partida terminada",
    gameOverTitle = "Partida finalizada", backToHome = "Inicio", playerDefault = "Jugador",
    untitledGame = "Sin título", newDeal = "Nueva mano",
    playerNames = "Nombres", saveToArchive = "Guardar en archivo", newGameArrow = "Nueva partida…",
    undealt = "Restan", immediateFail = "Máx.", trickSum = "Suma de bazas",
    gameOver = "Clasificación final", dealHistory = "Historial", archiveAndNew = "Archivar y nueva partida",
)

/**
 * This is the Georgian table. Both edit and editingMode are "რედაქტირება", and done and
 * saveChanges are both "შენახვა". Georgian text uses its own script, so the chosen fonts must
 * cover it.
 */
val StringsKa = AppStrings(
    language = AppLanguage.Georgian,
    extra = ExtraKa,
    appName = "ჯოკერები", appTagline = "ქულების აღრიცხვა",
    continueGame = "თამაშის გაგრძელება", seeResult = "შედეგის ნახვა", newGame = "ახალი თამაში", newGameEllipsis = "ახალი თამაში…",
    pastGames = "არქივი", scoringRules = "ქულების წესები", aboutApp = "აპლიკაციის შესახებ",
    lightTheme = "ნათელი თემა", darkTheme = "მუქი თემა", appLanguage = "ენა",
    homeTitle = "მთავარი", newGameTitle = "ახალი თამაში", gameNameOptional = "თამაშის სახელი",
    playersLabel = "მოთამაშეები", startGame = "დაწყება",
    playersHelper = "სახელების რიგი = ადგილები მაგიდასთან. ათუზვა ირჩევს პირველ გამცემს.",
    tabTable = "ცხრილი", tabReport = "ჩაწერა", underBids = "შეკვეთები", underTricks = "აღებები", toTricks = "აღებებზე",
    saveDeal = "ხელის შენახვა", backToBids = "შეკვეთებზე დაბრუნება", trumpLabel = "კოზირი",
    pickTrump = "აირჩიეთ კოზირი — სავალდებულო", declarerLabel = "გასცემს", pulkaPremiumNow = "პრემია",
    dealShort = "ხელი", pulka = "პულკა", edit = "რედაქტირება",
    viewing = "ნახვა", editingMode = "რედაქტირება", saveChanges = "შენახვა",
    cancel = "გაუქმება", done = "შენახვა", total = "ჯამი", suitsLabel = "ფერები",
    golden = "ოქროსფერი", exact = "ზუსტი", hisht = "ხიშტი", missed = "აცდენა",
    aboutTitle = "აპლიკაციის შესახებ",
    aboutBody = "ჯოკერები — ოფლაინ ქულების აღრიცხვა ბანქოს თამაშისთვის ჯოკერები (3–4 მოთამაშე): შეკვეთები, აღებები, კოზირი, ავტომატური ანგარიში და პულკის ბონუსები.\n\nმუქი სათამაშო სტილი, ორიგინალური გრაფიკა. ანგარიში და ინტერნეტი არ სჭირდება.",
    setVersion = "ვერსია", privacyPolicy = "კონფიდენციალურობის პოლიტიკა",
    back = "უკან", currentGame = "მიმდინარე თამაში", pastGamesTitle = "დასრულებული თამაში",
    gameOverTitle = "თამაში დასრულდა", backToHome = "მთავარზე", playerDefault = "მოთამაშე",
    untitledGame = "უსახელო", newDeal = "ახალი ხელი",
    playerNames = "სახელები", saveToArchive = "არქივში შენახვა", newGameArrow = "ახალი თამაში…",
    undealt = "დარჩა", immediateFail = "მაქს.", trickSum = "აღებების ჯამი",
    gameOver = "საბოლოო შედეგი", dealHistory = "ისტორია", archiveAndNew = "არქივი და ახალი თამაში",
)

/**
 * This is an exhaustive when with no else branch, so adding an AppLanguage entry is a compile
 * error here until a matching table is wired in. Each call returns one of the shared top-level
 * instances rather than building a new AppStrings. Switching language therefore hands the same
 * object to the local, and repeated lookups for one language compare equal.
 */
fun stringsFor(lang: AppLanguage): AppStrings = when (lang) {
    AppLanguage.English  -> StringsEn
    AppLanguage.Russian  -> StringsRu
    AppLanguage.German   -> StringsDe
    AppLanguage.French   -> StringsFr
    AppLanguage.Italian  -> StringsIt
    AppLanguage.Spanish  -> StringsEs
    AppLanguage.Georgian -> StringsKa
}

/**
 * This is a shorthand for LocalAppStrings.current. It only works inside composition, so
 * non-composable code such as view models or callbacks should take stringsFor with an explicit
 * language instead. Outside any provider it yields the English table, the default of the local.
 */
@Composable
fun appStrings(): AppStrings = LocalAppStrings.current
