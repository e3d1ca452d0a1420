/*
 * Renders a reading history as one scrolling list in which each map entry becomes a card: a header
 * with rounded top corners, that entry's articles as clickable rows, then a footer with rounded
 * bottom corners. ArticlesReadHistoryList walks the map's keys and emits header, row and footer
 * slots into a LazyColumn. All three pieces paint the same section background, so consecutive
 * slots read as one block. A tap on a row passes the tapped item out through the caller's
 * callback.
 */
package app.ixtetro.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.jaltevio.ixtetro.ui.ArticleReadingHistoryState
import ia.IxteTroStrings as HistoryStrings
import resources.ArticleDrawables as Drawables
import app.theme2.ThemeAccessor as FullTheme

@Composable
internal fun ArticlesReadHistoryList(
    modifier: Modifier = Modifier,
    articlesMap: Map<String, List<ArticleReadingHistoryState.ArticleItem>> = emptyMap(),
    ignoreItemClick: (ArticleReadingHistoryState.ArticleItem) -> Unit = {},
) {
    // Remembered here, so the scroll position survives recompositions of this list.
    val lazyListState = rememberLazyListState()
    LazyColumn(
        modifier = modifier.testTag("articlesReadingList"),
        state = lazyListState,
    ) {
        // Groups appear in the map's own key iteration order; an empty map renders an empty list.
        articlesMap.keys.forEach { group ->
            item {
                // Only the exact keys "Today" and "Yesterday" are swapped for localized strings;
                // any other key is shown as given.
                val date = when (group) {
                    "Today" -> stringResource(HistoryStrings.articles_reading_history_today)
                    "Yesterday" -> stringResource(HistoryStrings.articles_reading_history_yesterday)
                    else -> group
                }
                ArticleGroupHeader(date)
            }
            // A key with no list yields no rows, but its header and footer still render. Row keys
            // are articleIds, and the lazy list requires them to be unique across every group, not
            // just within one.
            items(
                items = articlesMap[group] ?: emptyList(),
                key = { articleItem -> articleItem.articleId },
            ) { articleItem ->
                ArticleItem(
                    articleItem = articleItem,
                    onClick = { ignoreItemClick(articleItem) },
                )
            }
            item {
                ArticlesGroupFooter()
            }
        }
    }
}

@Composable
private fun ArticleGroupHeader(title: String) {
    val theme = FullTheme
    // The top padding comes before the clip, so it leaves a gap above the card. The clip then
    // rounds only the top corners, so the header joins the rows below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = theme.sizes.rn30)
            .clip(RoundedCornerShape(topStart = theme.sizes.rn65, topEnd = theme.sizes.rn65))
            .background(color = theme.colors.list.backgroundSection)
            .padding(
                start = theme.sizes.rn25,
                end = theme.sizes.rn25,
                top = theme.sizes.rn25,
                bottom = theme.sizes.rn30,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = title,
            style = theme.typo.header5,
            color = theme.colors.list.textHeadline,
        )
    }
}

@Composable
private fun ArticleItem(articleItem: ArticleReadingHistoryState.ArticleItem, onClick: () -> Unit = {}) {
    val theme = FullTheme
    // Clickable sits before the padding, so the whole padded row is the touch target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .background(theme.colors.list.backgroundSection)
            .padding(
                horizontal = theme.sizes.rn25,
                vertical = theme.sizes.rn30,
            ),
        verticalArrangement = Arrangement.spacedBy(theme.sizes.rn30),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = articleItem.articleHeadline,
            style = theme.typo.header4,
            color = theme.colors.list.textTertiary,
        )
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(theme.sizes.rn30),
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                painter = painterResource(id = Drawables.ic_reading),
                contentDescription = null,
                tint = theme.colors.utils.iconDivider,
            )
            Text(
                text = articleItem.updateAtFormatted,
                style = theme.typo.bodyS,
                color = theme.colors.list.textSecondary,
            )
        }
    }
}

@Composable
internal fun ArticlesGroupFooter() {
    val theme = FullTheme
    // The footer has no content and a fixed 16.dp height. Rounding only its bottom corners closes
    // the card that the header opened.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(16.dp)
            .clip(RoundedCornerShape(bottomEnd = 24.dp, bottomStart = 24.dp))
            .background(color = theme.colors.list.backgroundSection)
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 16.dp,
            ),
    )
}
