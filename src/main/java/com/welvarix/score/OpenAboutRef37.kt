/*
 * Invoking this function object with no arguments runs viewModel.openAbout on the held view model.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class OpenAboutRef37(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.openAbout()
    }
}
