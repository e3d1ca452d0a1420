/*
 * Builds the centered header of a top-level podcasts screen. It stacks the podcast icon, the title
 * in uppercase and a centered subtitle in a column on the header color with large padding. Theme
 * spacers separate them, a small one above the title and a medium one above the subtitle.
 */
package components

import app.semantics.setIconResource
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import designsystem.components.VerticalSpacer
import podcast.R
import app.theme2.ThemeAccessor

@Composable
fun PodcastsTopLevelScreenHeader(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String = "",
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeAccessor.colors.header.primary)
            .padding(ThemeAccessor.sizes.spacingLarge),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keeping the drawable id in one value makes the painted image and the icon semantics
        // property refer to the same resource.
        val icon = R.drawable.ic_podcast
        Image(
            painterResource(icon),
            contentDescription = stringResource(R.string.label_podcasts),
            modifier = Modifier.semantics { setIconResource(icon) },
        )
        VerticalSpacer(height = ThemeAccessor.sizes.spacingSmall)
        // With the default empty title and subtitle, both Text items still render and the spacers
        // still take up their height.
        Text(
            text = title.uppercase(),
            color = ThemeAccessor.colors.header.onPrimary,
            style = ThemeAccessor.typography.headline,
        )
        VerticalSpacer(height = ThemeAccessor.sizes.spacingMedium)
        Text(
            text = subtitle,
            color = ThemeAccessor.colors.header.onPrimary,
            style = ThemeAccessor.typography.body,
            textAlign = TextAlign.Center,
        )
    }
}
