/*
 * Invoking this function object with no arguments calls saveToArchive on its view model.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class SaveToArchiveRef52(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.saveToArchive()
    }
}
