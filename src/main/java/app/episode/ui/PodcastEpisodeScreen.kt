/*
 * Renders one podcast episode screen from a view model's flows. PodcastEpisodeScreen collects the
 * UI state, playback status and connectivity, builds a play handler, and passes them down to
 * PodcastEpisodeScreenBody. The body chooses a header label and then an error view, a loading
 * view, or the episode details and information panels, according to the EpisodeUiState case. The
 * play handler toggles playback through the view model while online and shows a snackbar
 * otherwise. EpisodeDetails also turns one fixed link text inside the episode credits into a
 * tappable link, which the platform URI handler opens.
 */
package app.episode.ui

import resources.AppStrings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.podcast.toplevel.LocalSnackbarHostState
import components.PlayEpisodeButton
import components.PlaybackState
import components.PodcastHeader
import components.RoundedCornersColumn
import components.TextWithBorder
import designsystem.components.ErrorAttrs
import designsystem.components.ErrorView
import designsystem.components.LoadingView
import res.StringRes2
import kotlinx.coroutines.launch
import model.Episode
import app.theme2.ThemeAccessor
import androidx.activity.compose.BackHandler

/**
 * Both non-success states share a bare " • " label, so the header keeps its separator before any
 * data exists. On success, a date D and a length L yield the label "D • L".
 */
@Composable
fun EpisodePlayerHeader(modifier: Modifier, uiState: EpisodeUiState) {
    when (uiState) {
        EpisodeUiState.LoadingFailedState, EpisodeUiState.LoadingState -> {
            PodcastHeader(
                modifier = modifier,
                label = " • ",
            )
        }
        is EpisodeUiState.SuccessState -> {
            PodcastHeader(
                modifier = modifier,
                label = "${uiState.episode.date} • ${uiState.episode.length}",
            )
        }
    }
}

/**
 * Lays out a header plus one content panel chosen by the state case, and forwards the play
 * callback only to the loaded episode's details.
 */
@Composable
private fun PodcastEpisodeScreenBody(
    uiState: EpisodeUiState,
    playbackStatus: EpisodePlaybackState,
    onPlaybackClick: (Episode) -> Unit = { _ -> },
) {
    // Only the loaded state scrolls. In the loading and error states the column fills the screen
    // instead, and the inner column gets fillMaxHeight under the same condition so those views
    // stretch to the bottom.
    val isContentScrollable = uiState is EpisodeUiState.SuccessState
    val scrollModifier = if (isContentScrollable) {
        Modifier.verticalScroll(rememberScrollState())
    } else {
        Modifier.fillMaxSize()
    }
    Column(
        modifier = scrollModifier.background(
            color = ThemeAccessor.colors.screen.background,
        ),
        Arrangement.Top,
        Alignment.Start,
    ) {


        // One fillMaxWidth modifier is shared by the header and by each child view below.
        val modifier = Modifier.fillMaxWidth()

        EpisodePlayerHeader(modifier, uiState)

        RoundedCornersColumn(modifier = if (!isContentScrollable) Modifier.fillMaxHeight() else Modifier) {
            when (uiState) {
                EpisodeUiState.LoadingFailedState -> {
                    ErrorView(
                        modifier,
                        ErrorAttrs.defaults().copy(
                            showRetryButton = false,
                            errorMessage = stringResource(AppStrings.error_podcast_load_podcast),
                        ),
                    )
                }
                EpisodeUiState.LoadingState -> {
                    LoadingView(modifier)
                }
                is EpisodeUiState.SuccessState -> {
                    val podcastEpisode = uiState.episode
                    // The click lambda is remembered per handler and state, so it is rebuilt when
                    // a new episode state arrives and passes the episode currently shown.
                    EpisodeDetails(
                        modifier = modifier,
                        episode = podcastEpisode,
                        playbackStatus = playbackStatus,
                        onPlayClick = remember(onPlaybackClick, uiState) {
                            { onPlaybackClick(uiState.episode) }
                        },
                    )
                    EpisodeInformation(
                        modifier,
                        podcastEpisode,
                    )
                }
            }
        }
    }
}

/**
 * Default for onNavigateToEpisodes so callers that don't handle the back event can omit it.
 */
private fun ignoreNavigation(podcastId: String) = Unit

/**
 * Wires the view model to the body. Playback requests go through a connectivity check, and the
 * back action is routed to the caller's navigation function.
 */
@Composable
fun PodcastEpisodeScreen(
    viewModel: PodcastEpisodeViewModel = app.di.hiltViewModel(),
    onNavigateToEpisodes: (String) -> Unit = ::ignoreNavigation
) {
    // Lifecycle-aware collection stops reading the flows while the screen is below the started
    // state.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val playbackStatus = viewModel.playbackStatus.collectAsStateWithLifecycle()

    val isOnline = viewModel.isOnline.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val coroutineScope = rememberCoroutineScope()
    // The message is resolved here during composition because the click handler runs outside
    // composition and cannot call stringResource.
    val noConnectionMessage = stringResource(AppStrings.error_podcast_play_no_connection)

    // The as? cast yields null for the loading and failed states, which keeps the back handler out
    // of composition until an episode has loaded.
    val successState = uiState.value as? EpisodeUiState.SuccessState

    // Only shown for source 0 once the episode has loaded
    if (viewModel.source == 0 && successState != null) {
        // The handler is enabled only when the caller passed a function other than the
        // ignoreNavigation default. When it fires, it sends the loaded episode's podcast id.
        BackHandler(
            enabled = onNavigateToEpisodes != ::ignoreNavigation,
            onBack = remember(onNavigateToEpisodes, successState) {
                { onNavigateToEpisodes(successState.episode.podcastId) }
            },
        )
    }

    // The keys include the isOnline State object rather than its value, so the lambda is not
    // rebuilt when connectivity changes. Instead it reads isOnline.value at click time.
    val onPlaybackClickHandler =
        remember(isOnline, viewModel, coroutineScope, snackbarHostState, noConnectionMessage) {
            { episode: Episode ->
                if (isOnline.value) {
                    viewModel.togglePlayback(episode)
                } else {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in the
                    // composition's coroutine scope, which is cancelled when the screen leaves
                    // composition.
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar(noConnectionMessage)
                    }
                }
                // Without this line, the offline branch would end in the Job returned by launch,
                // and the lambda would not produce the Unit result that the (Episode) -> Unit
                // parameter expects.
                Unit
            }
        }

    PodcastEpisodeScreenBody(
        uiState = uiState.value,
        playbackStatus = playbackStatus.value,
        onPlaybackClick = onPlaybackClickHandler,
    )
}

/**
 * Lists the published value and the length value under an information title, each shown as a label
 * above its value.
 */
@Composable
fun EpisodeInformation(
    modifier: Modifier = Modifier,
    episode: Episode
) {

    Column(
        modifier = modifier.padding(
            horizontal = ThemeAccessor.sizes.medium,
            vertical = ThemeAccessor.sizes.small,
        ),
        Arrangement.spacedBy(ThemeAccessor.sizes.medium),
        Alignment.Start,

        ) {
        Text(
            text = stringResource(StringRes2.label_information),
            style = ThemeAccessor.typography.title,
            color = ThemeAccessor.colors.text.primary,
        )

        Column(
            modifier = Modifier.padding(
                horizontal = ThemeAccessor.sizes.large,
                vertical = ThemeAccessor.sizes.medium,
            ),
            Arrangement.Top,
            Alignment.Start,
        ) {
            Text(
                text = stringResource(StringRes2.label_published),
                style = ThemeAccessor.typography.label,
                color = ThemeAccessor.colors.text.primary,
            )
            Text(
                text = episode.published,
                style = ThemeAccessor.typography.body,
                color = ThemeAccessor.colors.text.secondary,
            )
        }
        Column(
            modifier = Modifier.padding(
                horizontal = ThemeAccessor.sizes.large,
                vertical = ThemeAccessor.sizes.medium,
            ),
            Arrangement.Top,
            Alignment.Start,
        ) {
            Text(
                text = stringResource(StringRes2.label_length),
                style = ThemeAccessor.typography.label,
                color = ThemeAccessor.colors.text.primary,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(ThemeAccessor.sizes.large),
            ) {
                Text(
                    text = episode.length,
                    style = ThemeAccessor.typography.body,
                    color = ThemeAccessor.colors.text.secondary,
                )
                // The explicit badge appears beside the length only when the episode flag is set.
                // Otherwise the row holds just the length.
                if (episode.explicit) {
                    TextWithBorder(
                        text = stringResource(StringRes2.label_explicit),
                    )
                }
            }
        }

    }
}

/**
 * Shows the title, description, play button and credits card, all centered horizontally.
 */
@Composable
fun EpisodeDetails(
    modifier: Modifier = Modifier,
    episode: Episode,
    playbackStatus: EpisodePlaybackState,
    onPlayClick: () -> Unit = ::doNothing,
) {
    Column(
        modifier = modifier.testTag("episodeDetailsTag"),
        verticalArrangement = Arrangement.spacedBy(
            ThemeAccessor.sizes.medium,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        Text(
            text = episode.title,
            style = ThemeAccessor.typography.title,
            color = ThemeAccessor.colors.text.primary,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        )
        Text(
            text = episode.description,
            style = ThemeAccessor.typography.body,
            color = ThemeAccessor.colors.text.secondary,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        )

        // A status of 1 shows playing, 2 shows loading, and any other value shows paused.
        PlayEpisodeButton(
            playbackState = when (playbackStatus.state) {
                1 -> PlaybackState.PLAYING
                2 -> PlaybackState.LOADING
                else -> PlaybackState.PAUSED
            },
            onClick = onPlayClick,
        )

        Card(
            shape = RoundedCornerShape(
                ThemeAccessor.sizes.cornerRadius,
            ),
        ) {
            val uriHandler = LocalUriHandler.current
            // The listener is remembered per URI handler. The cast holds because the only
            // annotation built below is a Url link.
            val linkListener = remember(uriHandler) {
                LinkInteractionListener { link ->
                    uriHandler.openUri((link as LinkAnnotation.Url).url)
                }
            }
            // Turns the ad-choices address inside the credits into a clickable link
            val creditsText = buildAnnotatedString {
                val linkText = "megaphone.fm/adchoices"
                val message = episode.credits
                // Credits that lack the link text are appended unchanged, and the builder returns
                // early.
                if (!message.contains(linkText)) {
                    append(message)
                    return@buildAnnotatedString
                }
                // Only the first occurrence becomes a link, and any later ones stay plain text.
                // For example, in credits "See X now", where X is the 22-character link text,
                // startIndex is 4 and endIndex is 26. The result is "See ", then the link, then "
                // now".
                val startIndex = message.indexOf(linkText)
                val endIndex = startIndex + linkText.length
                append(message.substring(0, startIndex))
                withLink(
                    LinkAnnotation.Url(
                        "https://$linkText",
                        TextLinkStyles(
                            SpanStyle(
                                color = ThemeAccessor.colors.link.primary,
                                fontWeight = FontWeight.Bold,
                            ),
                        ),
                        linkListener,
                    ),
                ) {
                    append(linkText)
                }
                append(
                    message.substring(
                        endIndex,
                        message.length,
                    ),
                )
            }
            // The box reuses the caller's modifier, so the caller's width setting also applies to
            // the credits box.
            Box(
                modifier = modifier
                    .background(
                        color = ThemeAccessor.colors.card.background,
                    ).padding(
                        ThemeAccessor.sizes.medium,
                    ),
            ) {
                Text(
                    text = creditsText,
                    color = ThemeAccessor.colors.card.onCard,
                    style = ThemeAccessor.typography.caption,
                )
            }
        }

    }
}

/**
 * Serves as the default for onPlayClick, so callers may omit the parameter.
 */
private fun doNothing() = Unit
