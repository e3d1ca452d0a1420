/*
 * Reads the puzzle's name and page URL from a navigation Bundle.
 */
package com.jaltevio.puzzles.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The puzzle to open: its page and its name, as the nav graph's openPuzzle action hands them on. */
data class PuzzleArticleFragmentArgs(val title: String?, val url: String?) : NavArgs {
    /**
     * Missing keys come back as null, so callers must handle null title and url.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PuzzleArticleFragmentArgs(bundle.getString("puzzleName"), bundle.getString("puzzleUrl"))
    }
}
