package components

import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The podcast screens' top bar: no title, drawn over the content with a transparent container; the
 * back icon shows only while [isMenuVisible].
 */
@Composable
fun PodcastTopAppBar(isMenuVisible: Boolean) {
    TopAppBar(
        title = TransparentTopBarComposableSingletons.emptyContent,
        navigationIcon = { if (isMenuVisible) TransparentTopBarComposableSingletons.backIconContent() },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}
