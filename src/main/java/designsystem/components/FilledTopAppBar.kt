/*
 * Draws a themed top app bar and a themed action button, both with colors, text styles and sizes
 * read from ThemeAccessor during composition. FilledTopAppBar wraps the Material 3 TopAppBar: it
 * builds a color set, shows the title in upper case on one line, optionally shows a back arrow,
 * and passes the caller's RowScope actions lambda through unchanged. FilledTopAppBarActionButton
 * renders a FilledButton with an optional drawable icon, a fixed spacer and an upper-cased label.
 */
package designsystem.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme2.ThemeAccessor

@Composable
fun FilledTopAppBar(
  title: String,
  actions: @Composable (RowScope.() -> Unit) = {},
  showNavigation: Boolean = true,
  onNavigationClick: () -> Unit = {},
) {
  // Only the container, navigation icon and title colors are set, so action icons use the
  // TopAppBarDefaults action color unless the caller's actions set their own colors.
  val colors =
    TopAppBarDefaults.topAppBarColors(
      containerColor = ThemeAccessor.colors.filledTopAppBar.container,
      navigationIconContentColor = ThemeAccessor.colors.filledTopAppBar.content,
      titleContentColor = ThemeAccessor.colors.filledTopAppBar.content,
    )

  // The title is upper-cased before display, so "Settings" shows as "SETTINGS". Long titles are
  // cut to one line with an ellipsis.
  TopAppBar(
    title = {
      Text(
        text = title.uppercase(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = ThemeAccessor.typography.topAppBarTitle,
      )
    },
    navigationIcon = {
      if (showNavigation) {
        // When showNavigation is false, the navigation slot stays empty and onNavigationClick is
        // never attached. The arrow has a null contentDescription, so it carries no spoken label.
        IconButton(
          onClick = onNavigationClick,
          content = {
            Icon(
              imageVector = Icons.AutoMirrored.Filled.ArrowBack,
              contentDescription = null,
            )
          },
        )
      }
    },
    actions = actions,
    colors = colors,
  )
}

@Composable
fun FilledTopAppBarActionButton(
  modifier: Modifier = Modifier,
  label: String,
  @DrawableRes
  icon: Int? = null,
  onClick: () -> Unit = {},
) {
  val colors =
    ButtonDefaults.buttonColors(
      containerColor = ThemeAccessor.colors.actionButton.container,
      contentColor = ThemeAccessor.colors.actionButton.content,
    )

  FilledButton(
    modifier = modifier,
    onClick = onClick,
    colors = colors,
  ) {
    // A null icon draws nothing in this position and does not fail.
    if (icon != null) {
      Icon(
        painter = painterResource(icon),
        contentDescription = null,
        tint = ThemeAccessor.colors.actionButton.content,
      )
    }
    // The spacer is drawn even when there is no icon, so the label is always offset by
    // iconSpacing.
    HorizontalSpacer(width = ThemeAccessor.sizes.iconSpacing)
    Text(
      text = label.uppercase(),
      color = ThemeAccessor.colors.actionButton.content,
      style = ThemeAccessor.typography.actionButtonLabel,
    )
  }
}
