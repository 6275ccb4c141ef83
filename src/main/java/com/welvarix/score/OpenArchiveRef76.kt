package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

/**
 * Bound reference to GameViewModel.openArchive.
 */
internal class OpenArchiveRef76(private val viewModel: GameViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.openArchive()
    }
}
