/*
 * Shows a centered, brand-colored loading message above LoadingWheel, taking its text from
 * LoadingAttrs.
 */
package designsystem.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme2.ThemeAccessor

@Composable
fun LoadingView(
  modifier: Modifier = Modifier,
  loadingAttrs: LoadingAttrs = LoadingAttrs.defaults()
) {
  // Uses the same padding and spacing tokens as ErrorView, so both states lay out alike.
  Column(
    modifier = modifier.padding(ThemeAccessor.sizes.medium),
    verticalArrangement = Arrangement.spacedBy(ThemeAccessor.sizes.small),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text(
      text = loadingAttrs.loadingMessage,
      color = ThemeAccessor.colors.brandLayer.fill,
      style = ThemeAccessor.typography.bodyRegular
    )
    // Placed after the text, so the Column puts it below the message.
    LoadingWheel()
  }
}
