/*
 * Wraps the Material 3 Button with the same parameters, so callers use one entry point for filled
 * buttons.
 */
package designsystem.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's filled button: a Material button whose content the caller lays out in a row. */
@Composable
fun FilledButton(
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
  colors: ButtonColors = ButtonDefaults.buttonColors(),
  content: @Composable RowScope.() -> Unit,
) {
  // Every argument is forwarded unchanged; colors defaults to the theme's filled button colours.
  Button(onClick = onClick, modifier = modifier, colors = colors, content = content)
}
