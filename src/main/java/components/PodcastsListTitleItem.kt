/*
 * Draws a full-width section heading for a podcast list, placing the title in list-title colors
 * over a background whose top corners can be rounded.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.ThemeAccessor

@Composable
fun PodcastsListTitleItem(
    modifier: Modifier = Modifier,
    title: String,
    cornerRadius: Dp = 0.dp,
) {
    // Any nonzero cornerRadius, such as 4.dp or 24.dp, gives the same shape, with 16.dp rounding
    // on the two top corners only, while 0.dp keeps square corners.
    val shape = when (cornerRadius) {
        0.dp -> RectangleShape
        else -> RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    }

    // The list-title color is painted over the full width first, and then the theme background is
    // painted inside the shape. The list-title color therefore shows in the rounded corners.
    // Padding comes after both backgrounds, so they also fill the padded area.
    Box(
        modifier = modifier
            .background(ThemeAccessor.colors.listTitle.primary)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background, shape)
            .padding(
                start = 8.dp,
                top = 16.dp,
                end = 8.dp,
                bottom = 0.dp,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = title,
            color = ThemeAccessor.colors.listTitle.onPrimary,
            style = ThemeAccessor.typography.listTitle,
        )
    }
}
