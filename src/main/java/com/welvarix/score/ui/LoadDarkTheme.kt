/*
 * Reads the repository's isDarkTheme property from inside a suspending view model extension.
 */
package com.welvarix.score.ui

internal suspend fun GameViewModel.loadDarkTheme(): Boolean = repo.isDarkTheme
