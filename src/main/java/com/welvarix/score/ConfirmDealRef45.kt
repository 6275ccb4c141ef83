/*
 * Invoking this object with no arguments runs viewModel.confirmDeal and returns Unit.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class ConfirmDealRef45(private val viewModel: GameViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.confirmDeal()
    }
}
