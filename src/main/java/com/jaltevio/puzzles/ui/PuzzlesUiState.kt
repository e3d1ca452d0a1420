/*
 * Models the puzzles screen as default, loading, or ready, where the ready state holds the puzzle
 * list and whether a subscription is active.
 */
package com.jaltevio.puzzles.ui


sealed class PuzzlesUiState {
    data object DefaultState : PuzzlesUiState() {
        override fun toString(): String = "Default"
    }

    data object LoadingState : PuzzlesUiState() {
        override fun toString(): String = "Loading"
    }

    /**
     * The override swaps the class name for "Ready" but keeps the fields, so for example an empty
     * list without a subscription prints as Ready(puzzles=[], hasActiveSubscription=false).
     */
    data class ReadyState(
        val puzzles: List<Puzzle>,
        val hasActiveSubscription: Boolean,
    ) : PuzzlesUiState() {
        override fun toString(): String =
            "Ready(puzzles=$puzzles, hasActiveSubscription=$hasActiveSubscription)"
    }
}
