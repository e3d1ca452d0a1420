package com.jaltevio.puzzles.ui

/** A puzzle of the puzzle page: its name, its page, and whether only subscribers may play it. */
data class Puzzle(val name: String, val url: String, val isLocked: Boolean)
