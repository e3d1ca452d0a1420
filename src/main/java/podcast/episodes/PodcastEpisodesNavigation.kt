/*
 * Registers the podcast episodes destination and navigates to it, passing the podcast id as a
 * query argument. The route built by navigateToPodcastEpisodes must match the pattern registered
 * in podcastsEpisodesScreen. The argument name is also the key the view model reads from
 * SavedStateHandle.
 */
package podcast.episodes

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navOptions

internal const val podcastIdArg = "podcastId"

fun NavHostController.navigateToPodcastEpisodes(
    podcastId: String,
    navOptions: NavOptions = navOptions { },
) {
    // For example, id 42 gives podcast_episodes?podcastId=42.
    navigate(route = "podcast_episodes?$podcastIdArg=$podcastId", navOptions)
}

fun NavGraphBuilder.podcastsEpisodesScreen(
    onEpisodeClick: (String) -> Unit
) {
    composable(
        route = "podcast_episodes?${podcastIdArg}={$podcastIdArg}",
        arguments = listOf(
            navArgument(podcastIdArg) {
                type = NavType.StringType
                nullable = false
            }
        ),
    ) {
        // The screen gets only the click callback; the id reaches its view model through the saved
        // navigation arguments.
        PodcastEpisodes(
            onEpisodeSelected = onEpisodeClick
        )
    }
}
