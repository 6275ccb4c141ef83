/*
 * Invoking this function object with no arguments runs viewModel.startNewGameFromHome on its view
 * model.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class StartNewGameFromHomeRef34(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.startNewGameFromHome()
    }
}
