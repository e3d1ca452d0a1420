/*
 * Lists the actions the puzzles screen can raise as a closed set: load content, open a tapped
 * puzzle entry, open management, or open the subscription screen with its trigger.
 */
package com.jaltevio.puzzles.ui

import com.jaltevio.puzzles.ui.Puzzle as PuzzleListItem
import com.jaltevio.domain.util.SubscriptionTrigger

sealed class PuzzlesEvent {
    data object LoadContent : PuzzlesEvent() {
        override fun toString(): String = "LoadContent"
    }

    data class OpenPuzzles(
        val item: PuzzleListItem,
    ) : PuzzlesEvent()

    data object OpenManage : PuzzlesEvent() {
        override fun toString(): String = "OpenManage"
    }

    data class OpenSubscription(val trigger: SubscriptionTrigger) : PuzzlesEvent()
}
