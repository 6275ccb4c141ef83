package com.welvarix.score.ui.i18n

/** The UI languages; [code] is what GameRepository stores, [nativeName] what the language picker shows. */
enum class AppLanguage(val code: String, val nativeName: String) {
    English("en", "English"),
    Russian("ru", "Русский"),
    German("de", "Deutsch"),
    French("fr", "Français"),
    Italian("it", "Italiano"),
    Spanish("es", "Español"),
    Georgian("ka", "ქართული");

    companion object {
        val default = English

        /** An unknown or missing code falls back to [default]. */
        fun fromCode(code: String?): AppLanguage = entries.firstOrNull { it.code == code } ?: default
    }
}
