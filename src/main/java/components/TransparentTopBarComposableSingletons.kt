/*
 * Holds composable lambdas as object properties, so each lambda instance is created once and
 * shared by every caller instead of being rebuilt on each use.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import res.DrawableRes2

/**
 * Shared composable lambdas used by the transparent top bar.
 */
internal object TransparentTopBarComposableSingletons {
    val emptyContent: @Composable() () -> Unit = {
    }
    val topBarPreviewContent: @Composable() () -> Unit = {
        PodcastTopAppBar(isMenuVisible = true)
    }
    /**
     * The content description gives accessibility services a label for this otherwise unlabeled
     * icon.
     */
    val backIconContent: @Composable() () -> Unit = {
        Image(
            painter = painterResource(id = DrawableRes2.ic_arrow_back_podcast),
            contentDescription = "Back"
        )
    }
}
