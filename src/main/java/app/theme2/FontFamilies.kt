/*
 * Declares three Compose font families. Two are loaded from bundled resources through
 * FontResources and one from font families named on the device, each mapping weight and style
 * pairs to a face. All three are created together when the object is first used, and each getter
 * then returns that same FontFamily. Compose picks the closest listed entry when text asks for a
 * weight a family lacks.
 */
package app.theme2

import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import app.di.FontResources

object FontFamilies {

  fun getOpenSansFamily(): FontFamily {
    return openSansFamily
  }

  fun getOpenSansCondensedFamily(): FontFamily {
    return openSansCondensedFamily
  }

  fun getSansSerifFamily(): FontFamily {
    return sansSerifFamily
  }

  /**
   * Both Black (900) and ExtraBold (800) point at open_sans_extra_bold. Every italic entry reuses
   * its upright partner's resource, so the two differ only in the recorded style. Under Compose's
   * CSS-style weight matching, SemiBold (600) resolves upward to the Bold entry.
   */
  private val openSansFamily = FontFamily(
    Font(
      resId = FontResources.open_sans_light,
      weight = FontWeight.Light,
      style = FontStyle.Normal
    ),
    Font(
      resId = FontResources.open_sans,
      weight = FontWeight.Normal,
      style = FontStyle.Normal
    ),
    Font(
      resId = FontResources.open_sans,
      weight = FontWeight.Normal,
      style = FontStyle.Italic
    ),
    Font(
      resId = FontResources.open_sans_bold,
      weight = FontWeight.Bold,
      style = FontStyle.Normal
    ),
    Font(
      resId = FontResources.open_sans_bold,
      weight = FontWeight.Bold,
      style = FontStyle.Italic
    ),
    Font(
      resId = FontResources.open_sans_extra_bold,
      weight = FontWeight.Black,
      style = FontStyle.Normal
    ),
    Font(
      resId = FontResources.open_sans_extra_bold,
      weight = FontWeight.Black,
      style = FontStyle.Italic
    ),
    Font(
      resId = FontResources.open_sans_extra_bold,
      weight = FontWeight.ExtraBold,
      style = FontStyle.Normal
    ),
  )

  /**
   * No Normal (400) entry exists, so Normal-weight upright text matches downward to the nearest
   * lighter face, open_sans_condensed_light. Light has no italic entry here.
   */
  private val openSansCondensedFamily = FontFamily(
    Font(
      resId = FontResources.open_sans_condensed_light,
      weight = FontWeight.Light,
      style = FontStyle.Normal
    ),
    Font(
      resId = FontResources.open_sans_condensed_bold,
      weight = FontWeight.Bold,
      style = FontStyle.Normal
    ),
    Font(
      resId = FontResources.open_sans_condensed_bold,
      weight = FontWeight.Bold,
      style = FontStyle.Italic
    ),
    Font(
      resId = FontResources.open_sans_condensed_extra_bold,
      weight = FontWeight.Black,
      style = FontStyle.Normal
    ),
    Font(
      resId = FontResources.open_sans_condensed_extra_bold,
      weight = FontWeight.Black,
      style = FontStyle.Italic
    ),
    Font(
      resId = FontResources.open_sans_condensed_extra_bold,
      weight = FontWeight.ExtraBold,
      style = FontStyle.Normal
    ),
  )

  /**
   * Each entry names a system family, not a bundled file. Bold is served by sans-serif-medium and
   * ExtraBold by sans-serif-condensed-medium, so weights do not match face names one to one.
   */
  private val sansSerifFamily = FontFamily(
    Font(
      familyName = DeviceFontFamilyName(name = "sans-serif-light"),
      weight = FontWeight.Light,
      style = FontStyle.Normal
    ),
    Font(
      familyName = DeviceFontFamilyName(name = "sans-serif"),
      weight = FontWeight.Normal,
      style = FontStyle.Normal
    ),
    Font(
      familyName = DeviceFontFamilyName(name = "sans-serif"),
      weight = FontWeight.Normal,
      style = FontStyle.Italic
    ),
    Font(
      familyName = DeviceFontFamilyName(name = "sans-serif-medium"),
      weight = FontWeight.Bold,
      style = FontStyle.Normal
    ),
    Font(
      familyName = DeviceFontFamilyName(name = "sans-serif-medium"),
      weight = FontWeight.Bold,
      style = FontStyle.Italic
    ),
    Font(
      familyName = DeviceFontFamilyName(name = "sans-serif-black"),
      weight = FontWeight.Black,
      style = FontStyle.Normal
    ),
    Font(
      familyName = DeviceFontFamilyName(name = "sans-serif-black"),
      weight = FontWeight.Black,
      style = FontStyle.Italic
    ),
    Font(
      familyName = DeviceFontFamilyName(name = "sans-serif-condensed-medium"),
      weight = FontWeight.ExtraBold,
      style = FontStyle.Normal
    ),
  )

}
