/*
 * Shows a confirmation dialog for clearing reading history, styled with the theme's dialog colors
 * and corner radius. The Clear button calls onConfirm. The Cancel button and a dismiss request
 * both call onDismiss. The dialog stays visible while it is composed, so the caller must stop
 * showing it from those callbacks. With the default empty lambdas, the buttons do nothing.
 */
package app.ixtetro.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.theme2.ThemeAccessor

@Composable
internal fun clearReadingHistoryDialog(
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    val dialogColors = ThemeAccessor.colors.dialog
    val dialogShape = RoundedCornerShape(ThemeAccessor.sizes.dialogCornerRadius)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                content = { Text(text = "Clear") }
            )
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                content = { Text(text = "Cancel") }
            )
        },
        title = { Text(text = "Clear reading history") },
        text = { Text(text = "Are you sure you want to clear your reading history?") },
        shape = dialogShape,
        containerColor = dialogColors.container,
        titleContentColor = dialogColors.title,
        textContentColor = dialogColors.text
    )
}
