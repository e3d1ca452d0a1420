/*
 * Draws a podcast header: a full-width, centered column on the theme's header background with one
 * artwork slot, a 16 dp gap and a centered label. The artwork comes from a remote URL when one is
 * given, else from a local drawable. Otherwise the slot stays empty but keeps its size, so the
 * label's position does not depend on which source is present.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.ThemeAccessor
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import designsystem.components.VerticalSpacer
import res.DimenRes
import res.DrawableRes2

@Composable
fun PodcastHeader(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    logoRes: Int? = null,
    label: String,
) {
    // One dimension serves as both width and height for every branch below, so the slot is always
    // square at that size.
    val headerHeightResource = DimenRes.podcastImageHeight

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ThemeAccessor.colors.header.background)
            .padding(ThemeAccessor.sizes.headerPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // imageUrl wins when both it and logoRes are set, and logoRes is then ignored.
        if (imageUrl != null) {
            // Glide loads the URL asynchronously. A flat placeholder color fills the slot
            // meanwhile, and a podcast icon replaces it if loading fails, so the slot keeps its
            // size throughout.
            GlideImage(
                model = imageUrl,
                contentDescription = "podcast image",
                modifier = Modifier
                    .size(dimensionResource(headerHeightResource))
                    .clip(RoundedCornerShape(ThemeAccessor.sizes.imageCornerRadius)),
                loading = placeholder(ColorPainter(ThemeAccessor.colors.image.placeholder)),
                failure = placeholder(painterResource(DrawableRes2.ic_podcast)),
            )
        } else if (logoRes != null) {
            Image(
                painter = painterResource(logoRes),
                contentDescription = "podcast logo",
                modifier = Modifier
                    .size(dimensionResource(headerHeightResource))
                    .clip(RoundedCornerShape(ThemeAccessor.sizes.logoCornerRadius)),
            )
        } else {
            Spacer(Modifier.size(dimensionResource(headerHeightResource)))
        }

        VerticalSpacer(height = 16.dp)

        Text(
            text = label,
            color = ThemeAccessor.colors.header.text,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}
