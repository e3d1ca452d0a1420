/*
 * Builds the app theme: applyTheme obtains a ThemeConfiguration from the application context via
 * getAs and a ThemeColors value built from the context, then picks the dark or light variant of
 * each from darkTheme. The configuration's color scheme and typography, plus ThemeAccessor.sizes,
 * go into composition locals, while the ThemeColors variant becomes MaterialTheme's color scheme.
 */
package app.theme2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.theme3.ThemeColors
import app.typography.LocalColors
import app.typography.LocalSizes
import app.typography.LocalTypography
import entrypoint.getAs

/**
 * Wraps [MaterialTheme] and provides the theme's colors, typography and sizes to [content],
 * using the dark or light variants depending on [darkTheme].
 */
@Composable
fun applyTheme(
  darkTheme: Boolean = isSystemInDarkTheme(),
  content: @Composable () -> Unit
) {

  val context = LocalContext.current

  // remember limits the provider lookup and its invocation to the first composition; later
  // recompositions reuse that configuration.
  val themeConfiguration: ThemeConfiguration = remember {
    context.applicationContext.getAs(ThemeConfigurationProvider::class.java).invoke()
  }
  val themeColors = remember {
    mutableStateOf(ThemeColors(context))
  }

  // A change of darkTheme only swaps variants of the remembered values; neither source is rebuilt.
  val themeColorScheme = if (darkTheme) {
    currentColorScheme(themeColors).darkColors
  } else {
    currentColorScheme(themeColors).lightColors
  }

  val theme = if (darkTheme) {
    themeConfiguration.darkColorScheme
  } else {
    themeConfiguration.lightColorScheme
  }

  CompositionLocalProvider(
    LocalColors provides theme,
    LocalTypography provides themeConfiguration.typography,
    LocalSizes provides ThemeAccessor.sizes,
  ) {
    MaterialTheme(
      colorScheme = themeColorScheme,
      content = content,
    )
  }
}

private fun currentColorScheme(themeColors: MutableState<ThemeColors>): ThemeColors {
  return themeColors.value
}
