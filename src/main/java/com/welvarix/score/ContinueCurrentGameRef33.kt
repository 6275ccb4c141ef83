/*
 * Calling this no-argument function object forwards straight to viewModel.continueCurrentGame.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class ContinueCurrentGameRef33(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.continueCurrentGame()
    }
}
