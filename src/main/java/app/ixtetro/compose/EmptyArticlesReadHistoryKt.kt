/*
 * Draws a disabled, non-clickable card that uses the theme's corner radius, card colors and top
 * spacing, and fills it with a shared empty-state content lambda.
 */
package app.ixtetro.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.ThemeAccessor

@Composable
fun EmptyArticlesReadHistory(
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(ThemeAccessor.sizes.cornerRadius)
    // Because the card is disabled, Card paints it with the disabled colors. Setting those to the
    // theme's normal card colors keeps the empty state from looking greyed out.
    val colors = CardDefaults.cardColors().copy(
        disabledContainerColor = ThemeAccessor.colors.card.container,
        disabledContentColor = ThemeAccessor.colors.card.content,
    )
    Card(
        modifier = modifier.padding(top = ThemeAccessor.sizes.spacing),
        shape = shape,
        colors = colors,
        enabled = false,
        onClick = {},
        content = EmptyArticlesReadHistoryLambdas.EmptyStateLambda,
    )
}
