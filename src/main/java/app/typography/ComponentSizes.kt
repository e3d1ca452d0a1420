package app.typography

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * Size defines the sizes for icons and other components
 *
 * @property default default size of a component in Dp (default 16.dp)
 * @property tiny size in Dp (default 1.dp)
 * @property doubleExtraSmall size in Dp (default 2.dp)
 * @property extraSmall size in Dp (default 4.dp)
 * @property small size in Dp (default 8.dp)
 * @property medium size in Dp (default 16.dp)
 * @property large size in Dp (default 24.dp)
 * @property extraLarge size in Dp (default 32.dp)
 * @property doubleExtraLarge size in Dp (default 40.dp)
 * @property tripleExtraLarge size in Dp (default 48.dp)
 * @property circularProgressBarSmall size in Dp of small circular progressBar
 * @property circularProgressBarSmallStrokeWidth size in Dp of small progressBar strokeWidth
 * @property circularProgressBarMedium size in Dp of medium circular progressBar
 * @property circularProgressBarMediumStrokeWidth size in Dp of medium progressBar strokeWidth
 * @property circularProgressBarLarge size in Dp of large circular progressBar
 * @property circularProgressBarLargeStrokeWidth size in Dp of large progressBar strokeWidth
 * @property roundCornersShapeSmall size in Dp of small rounded corners shape
 * @property roundCornersShapeDefault size in Dp of default rounded corners shape
 * @property buttonIconSize Default sized for icons in buttons
 * @property iconSpacing gap between a button's icon and its label
 */
@Immutable
data class Size(
    val default: Dp = SizeDefaults.medium,
    val tiny: Dp = SizeDefaults.tiny,
    val doubleExtraSmall: Dp = SizeDefaults.doubleExtraSmall,
    val extraSmall: Dp = SizeDefaults.extraSmall,
    val small: Dp = SizeDefaults.small,
    val medium: Dp = SizeDefaults.medium,
    val large: Dp = SizeDefaults.large,
    val extraLarge: Dp = SizeDefaults.extraLarge,
    val doubleExtraLarge: Dp = SizeDefaults.doubleExtraLarge,
    val tripleExtraLarge: Dp = SizeDefaults.tripleExtraLarge,
    val circularProgressBarSmall: Dp = SizeDefaults.circularProgressBarSmall,
    val circularProgressBarSmallStrokeWidth: Dp = SizeDefaults.circularProgressBarSmallStrokeWidth,
    val circularProgressBarMedium: Dp = SizeDefaults.circularProgressBarMedium,
    val circularProgressBarMediumStrokeWidth: Dp = SizeDefaults.circularProgressBarMediumStrokeWidth,
    val circularProgressBarLarge: Dp = SizeDefaults.circularProgressBarLarge,
    val circularProgressBarLargeStrokeWidth: Dp = SizeDefaults.circularProgressBarLargeStrokeWidth,
    val roundCornersShapeSmall: Dp = SizeDefaults.roundCornersShapeSmall,
    val roundCornersShapeDefault: Dp = SizeDefaults.roundCornersShapeDefault,
    val buttonIconSize: Dp = SizeDefaults.buttonIconSize,
    val iconSpacing: Dp = SizeDefaults.small
) {
    /** Spacing and sizes of the podcast screens, named as they read them. */
    val spacingSmall: Dp get() = small
    val spacingMedium: Dp get() = medium
    val spacingLarge: Dp get() = large
    val spacing: Dp get() = small
    val horizontalSpacing: Dp get() = medium
    val verticalSpacing: Dp get() = medium
    val headerPadding: Dp get() = large
    val iconSize: Dp get() = buttonIconSize
    val imageCornerRadius: Dp get() = small
    val logoCornerRadius: Dp get() = roundCornersShapeSmall
    val gridSpacing: Dp get() = small
    val verticalPadding: Dp get() = medium
    val contentPadding: Dp get() = medium
    val section: Dp get() = large
    val cornerRadius: Dp get() = roundCornersShapeDefault

    /** Spacing and corners of the reading history, named as it reads them. */
    val rn25: Dp get() = medium
    val rn30: Dp get() = small
    val rn65: Dp get() = large
    val paddingLarge: Dp get() = large
    val dialogCornerRadius: Dp get() = roundCornersShapeDefault
}
