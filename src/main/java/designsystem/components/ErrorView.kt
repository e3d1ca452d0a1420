/*
 * Draws a centered error panel with a tinted app logo, the error message and, optionally, a retry
 * button that calls the caller's onRetry. The text and the button's visibility come from
 * ErrorAttrs, whose defaults are resolved during composition.
 */
package designsystem.components

import resources.ArticleDrawables
import resources.DimenResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.theme2.ThemeAccessor

@Composable
fun ErrorView(
  modifier: Modifier = Modifier,
  errorAttrs: ErrorAttrs = ErrorAttrs.defaults(),
  onRetry: () -> Unit = {}
) {
  // Padding is chained after the caller's modifier, so it sits inside any size or background the
  // caller set.
  Column(
    modifier = modifier.padding(ThemeAccessor.sizes.medium),
    verticalArrangement = Arrangement.spacedBy(ThemeAccessor.sizes.small),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The logo is decorative, so contentDescription is null and screen readers skip it; the tint
    // recolors it with the brand fill.
    Image(
      painter = painterResource(ArticleDrawables.ic_app_logo_no_background),
      contentDescription = null,
      modifier = Modifier.defaultMinSize(minWidth = dimensionResource(DimenResources.placeholder_logo_large_width)),
      colorFilter = ColorFilter.tint(ThemeAccessor.colors.brandLayer.fill)
    )
    Text(
      text = errorAttrs.errorMessage,
      color = MaterialTheme.colorScheme.onBackground,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.bodyMedium
    )
    // When showRetryButton is false, no button is drawn, so onRetry can never be invoked.
    if (errorAttrs.showRetryButton) {
      FilledButton(onClick = onRetry) {
        Text(text = errorAttrs.retryMessage)
      }
    }
  }
}
