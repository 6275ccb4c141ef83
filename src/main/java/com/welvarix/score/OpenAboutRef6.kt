/*
 * Calling this no-argument function object forwards to openAbout on the view model it holds.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class OpenAboutRef6(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.openAbout()
    }
}
