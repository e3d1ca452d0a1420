package navgraph

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solrodor.news.R

/** The actions of the main nav graph that any screen may take. */
object NavGraphDirections {
    /** Opens the puzzle page at [puzzleUrl], titled [puzzleName]. */
    data class OpenPuzzle(val puzzleUrl: String, val puzzleName: String) : NavDirections {
        override val actionId: Int = R.id.openPuzzle
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("puzzleUrl", puzzleUrl)
                putString("puzzleName", puzzleName)
            }
    }
}
