/*
 * Invoking this object with no arguments runs viewModel.openArchive and returns Unit.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class OpenArchiveRef35(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.openArchive()
    }
}
