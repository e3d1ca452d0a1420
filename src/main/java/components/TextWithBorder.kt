/*
 * Shows a label inside a rounded 1.dp outline, drawing the text and the border in the accent
 * primary color.
 */
package components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.ThemeAccessor

@Composable
fun TextWithBorder(
    modifier: Modifier = Modifier,
    text: String,
) {
    // The border is applied before the padding, so it sits on the outer edge and the medium
    // spacing lies inside it. The corner radius reuses the small spacing size.
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = ThemeAccessor.colors.accent.primary,
                shape = RoundedCornerShape(ThemeAccessor.sizes.spacingSmall)
            )
            .padding(ThemeAccessor.sizes.spacingMedium),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            color = ThemeAccessor.colors.accent.primary,
            style = ThemeAccessor.typography.label,
        )
    }
}
