/*
 * Fetches the stored language code from the repository and maps it through AppLanguage.fromCode.
 */
package com.welvarix.score.ui

import com.welvarix.score.ui.i18n.AppLanguage

internal suspend fun GameViewModel.loadLanguage(): AppLanguage = AppLanguage.fromCode(repo.languageCode())
