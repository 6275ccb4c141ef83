package com.welvarix.score.domain.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object GameTitles {
    /**
     * Returns default game title based on the given date/time,
     * formatted as "dd.MM.yyyy HH:mm".
     */
    fun default(now: Long = System.currentTimeMillis()): String {
        // Format objects are created per call because SimpleDateFormat is not thread-safe; the
        // device locale only affects digits, since the pattern is numeric.
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        return sdf.format(Date(now))
    }
}
