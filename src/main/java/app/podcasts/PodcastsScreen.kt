/*
 * Renders the podcasts screen as a lazy grid. PodcastsScreen collects the view model's UI state
 * and passes it to PodcastsGrid, wiring item selection to onMessage and retry to the view model's
 * refresh. The grid always starts with a full-width header. After it comes an empty full-width row
 * while loading, an error view when loading failed, or one cell per podcast. Each podcast cell
 * shows a square, rounded image loaded by Glide above its title, and a click on it reports the
 * podcast id.
 */
package app.podcasts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import app.di.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

import components.PodcastsListTitleItem
import components.PodcastsTopLevelScreenHeader
import components.PrimaryColoredColumn
import components.rememberInnerColumnDecorationParams

import designsystem.components.VerticalSpacer
import designsystem.components.ErrorView

import app.theme2.ThemeAccessor
import app.typography.LocalSizes

import podcast.R

import model.PodcastItem

@Composable
fun PodcastsScreen(
    modifier: Modifier = Modifier,
    viewModel: PodcastsViewModel = hiltViewModel(),
    onMessage: (String) -> Unit = {},
) {
    // Collection follows the lifecycle, so updates pause while the screen is below the started
    // state; each new state recomposes the grid.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The trailing lambda is onRefresh, so the error view's retry reaches onRefreshClicked, while
    // onSelect receives a podcast id.
    PodcastsGrid(modifier = modifier, uiState = uiState, onSelect = onMessage) {
        viewModel.onRefreshClicked()
    }
}

@Composable
fun PodcastsGrid(
    modifier: Modifier = Modifier,
    uiState: PodcastsUiState,
    onSelect: (String) -> Unit = {},
    onRefresh: () -> Unit = {},
) {
    PrimaryColoredColumn(modifier = modifier.fillMaxSize()) {
        val params = rememberInnerColumnDecorationParams()
        val spacing = LocalSizes.current.gridSpacing
        // Adaptive columns fit as many cells as the width allows, each at least podcastImageHeight
        // wide; for example, 360dp available with a 100dp minimum and 8dp spacing gives three
        // columns sharing the leftover width.
        LazyVerticalGrid(
            modifier = modifier
                .testTag("podcastsGrid")
                .fillMaxSize()
                .padding(horizontal = params.horizontalPadding)
                .background(ThemeAccessor.colors.primary.background),
            columns = GridCells.Adaptive(
                dimensionResource(R.dimen.podcastImageHeight)
            ),
            contentPadding = PaddingValues(horizontal = spacing),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalArrangement = Arrangement.spacedBy(spacing)
        ) {
            // The header is the first item, so in every state it fills its own full row.
            singleLineGridItem {
                PodcastsGridHeader(
                    title = uiState.title,
                    subtitle = uiState.subtitle,
                    padding = params.cornerRadius
                )
            }
            // Branches are checked in order: isLoading wins over isLoadingFailed, and podcasts
            // show only when neither is set.
            if (uiState.isLoading) {
                // Loading adds only an empty full-width item, so just the header is visible.
                singleLineGridItem { }
            } else if (uiState.isLoadingFailed) {
                singleLineGridItem {
                    ErrorView(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(vertical = ThemeAccessor.sizes.verticalPadding),
                        onRetry = onRefresh
                    )
                }
            } else {
                // An empty podcast list leaves only the header and the trailing empty item.
                items(uiState.podcasts) { podcast ->
                    PodcastGridItem(
                        podcast = podcast,
                        onClick = { onSelect(podcast.id) },
                    )
                }
                // Adds one empty single-cell item after the last podcast.
                item {}
            }
        }
    }
}

/**
 * maxCurrentLineSpan is the span left on the current line, so an item that starts a fresh line
 * fills all of it, such as all 3 columns of a 3-column grid; started mid-line, it takes only the
 * remaining cells.
 */
fun LazyGridScope.singleLineGridItem(content: @Composable () -> Unit) {
    item(span = { GridItemSpan(maxCurrentLineSpan) }) {
        content()
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PodcastGridItem(
    modifier: Modifier = Modifier,
    podcast: PodcastItem,
    onClick: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .testTag("podcast:${podcast.id}"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The width is at least podcastImageHeight and the 1:1 ratio makes the height follow the
        // cell width; the 24dp clip also rounds the placeholder color.
        val imageModifier = Modifier
            .defaultMinSize(minWidth = dimensionResource(R.dimen.podcastImageHeight))
            .aspectRatio(1f)
            .clip(RoundedCornerShape(24.dp))

        // Solid color shown while the image loads.
        GlideImage(
            model = podcast.image,
            contentDescription = "podcast channel",
            modifier = imageModifier,
            loading = placeholder(
                ColorPainter(ThemeAccessor.colors.primary.imagePlaceholder)
            )
        )

        VerticalSpacer(height = ThemeAccessor.sizes.spacing)

        Text(
            text = podcast.title,
            color = ThemeAccessor.colors.primary.content,
            style = ThemeAccessor.typography.itemTitle
        )
    }
}

@Composable
fun PodcastsGridHeader(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
    padding: Dp = 0.dp,
) {
    val density = LocalDensity.current
    // Spacing is converted to whole pixels because layout constraints are in pixels; for example,
    // 16dp at density 2 gives 32px.
    val paddingPx = with(density) { ThemeAccessor.sizes.spacing.roundToPx() }

    // The padding parameter only sets the title item's corner radius; the widening below uses
    // theme spacing.
    Column(
        modifier
            .fillMaxWidth()
            .layout { measurable, constraints ->
                // Measure with constraints widened by the padding on each side.
                val twicePadding = paddingPx + paddingPx
                // offset adds to both min and max, and fillMaxWidth has already fixed the width,
                // so with 360px available and paddingPx 16 the child is measured exactly 392px
                // wide; its minimum height rises from 0 to 32px, while an unbounded maximum height
                // stays unbounded.
                val placeable = measurable.measure(constraints.offset(twicePadding, twicePadding))
                // The reported width exceeds the incoming constraints; Compose coerces it and
                // centers the content, so the header overhangs by paddingPx on each side.
                layout(placeable.width, placeable.height) {
                    placeable.placeRelative(0, 0)
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The screen title and subtitle come first, then the shows label row.
        PodcastsTopLevelScreenHeader(title = title, subtitle = subtitle)
        PodcastsListTitleItem(
            title = stringResource(R.string.label_shows),
            cornerRadius = padding,
        )
    }
}
