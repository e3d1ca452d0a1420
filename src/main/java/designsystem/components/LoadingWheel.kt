/*
 * Shows an indeterminate circular spinner whose size, stroke width and colors all come from
 * LoadingWheelAttrs.
 */
package designsystem.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Represents loading state spinner for the app. */
@Composable
fun LoadingWheel(modifier: Modifier = Modifier, attrs: LoadingWheelAttrs = LoadingWheelAttrs.defaults()) {
  // The diameter comes from attrs.width, applied after the caller's modifier.
  CircularProgressIndicator(modifier.size(attrs.width), attrs.color, attrs.strokeWidth, attrs.trackColor)
}
