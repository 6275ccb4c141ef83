/*
 * Lists the app's screens as singleton objects of a sealed class, so a `when` over a Screen must
 * cover every screen.
 */
package com.welvarix.score.ui

sealed class Screen {
    data object Home : Screen()
    data object Setup : Screen()
    data object Play : Screen()
    data object Scoreboard : Screen()
    data object Results : Screen()
    data object Archive : Screen()
    data object Rules : Screen()
    data object About : Screen()
    data object Atuzva : Screen()
}
