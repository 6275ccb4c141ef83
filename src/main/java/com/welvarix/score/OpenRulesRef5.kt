/*
 * Invoking this function object with no arguments calls openRules on its view model.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class OpenRulesRef5(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.openRules()
    }
}
