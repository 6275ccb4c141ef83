/*
 * Calling this no-argument function object simply runs viewModel.backToPlay, returning Unit.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class BackToPlayRef60(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.backToPlay()
    }
}
