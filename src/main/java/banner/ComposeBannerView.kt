/*
 * Holds a composable in Compose state and renders it inside a classic view.
 */
package banner

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

/** A view that shows the Compose banner handed to [setContent]. */
class ComposeBannerView(context: Context?) : AbstractComposeView(requireNotNull(context)) {
    /**
     * The banner is kept in mutableStateOf, so setContent recomposes Content with the new banner.
     */
    private var banner by mutableStateOf<(@Composable () -> Unit)?>(null)

    fun setContent(content: @Composable () -> Unit) {
        banner = content
    }

    @Composable
    override fun Content() {
        // Before setContent is called, nothing is drawn.
        banner?.invoke()
    }
}
