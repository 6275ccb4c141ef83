/*
 * Calling this no-argument function object forwards straight to viewModel.openScoreboard.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class OpenScoreboardRef46(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.openScoreboard()
    }
}
