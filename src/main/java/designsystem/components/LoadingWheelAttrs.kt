/*
 * Holds a LoadingWheel's size style and colors, and derives its pixel dimensions from the theme.
 * Both derived properties are composable because they read ThemeAccessor.
 */
package designsystem.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme2.ThemeAccessor

/** Attributes for [LoadingWheel]. */
@Immutable
data class LoadingWheelAttrs(
  val style: LoadingWheelSize,
  val color: Color,
  val trackColor: Color,
) {
  companion object {
    @Composable
    fun defaults(): LoadingWheelAttrs {
      // Defaults to the Medium size, the primary color and a surfaceVariant track from
      // MaterialTheme, which requires a composable context.
      return LoadingWheelAttrs(
        style = LoadingWheelSize.Medium,
        color = MaterialTheme.colorScheme.primary,
        trackColor = MaterialTheme.colorScheme.surfaceVariant,
      )
    }
  }

  /**
   * Each LoadingWheelSize maps to its own theme stroke width. For example, Small maps to
   * circularProgressBarSmallStrokeWidth.
   */
  val strokeWidth: Dp
    @Composable
    get() =
      when (style) {
        LoadingWheelSize.Small -> ThemeAccessor.sizes.circularProgressBarSmallStrokeWidth
        LoadingWheelSize.Medium -> ThemeAccessor.sizes.circularProgressBarMediumStrokeWidth
        LoadingWheelSize.Large -> ThemeAccessor.sizes.circularProgressBarLargeStrokeWidth
      }

  /**
   * This is the spinner's diameter. The when expression covers every enum entry, so adding a size
   * fails to compile until it is mapped here.
   */
  val width: Dp
    @Composable
    get() =
      when (style) {
        LoadingWheelSize.Small -> ThemeAccessor.sizes.circularProgressBarSmall
        LoadingWheelSize.Medium -> ThemeAccessor.sizes.circularProgressBarMedium
        LoadingWheelSize.Large -> ThemeAccessor.sizes.circularProgressBarLarge
      }
}
