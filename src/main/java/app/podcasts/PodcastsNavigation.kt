/*
 * Registers the podcasts screen at the route "podcasts", passing the caller's callback to it as
 * onMessage.
 */
package app.podcasts

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

fun NavGraphBuilder.addPodcastsDestination(onPodcastClick: (String) -> Unit) {
    composable("podcasts") {
        PodcastsScreen(onMessage = onPodcastClick)
    }
}
