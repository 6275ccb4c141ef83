/*
 * Persists app data in local storage: the working game, the scoring rules and a list of archived
 * games as pretty-printed JSON files under the app's files directory, plus theme and language
 * settings in shared preferences. Each archive operation reads the whole list through
 * listArchives, edits it in memory and rewrites the file through writeArchives, so the file on
 * disk is the only state they share. Reads that fail to parse fall back to null, defaults or an
 * empty list instead of throwing. archiveAndClearCurrent chains load, archiveGame and clear to
 * move the working game into the archive.
 */
package com.welvarix.score.data

import android.content.Context
import android.content.SharedPreferences
import com.welvarix.score.domain.model.ArchivedGame
import com.welvarix.score.domain.model.GameState
import com.welvarix.score.domain.model.GameTitles
import com.welvarix.score.domain.model.ScoringRules
import java.io.File
import java.util.UUID
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class GameRepository(context: Context) {
    private val file = File(context.filesDir, "current_game.json")
    private val rulesFile = File(context.filesDir, "scoring_rules.json")
    private val archiveFile = File(context.filesDir, "archived_games.json")
    private val prefs: SharedPreferences = context.getSharedPreferences("jokers_prefs", Context.MODE_PRIVATE)

    /**
     * ignoreUnknownKeys lets files with extra fields still decode. encodeDefaults writes
     * default-valued properties too, so every field appears in the file.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        prettyPrint = true
    }

    var isDarkTheme: Boolean
        get() = prefs.getBoolean(KEY_DARK_THEME, false)
        set(value) = prefs.edit().putBoolean(KEY_DARK_THEME, value).apply()

    fun languageCode(): String = prefs.getString(KEY_LANGUAGE, "en") ?: "en"

    fun setLanguageCode(code: String) {
        prefs.edit().putString(KEY_LANGUAGE, code).apply()
    }

    fun save(state: GameState) {
        file.writeText(json.encodeToString(GameState.serializer(), state))
    }

    /**
     * Returns null both when no file exists and when its content fails to decode, so callers
     * cannot tell a missing game from an unreadable one.
     */
    fun load(): GameState? {
        if (!file.exists()) return null
        return runCatching {
            json.decodeFromString(GameState.serializer(), file.readText())
        }.getOrNull()
    }

    fun clear() {
        if (file.exists()) file.delete()
    }

    fun loadRules(): ScoringRules {
        if (!rulesFile.exists()) return ScoringRules.default
        return runCatching {
            json.decodeFromString<ScoringRules>(rulesFile.readText())
        }.getOrDefault(ScoringRules.default)
    }

    fun saveRules(rules: ScoringRules) {
        rulesFile.writeText(json.encodeToString(ScoringRules.serializer(), rules))
    }

    /**
     * The list is sorted with the newest savedAt first on every call. The indices used by the
     * update methods refer to this order, and writeArchives stores the list in it.
     */
    fun listArchives(): List<ArchivedGame> {
        if (!archiveFile.exists()) return emptyList()
        return runCatching {
            json.decodeFromString(
                ListSerializer(ArchivedGame.serializer()),
                archiveFile.readText(),
            )
        }.getOrDefault(emptyList()).sortedByDescending { it.savedAt }
    }

    private fun writeArchives(list: List<ArchivedGame>) {
        archiveFile.writeText(
            json.encodeToString(ListSerializer(ArchivedGame.serializer()), list),
        )
    }

    fun archiveGame(state: GameState, title: String? = null): ArchivedGame {
        // The title falls back from the argument, to the state's own title, to a default, and a
        // blank value is skipped at each step.
        val t = title?.takeIf { it.isNotBlank() }
            ?: state.title.takeIf { it.isNotBlank() }
            ?: GameTitles.default()
        val list = listArchives().toMutableList()
        // An existing entry with the same startedAt is replaced, so archiving the same game again
        // does not duplicate it. A startedAt of 0 never matches, so such games always get a new
        // entry.
        val existingIdx = list.indexOfFirst {
            it.state.startedAt == state.startedAt && state.startedAt != 0L
        }
        val archived = if (existingIdx >= 0) {
            list[existingIdx].copy(
                savedAt = System.currentTimeMillis(),
                title = t,
                state = state.copy(title = t),
            ).also { list[existingIdx] = it }
        } else {
            // New entries go in at index 0, so take(50) trims the oldest entries from the tail.
            // For example, with 50 stored, adding one drops the 50th-newest entry.
            ArchivedGame(
                id = UUID.randomUUID().toString(),
                savedAt = System.currentTimeMillis(),
                title = t,
                state = state.copy(title = t),
            ).also { list.add(0, it) }
        }
        // Keep at most 50 archived games
        writeArchives(list.take(50))
        return archived
    }

    fun updateArchiveTitle(id: String, title: String): Boolean {
        val list = listArchives().toMutableList()
        val idx = list.indexOfFirst { it.id == id }
        if (idx < 0) return false
        // A blank title keeps the current one, and the nested state's title is updated with it so
        // the two stay equal.
        val t = title.ifBlank { list[idx].title }
        list[idx] = list[idx].copy(title = t, state = list[idx].state.copy(title = t))
        writeArchives(list)
        return true
    }

    fun updateArchive(id: String, state: GameState, title: String? = null): Boolean {
        val list = listArchives().toMutableList()
        val idx = list.indexOfFirst { it.id == id }
        if (idx < 0) return false
        // Uses the same fallback as archiveGame, except that the last resort is the entry's
        // existing title rather than a default.
        val t = title?.takeIf { it.isNotBlank() }
            ?: state.title.takeIf { it.isNotBlank() }
            ?: list[idx].title
        list[idx] = list[idx].copy(
            savedAt = System.currentTimeMillis(),
            title = t,
            state = state.copy(title = t),
        )
        writeArchives(list)
        return true
    }

    fun loadArchive(id: String): ArchivedGame? =
        listArchives().firstOrNull { it.id == id }

    fun deleteArchive(id: String) {
        // Unknown ids are ignored, but the file is rewritten anyway.
        writeArchives(listArchives().filterNot { it.id == id })
    }

    /** Store current working game as an archived entry, then clear working slot. */
    fun archiveAndClearCurrent(title: String? = null): ArchivedGame? {
        val current = load() ?: return null
        val archived = archiveGame(current, title)
        // clear runs only after archiveGame returns, so if writing the archive throws, the working
        // game file is kept.
        clear()
        return archived
    }

    companion object {
        private const val KEY_DARK_THEME = "dark_theme"
        private const val KEY_LANGUAGE = "language"
    }
}
