/*
 * Invoking this object with no arguments runs viewModel.discardAndSetup and nothing more.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class DiscardAndSetupRef54(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.discardAndSetup()
    }
}
