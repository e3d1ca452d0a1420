/*
 * Renders the episode play control as a filled button whose label, icon and busy indicator all
 * follow one playback state. PLAYING shows the pause label and icon, and any other state shows the
 * play label. LOADING swaps the icon for a small loading wheel but keeps the text. Clicks go
 * straight to the caller's callback, so the button holds no state of its own.
 */
package components

import app.semantics.drawableId
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme2.ThemeAccessor
import designsystem.components.FilledButton
import designsystem.components.LoadingWheel
import designsystem.components.LoadingWheelAttrs
import designsystem.components.LoadingWheelSize
import res.DrawableRes2
import res.StringRes2

@Composable
fun PlayEpisodeButton(
    playbackState: PlaybackState = PlaybackState.PAUSED,
    onClick: () -> Unit = {},
) {
    // Only PLAYING selects pause. PAUSED, LOADING and any other value fall through to play.
    val labelResource = if (playbackState == PlaybackState.PLAYING) {
        StringRes2.label_pause_episode
    } else {
        StringRes2.label_play_episode
    }
    val label = stringResource(labelResource)

    val imageResource = if (playbackState == PlaybackState.PLAYING) {
        DrawableRes2.ic_pause_small
    } else {
        DrawableRes2.ic_play_arrow
    }

    // The test tag is the same in every state, so a lookup by tag finds the button whether it
    // shows play, pause or loading.
    FilledButton(
        modifier = Modifier.testTag("episodePlayButton"),
        onClick = onClick,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 50.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(ThemeAccessor.sizes.spacing),
        ) {
            if (playbackState == PlaybackState.LOADING) {
                LoadingWheel(attrs = LoadingWheelAttrs.defaults().copy(style = LoadingWheelSize.Small))
            } else {
                // The tint recolors the drawable with the theme's onPrimary color, whatever colors
                // the drawable itself uses.
                Image(
                    painterResource(imageResource),
                    contentDescription = null,
                    modifier = Modifier
                        .size(ThemeAccessor.sizes.iconSize)
                        .semantics {
                            // Exposes the chosen drawable id as a semantics property. This is the
                            // only readable sign of which icon is shown, because
                            // contentDescription is null.
                            drawableId = imageResource
                        },
                    colorFilter = ColorFilter
                        .tint(MaterialTheme.colorScheme.onPrimary),
                )
            }

            Text(text = label)
        }
    }
}
