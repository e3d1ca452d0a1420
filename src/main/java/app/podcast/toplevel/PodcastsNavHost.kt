package app.podcast.toplevel

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.di.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import app.episode.ui.navigateToEpisode
import app.episode.ui.podcastsSingleEpisodeScreen
import app.podcasts.addPodcastsDestination
import com.jaltevio.podcast.ui.PodcastsSideEffect
import com.jaltevio.podcast.ui.PodcastsViewModel
import podcast.episodes.podcastsEpisodesScreen
import podcast.episodes.navigateToPodcastEpisodes

/**
 * Navigation host for the Podcasts section.
 * Handles navigation from the podcasts list to individual podcast episodes
 * and episode details.
 */
@Composable
fun PodcastsNavHost(
    modifier: Modifier = Modifier,
    // Allows passing in a NavController from a parent NavHost
    navController: NavHostController = rememberNavController(),
    viewModel: PodcastsViewModel = hiltViewModel(),
) {

    // Lifecycle-aware collection stops updating uiState while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // startDestination "podcasts" must match the popUpTo route in podcastsNavOptions.
    NavHost(
        navController = navController,
        startDestination = "podcasts",
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
        route = "podcasts_flow",
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        sizeTransform = { SizeTransform(clip = false) },
    ) {
        // Main podcasts list
        addPodcastsDestination(
            onPodcastClick = { podcastId ->
                navController.navigateToPodcastEpisodes(podcastId)
            }
        )

        // Episodes for a specific podcast
        podcastsEpisodesScreen(
            onEpisodeClick = { episodeId ->
                navController.navigateToEpisode(episodeId)
            }
        )

        // Episode details
        podcastsSingleEpisodeScreen(
            onNavigateToEpisodes = { podcastId ->
                navController.navigateToPodcastEpisodes(
                    podcastId = podcastId,
                    navOptions = podcastsNavOptions
                )
            }
        )
    }
    // Side effects to be handled at the NavHost level (e.g., navigation between screens).
    SideEffect {
        // SideEffect runs after each successful recomposition and handles only the first pending
        // effect; reporting its key lets the next state update surface the following one.
        uiState.sideEffects.firstOrNull()?.let { sideEffect ->
            when (val effect = sideEffect) {
                is PodcastsSideEffect.EpisodeSelected -> {
                    navController.navigateToEpisode(effect.episodeId, 0)
                }
            }
            // Mark this side effect as handled in the ViewModel
            viewModel.onSideEffectHandled(sideEffect.key())
        }
    }
}

/**
 * Popping to "podcasts" with saveState keeps the list's back stack, restoreState brings a saved
 * stack back, and launchSingleTop stops a second episodes screen stacking on top.
 */
val podcastsNavOptions = navOptions {
    popUpTo("podcasts") {
        saveState = true
    }
    launchSingleTop = true
    restoreState = true
}
