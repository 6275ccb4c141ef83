/*
 * Exercises GameRepository against the Robolectric application's files directory. Corrupt stored
 * JSON must load as nothing, default rules or an empty list. Archiving a game with the same start
 * time and title replaces its entry, a blank rename is ignored, and at most fifty archives are
 * kept. Each test builds a three-player game through GameController and pins startedAt so archives
 * can be told apart.
 */
package com.welvarix.score.data

import com.welvarix.score.domain.GameController
import com.welvarix.score.domain.model.ScoringRules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GameRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repo = GameRepository(context)
    /**
     * Overriding startedAt lets a test rebuild the same game, which is archived under the same id.
     */
    private fun game(startedAt: Long, title: String = "") =
        GameController.createNewGame(listOf("Ann", "Bob", "Cid"), title = title).copy(startedAt = startedAt)

    @Test fun corruptFilesReadAsNone() {
        listOf("current_game.json", "scoring_rules.json", "archived_games.json").forEach {
            // Every stored file gets text that cannot parse, so each loader has to fall back on
            // its own.
            File(context.filesDir, it).writeText("{ not json")
        }
        assertNull(repo.load())
        assertEquals(ScoringRules.default, repo.loadRules())
        assertTrue(repo.listArchives().isEmpty())
    }

    @Test fun archivingTheSameGameAgainReplacesItsEntry() {
        val first = repo.archiveGame(game(1L, "Club"))
        val again = repo.archiveGame(game(1L, "Club").copy(currentDealIndex = 3))
        assertEquals(first.id, again.id)
        assertEquals(3, repo.listArchives().single().state.currentDealIndex)
    }

    @Test fun blankRenameKeepsTheTitle() {
        val archived = repo.archiveGame(game(1L, "Club"))
        // A whitespace-only title still returns true but leaves "Club". The later rename is read
        // back from state.title, so it reaches the stored game state too.
        assertTrue(repo.updateArchiveTitle(archived.id, "  "))
        assertEquals("Club", repo.loadArchive(archived.id)!!.title)
        repo.updateArchiveTitle(archived.id, "Night")
        assertEquals("Night", repo.loadArchive(archived.id)!!.state.title)
    }

    @Test fun atMostFiftyArchivesAreKept() {
        (1L..51L).forEach { repo.archiveGame(game(it)) }
        val archives = repo.listArchives()
        assertEquals(50, archives.size)
        assertTrue(archives.any { it.state.startedAt == 51L })
    }
}
