/*
 * Holds the fixed dp values that Size's parameters fall back to, so Size() takes these numbers;
 * Size also reuses medium for its default field and small for iconSpacing.
 */
package app.typography

import androidx.compose.ui.unit.dp

/**
 * Stores the default sizes for Size
 * @property buttonIconSize Default sized for icons in buttons
 */
data object SizeDefaults {
    /**
     * Equals large at 24.dp, but changing either one leaves the other unchanged.
     */
    val buttonIconSize = 24.dp
    val tiny = 1.dp
    val doubleExtraSmall = 2.dp
    val extraSmall = 4.dp
    val small = 8.dp
    val medium = 16.dp
    val large = 24.dp
    val extraLarge = 32.dp
    val doubleExtraLarge = 40.dp
    val tripleExtraLarge = 48.dp
    val circularProgressBarSmall = 18.dp
    val circularProgressBarSmallStrokeWidth = 2.dp
    val circularProgressBarMedium = 24.dp
    val circularProgressBarMediumStrokeWidth = 3.dp
    val circularProgressBarLarge = 32.dp
    val circularProgressBarLargeStrokeWidth = 4.dp
    val roundCornersShapeSmall = 16.dp
    val roundCornersShapeDefault = 24.dp
}
