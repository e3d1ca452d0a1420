/*
 * Builds and registers the episode screen route. navigateToEpisode fills in the episode id and a
 * source code, and podcastsSingleEpisodeScreen declares the matching route pattern with typed
 * arguments and shows PodcastEpisodeScreen.
 */
package app.episode.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navOptions
import androidx.navigation.compose.composable
import app.podcast.toplevel.podcastsNavOptions

fun NavHostController.navigateToEpisode(
    episodeId: String,
    source: Int = 1,
    navOptions: NavOptions = navOptions { },
) {
    // The query parameter names here match the pattern registered by podcastsSingleEpisodeScreen.
    val route = "episode?episodeId=$episodeId&source=$source"
    // source 0 uses the podcasts section's nav options, source 1 the given ones
    when (source) {
        // Any source other than 0 or 1 matches no branch, so no navigation happens.
        0 -> {
            this.navigate(route, podcastsNavOptions)
        }

        1 -> {
            this.navigate(route, navOptions)
        }
    }
}

fun NavGraphBuilder.podcastsSingleEpisodeScreen(
    onNavigateToEpisodes: (String) -> Unit,
) {
    composable(
        route = "episode?episodeId={episodeId}&source={source}",
        arguments = listOf(
            navArgument("episodeId") {
                type = NavType.StringType
            },
            navArgument("source") {
                type = NavType.IntType
                // This default applies only when a route omits source, since navigateToEpisode
                // always writes it.
                defaultValue = 0
            },
        ),
    ) {
        PodcastEpisodeScreen(onNavigateToEpisodes = onNavigateToEpisodes)
    }
}
