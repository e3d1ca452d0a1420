/*
 * Builds the Compose screen that lists a podcast's episodes. PodcastEpisodes collects the view
 * model's UI state and hands it to PodcastEpisodesList, which lays out a LazyColumn whose rows
 * depend on that state. Each of the three handled states begins with a header row and an
 * "episodes" title row, then adds episode cards, a loading row or an error row. A tapped card
 * passes its episode id back up through the onEpisodeSelected callbacks. Colours, sizes and text
 * styles all come from ThemeAccessor.
 */
package podcast.episodes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.di.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme2.ThemeAccessor
import components.InnerColumnDecorationParams
import components.PodcastHeader
import components.PodcastsListTitleItem
import components.PrimaryColoredColumn
import components.TextWithBorder
import components.rememberInnerColumnDecorationParams
import designsystem.components.VerticalSpacer
import model.Episode
import model.PodcastItem
import res.StringRes2

/**
 * Renders one episode as a clickable card showing its title, date, a one-line description, and the
 * podcast name with an optional explicit badge.
 */
@Composable
fun PodcastEpisodeListItem(
    modifier: Modifier = Modifier,
    episodeData: Episode,
    onClick: () -> Unit = {}
) {
    Card(
        modifier = modifier.semantics(mergeDescendants = false) {
            // The tag includes the episode id so UI tests can find a specific card.
            // mergeDescendants = false keeps the child texts as separate semantics nodes.
            testTag = "episode:${episodeData.id}"
        },
        onClick = onClick,
        shape = RoundedCornerShape(ThemeAccessor.sizes.cornerRadius)

    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeAccessor.colors.episodeItemColors.background)
                .padding(ThemeAccessor.sizes.spacingMedium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = episodeData.title,
                color = ThemeAccessor.colors.episodeItemColors.primaryText,
                style = ThemeAccessor.typography.titleStyle)
            VerticalSpacer(height = ThemeAccessor.sizes.spacingMedium)
            Text(
                text = episodeData.date,
                color = ThemeAccessor.colors.episodeItemColors.secondaryText,
                style = ThemeAccessor.typography.dateStyle
            )
            VerticalSpacer(height = ThemeAccessor.sizes.spacingMedium)
            // Keeps the description to one ellipsized line so every card stays a predictable
            // height, whatever the description's length.
            Text(
                text = episodeData.description,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = ThemeAccessor.colors.episodeItemColors.primaryText,
                style = ThemeAccessor.typography.descriptionStyle)
            VerticalSpacer(height = ThemeAccessor.sizes.spacingMedium)
            Row(
                modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = episodeData.podcastName,
                    color = ThemeAccessor.colors.episodeItemColors.accentText,
                    fontWeight = FontWeight.Bold,
                    style = ThemeAccessor.typography.podcastNameStyle
                )
                // The explicit badge is added only when isExplicit is true, so the name sits alone
                // in the row otherwise.
                if (episodeData.isExplicit) TextWithBorder(text = stringResource(StringRes2.label_explicit))
            }
        }
    }

}

@Composable
fun PodcastEpisodes(viewModel: PodcastEpisodesViewModel = hiltViewModel(),
                    onEpisodeSelected: (String) -> Unit = {}
) {
    // Collection pauses while the lifecycle is below STARTED. The delegated read makes each new
    // state recompose this function.
    val uiState by viewModel.uiState().collectAsStateWithLifecycle()
    PodcastEpisodesList(uiState = uiState) { onEpisodeSelected.invoke(it) }
}

@Composable
fun PodcastEpisodesList(uiState: EpisodesUiState, onEpisodeSelected: (String) -> Unit = {}) {
    PrimaryColoredColumn {
        val innerColumnDecorationParams = rememberInnerColumnDecorationParams()

        // Carries only fillMaxWidth. The per-item padding is appended in addEpisodeItems.
        val listItemPadding = Modifier.fillMaxWidth()

        // Padding comes before background in the chain, so the screen background is drawn only
        // inside the horizontal inset.
        LazyColumn(modifier = Modifier
            .testTag("podcastEpisodesList")
            .fillMaxSize()
            .padding(horizontal = innerColumnDecorationParams.horizontalPadding)
            .background(ThemeAccessor.colors.screenColors.background),
            content = {
                addPodcastEpisodesContent(uiState = uiState, innerColumnDecorationParams, listItemPadding, onEpisodeSelected)
            })
    }
}

/**
 * Chooses the list rows from the state type. Only PodcastWithEpisodes supplies a podcast to the
 * header. The other states show the header's placeholder form.
 */
private fun LazyListScope.addPodcastEpisodesContent(uiState: EpisodesUiState, innerColumnDecorationParams: InnerColumnDecorationParams, listItemPadding: Modifier, onEpisodeSelected: (String) -> Unit) {
    when (uiState) {
        is EpisodesUiState.PodcastWithEpisodes -> {
            addHeaderListItems(podcast = uiState.data.podcast, cornerRadius = innerColumnDecorationParams.cornerRadius)
            addEpisodeItems(episodes = uiState.data.episodes, listItemsPadding = listItemPadding) { onEpisodeSelected.invoke(it) }
        }

        EpisodesUiState.Loading -> {
            addHeaderListItems(cornerRadius = innerColumnDecorationParams.cornerRadius)
            // A single row holding the shared loading composable from EpisodesScreenSingletons.
            item(content = EpisodesScreenSingletons.loadingItemLambda)
        }

        EpisodesUiState.LoadingFail -> {
            addHeaderListItems(cornerRadius = innerColumnDecorationParams.cornerRadius)
            // The failure state shows the shared error composable in place of any episodes.
            item(content = EpisodesScreenSingletons.errorItemLambda)
        }
    }
}

private fun LazyListScope.addEpisodeItems(
    episodes: List<Episode>,
    listItemsPadding: Modifier,
    onEpisodeSelected: (String) -> Unit
) {
    // Adds one card per episode after the two header rows. For example, 3 episodes become list
    // indices 2 to 4. An empty list leaves only the header rows.
    items(episodes) { episode ->
        PodcastEpisodeListItem(
            listItemsPadding.padding(
                horizontal = ThemeAccessor.sizes.spacingMedium,
                vertical = ThemeAccessor.sizes.spacingSmall
            ),
            episodeData = episode,
            onClick = { onEpisodeSelected(episode.id)}
        )
    }
}

/**
 * Both defaults suit the loading and failure states: a null podcast gives the placeholder header,
 * and 0.dp gives square corners unless a radius is passed.
 */
private fun LazyListScope.addHeaderListItems(podcast: PodcastItem? = null, cornerRadius: Dp = 0.dp) {
    item {
        // With no podcast, the image URL is null and the label falls back to " • ".
        PodcastHeader(modifier = Modifier.testTag("header"), imageUrl = podcast?.image, label = podcast?.title ?: " • ")
    }
    item {
        // The title row gets medium bottom padding, which separates it from the first episode
        // card.
        PodcastsListTitleItem(
            modifier = Modifier
                .testTag("listLabel")
                .padding(bottom = ThemeAccessor.sizes.spacingMedium),
            title = stringResource(StringRes2.label_episodes),
            cornerRadius = cornerRadius,
        )
    }
}
