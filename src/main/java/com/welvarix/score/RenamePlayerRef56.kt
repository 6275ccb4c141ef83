/*
 * Two-argument function object that hands playerId and name, in that order, to
 * viewModel.renamePlayer.
 */
package com.welvarix.score

import com.welvarix.score.ui.GameViewModel

internal class RenamePlayerRef56(private val viewModel: GameViewModel) : Function2<Int, String, Unit> {
    override operator fun invoke(playerId: Int, name: String) {
        viewModel.renamePlayer(playerId, name)
    }
}
