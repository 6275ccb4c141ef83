/*
 * Function object taking a title string and passing it unchanged to viewModel.renameCurrentGame,
 * returning Unit.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class RenameCurrentGameRef57(private val viewModel: GameViewModel) : Function1<String, Unit> {
    override operator fun invoke(title: String) {
        viewModel.renameCurrentGame(title)
    }
}
