/*
 * Invoking this function object with no arguments calls openArchive on its view model.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class OpenArchiveRef55(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.openArchive()
    }
}
