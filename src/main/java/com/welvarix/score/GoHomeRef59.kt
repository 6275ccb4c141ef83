/*
 * Calling this no-argument function object just runs viewModel.goHome.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class GoHomeRef59(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.goHome()
    }
}
