/*
 * Provides two theme-styled column containers. One fills its background with a given color, which
 * defaults to the theme's primary main color. The other draws a surface-colored card with rounded
 * top corners and square bottom corners, and centers its children horizontally. The card's outer
 * inset and corner radius come from remembered decoration params, and its inner spacing comes from
 * the theme sizes.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme2.ThemeAccessor

@Composable
fun PrimaryColoredColumn(
    modifier: Modifier = Modifier,
    color: Color = getColoredColumnDefaultColor(),
    content: @Composable ColumnScope.() -> Unit = {}
) {
    Column(modifier = modifier.background(color = color)) {
        content()
    }
}

@Composable
fun RoundedCornersColumn(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    val columnDecorationParams = rememberInnerColumnDecorationParams()
    val sizes = ThemeAccessor.sizes

    val colors = ThemeAccessor.colors
    // Modifier order matters here. The first horizontal padding insets the card before its
    // background is drawn. The padding applied after the background spaces the content inside the
    // colored area, so swapping them would change which region gets colored.
    Column(
        modifier = modifier
            .padding(horizontal = columnDecorationParams.horizontalPadding, vertical = 0.dp)
            .background(
                color = colors.surface.main,
                shape = RoundedCornerShape(
                    topStart = columnDecorationParams.cornerRadius,
                    topEnd = columnDecorationParams.cornerRadius,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
            .padding(horizontal = sizes.horizontalSpacing, vertical = sizes.verticalSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    )
    {
        content()
    }
}

@Composable
fun getColoredColumnDefaultColor(): Color {
    return ThemeAccessor.colors.primary.main
}
