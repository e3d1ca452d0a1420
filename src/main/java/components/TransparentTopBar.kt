package components

import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * The podcast screens' top bar: no title, drawn over the content with a transparent container; the
 * back icon shows only while [isMenuVisible] and calls [onBack].
 */
@Composable
fun PodcastTopAppBar(isMenuVisible: Boolean, onBack: () -> Unit = {}) {
    TopAppBar(
        title = TransparentTopBarComposableSingletons.emptyContent,
        navigationIcon = {
            if (isMenuVisible) IconButton(onClick = onBack, content = TransparentTopBarComposableSingletons.backIconContent)
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
    )
}

/** The top bar over the podcasts navigation: back shows once there is a screen to go back to. */
@Composable
fun TransparentTopBar(controller: NavHostController) {
    val entry by controller.currentBackStackEntryAsState()
    PodcastTopAppBar(isMenuVisible = entry != null && controller.previousBackStackEntry != null) {
        controller.popBackStack()
    }
}
