/*
 * Function object whose argument is a nullable TrumpSuit; the value, null included, goes unchanged
 * to viewModel.setTrumpSuitForEdit.
 */
package com.welvarix.score

import com.welvarix.score.domain.model.TrumpSuit
import com.welvarix.score.ui.GameViewModel

internal class SetTrumpSuitForEditRef42(private val viewModel: GameViewModel) : Function1<TrumpSuit?, Unit> {
    override operator fun invoke(suit: TrumpSuit?) {
        viewModel.setTrumpSuitForEdit(suit)
    }
}
