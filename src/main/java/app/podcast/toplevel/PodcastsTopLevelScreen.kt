/*
 * Builds the podcast screen. It wraps the podcast navigation host in the app theme and a full-size
 * scaffold with a transparent top bar and a snackbar host. One snackbar host state is shared
 * through LocalSnackbarHostState so that nested content can show messages. The navigation
 * controller is passed to both the top bar and the host.
 */
package app.podcast.toplevel

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.di.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.theme2.applyTheme as AppTheme
import com.jaltevio.podcast.ui.PodcastsViewModel
import components.TransparentTopBar

/**
 * The opt-in is needed for the experimental testTagsAsResourceId semantics property set below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
fun PodcastsTopLevelScreen(
    viewModel: PodcastsViewModel = hiltViewModel(),
    controller: NavHostController = rememberNavController(),
) {
    AppTheme {
        // remember keeps the same host state across recompositions, so snackbars that are queued
        // or showing survive them.
        val state = remember { SnackbarHostState() }

        // Composables below read this state from the local, and the scaffold renders it, so their
        // snackbars appear here.
        CompositionLocalProvider(
            LocalSnackbarHostState provides state,
        ) {
            // testTagsAsResourceId exposes test tags as resource ids to UI automation tools.
            Scaffold(
                modifier =
                Modifier
                    .fillMaxSize()
                    .semantics { testTagsAsResourceId = true },
                topBar = { TransparentTopBar(controller) },
                snackbarHost = { SnackbarHost(hostState = state) },
                // The scaffold padding is deliberately not applied to the content.
                content = { innerPadding ->
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The controller here is the one the top bar uses, so its navigation
                        // changes this host.
                        PodcastsNavHost(
                            navController = controller,
                            viewModel = viewModel,
                        )
                    }
                },
            )
        }
    }
}
