package app.theme2

import androidx.compose.runtime.Composable
import app.typography.ColorScheme
import app.typography.Size
import app.typography.LocalColors
import app.typography.LocalSizes
import app.typography.LocalTypography
import app.typography.Typography

/**
 * Reads the values provided through composition locals, so it works only inside composable code
 * beneath a provider that sets them.
 */
object ThemeAccessor {

  /**
   * Yields whatever ColorScheme the nearest LocalColors provider supplied, not a fixed scheme.
   */
  val colors: ColorScheme
    @Composable
    get() = LocalColors.current

  /**
   * Resolved from LocalSizes at the call site.
   */
  val sizes: Size
    @Composable
    get() = LocalSizes.current

  /**
   * Resolved from LocalTypography at the call site.
   */
  val typography: Typography
    @Composable
    get() = LocalTypography.current

  /** The same text styles, under the name the reading history reads them by. */
  val typo: Typography
    @Composable
    get() = LocalTypography.current

}
