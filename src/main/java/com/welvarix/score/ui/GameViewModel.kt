package com.welvarix.score.ui

import com.welvarix.score.ui.i18n.AppLanguage
import com.welvarix.score.ui.i18n.stringsFor

/**
 * Index is zero-based but labels start at one, e.g. index 0 gives "<label> 1".
 */
internal fun defaultPlayerName(language: AppLanguage, index: Int): String =
    "${stringsFor(language).playerLabel} ${index + 1}"

internal fun defaultPlayerNames(language: AppLanguage, count: Int): List<String> =
    List(count) { index -> defaultPlayerName(language, index) }

/**
 * True if the name matches the default label in any language, so names generated before a language
 * switch still count as default.
 */
internal fun isDefaultPlayerName(name: String, index: Int): Boolean =
    AppLanguage.entries.any { language -> name == defaultPlayerName(language, index) }
