package app.theme2

import app.typography.ColorScheme2
import app.typography.LayerScheme

/**
 * Holds one light and one dark ColorScheme2, each built once when the object is first accessed and
 * then shared by every caller.
 */
object ColorSchemes {

  /**
   * Returns the same shared instance on every call, so identity comparisons between calls hold.
   */
  fun getDarkColors(): ColorScheme2 {
    return darkColors
  }

  /**
   * Returns the same shared instance on every call, like getDarkColors.
   */
  fun getLightColors(): ColorScheme2 {
    return lightColors
  }

  /**
   * Layers 1 to 35 map to the constant suffixes 1100 to 4500 in steps of 100, so layerN uses
   * suffix 1000 + 100 × N; for example layer12 uses the 2200 set and layer35 the 4500 set. Every
   * layer takes its four roles from the same suffix, so adding or moving a layer means changing
   * all four names together, and the dark scheme below must keep the same layer-to-suffix mapping
   * so both themes line up. This property must be declared after nothing that reads it during
   * init; the getters above are safe because they run only after the object is fully initialised.
   */
  private val lightColors = ColorScheme2(
    layer1 = LayerScheme(
      primary = ColorLtPrimary1100,
      secondary = ColorLtSecondary1100,
      tertiary = ColorLtTertiary1100,
      function = ColorLtFunction1100
    ),
    layer2 = LayerScheme(
      primary = ColorLtPrimary1200,
      secondary = ColorLtSecondary1200,
      tertiary = ColorLtTertiary1200,
      function = ColorLtFunction1200
    ),
    layer3 = LayerScheme(
      primary = ColorLtPrimary1300,
      secondary = ColorLtSecondary1300,
      tertiary = ColorLtTertiary1300,
      function = ColorLtFunction1300
    ),
    layer4 = LayerScheme(
      primary = ColorLtPrimary1400,
      secondary = ColorLtSecondary1400,
      tertiary = ColorLtTertiary1400,
      function = ColorLtFunction1400
    ),
    layer5 = LayerScheme(
      primary = ColorLtPrimary1500,
      secondary = ColorLtSecondary1500,
      tertiary = ColorLtTertiary1500,
      function = ColorLtFunction1500
    ),
    layer6 = LayerScheme(
      primary = ColorLtPrimary1600,
      secondary = ColorLtSecondary1600,
      tertiary = ColorLtTertiary1600,
      function = ColorLtFunction1600
    ),
    layer7 = LayerScheme(
      primary = ColorLtPrimary1700,
      secondary = ColorLtSecondary1700,
      tertiary = ColorLtTertiary1700,
      function = ColorLtFunction1700
    ),
    layer8 = LayerScheme(
      primary = ColorLtPrimary1800,
      secondary = ColorLtSecondary1800,
      tertiary = ColorLtTertiary1800,
      function = ColorLtFunction1800
    ),
    layer9 = LayerScheme(
      primary = ColorLtPrimary1900,
      secondary = ColorLtSecondary1900,
      tertiary = ColorLtTertiary1900,
      function = ColorLtFunction1900
    ),
    layer10 = LayerScheme(
      primary = ColorLtPrimary2000,
      secondary = ColorLtSecondary2000,
      tertiary = ColorLtTertiary2000,
      function = ColorLtFunction2000
    ),
    layer11 = LayerScheme(
      primary = ColorLtPrimary2100,
      secondary = ColorLtSecondary2100,
      tertiary = ColorLtTertiary2100,
      function = ColorLtFunction2100
    ),
    layer12 = LayerScheme(
      primary = ColorLtPrimary2200,
      secondary = ColorLtSecondary2200,
      tertiary = ColorLtTertiary2200,
      function = ColorLtFunction2200
    ),
    layer13 = LayerScheme(
      primary = ColorLtPrimary2300,
      secondary = ColorLtSecondary2300,
      tertiary = ColorLtTertiary2300,
      function = ColorLtFunction2300
    ),
    layer14 = LayerScheme(
      primary = ColorLtPrimary2400,
      secondary = ColorLtSecondary2400,
      tertiary = ColorLtTertiary2400,
      function = ColorLtFunction2400
    ),
    layer15 = LayerScheme(
      primary = ColorLtPrimary2500,
      secondary = ColorLtSecondary2500,
      tertiary = ColorLtTertiary2500,
      function = ColorLtFunction2500
    ),
    layer16 = LayerScheme(
      primary = ColorLtPrimary2600,
      secondary = ColorLtSecondary2600,
      tertiary = ColorLtTertiary2600,
      function = ColorLtFunction2600
    ),
    layer17 = LayerScheme(
      primary = ColorLtPrimary2700,
      secondary = ColorLtSecondary2700,
      tertiary = ColorLtTertiary2700,
      function = ColorLtFunction2700
    ),
    layer18 = LayerScheme(
      primary = ColorLtPrimary2800,
      secondary = ColorLtSecondary2800,
      tertiary = ColorLtTertiary2800,
      function = ColorLtFunction2800
    ),
    layer19 = LayerScheme(
      primary = ColorLtPrimary2900,
      secondary = ColorLtSecondary2900,
      tertiary = ColorLtTertiary2900,
      function = ColorLtFunction2900
    ),
    layer20 = LayerScheme(
      primary = ColorLtPrimary3000,
      secondary = ColorLtSecondary3000,
      tertiary = ColorLtTertiary3000,
      function = ColorLtFunction3000
    ),
    layer21 = LayerScheme(
      primary = ColorLtPrimary3100,
      secondary = ColorLtSecondary3100,
      tertiary = ColorLtTertiary3100,
      function = ColorLtFunction3100
    ),
    layer22 = LayerScheme(
      primary = ColorLtPrimary3200,
      secondary = ColorLtSecondary3200,
      tertiary = ColorLtTertiary3200,
      function = ColorLtFunction3200
    ),
    layer23 = LayerScheme(
      primary = ColorLtPrimary3300,
      secondary = ColorLtSecondary3300,
      tertiary = ColorLtTertiary3300,
      function = ColorLtFunction3300
    ),
    layer24 = LayerScheme(
      primary = ColorLtPrimary3400,
      secondary = ColorLtSecondary3400,
      tertiary = ColorLtTertiary3400,
      function = ColorLtFunction3400
    ),
    layer25 = LayerScheme(
      primary = ColorLtPrimary3500,
      secondary = ColorLtSecondary3500,
      tertiary = ColorLtTertiary3500,
      function = ColorLtFunction3500
    ),
    layer26 = LayerScheme(
      primary = ColorLtPrimary3600,
      secondary = ColorLtSecondary3600,
      tertiary = ColorLtTertiary3600,
      function = ColorLtFunction3600
    ),
    layer27 = LayerScheme(
      primary = ColorLtPrimary3700,
      secondary = ColorLtSecondary3700,
      tertiary = ColorLtTertiary3700,
      function = ColorLtFunction3700
    ),
    layer28 = LayerScheme(
      primary = ColorLtPrimary3800,
      secondary = ColorLtSecondary3800,
      tertiary = ColorLtTertiary3800,
      function = ColorLtFunction3800
    ),
    layer29 = LayerScheme(
      primary = ColorLtPrimary3900,
      secondary = ColorLtSecondary3900,
      tertiary = ColorLtTertiary3900,
      function = ColorLtFunction3900
    ),
    layer30 = LayerScheme(
      primary = ColorLtPrimary4000,
      secondary = ColorLtSecondary4000,
      tertiary = ColorLtTertiary4000,
      function = ColorLtFunction4000
    ),
    layer31 = LayerScheme(
      primary = ColorLtPrimary4100,
      secondary = ColorLtSecondary4100,
      tertiary = ColorLtTertiary4100,
      function = ColorLtFunction4100
    ),
    layer32 = LayerScheme(
      primary = ColorLtPrimary4200,
      secondary = ColorLtSecondary4200,
      tertiary = ColorLtTertiary4200,
      function = ColorLtFunction4200
    ),
    layer33 = LayerScheme(
      primary = ColorLtPrimary4300,
      secondary = ColorLtSecondary4300,
      tertiary = ColorLtTertiary4300,
      function = ColorLtFunction4300
    ),
    layer34 = LayerScheme(
      primary = ColorLtPrimary4400,
      secondary = ColorLtSecondary4400,
      tertiary = ColorLtTertiary4400,
      function = ColorLtFunction4400
    ),
    layer35 = LayerScheme(
      primary = ColorLtPrimary4500,
      secondary = ColorLtSecondary4500,
      tertiary = ColorLtTertiary4500,
      function = ColorLtFunction4500
    ),
  )

  /**
   * Mirrors lightColors layer for layer, swapping the Lt constants for Dk ones with identical
   * suffixes, for example layer1 uses the 1100 set and layer35 the 4500 set. Keep both lists the
   * same length and order; a layer present in one scheme and not the other would give a screen a
   * colour that does not change with the theme. The trailing comma that lightColors ends with is
   * absent here, which Kotlin accepts either way.
   */
  private val darkColors = ColorScheme2(
    layer1 = LayerScheme(
      primary = ColorDkPrimary1100,
      secondary = ColorDkSecondary1100,
      tertiary = ColorDkTertiary1100,
      function = ColorDkFunction1100
    ),
    layer2 = LayerScheme(
      primary = ColorDkPrimary1200,
      secondary = ColorDkSecondary1200,
      tertiary = ColorDkTertiary1200,
      function = ColorDkFunction1200
    ),
    layer3 = LayerScheme(
      primary = ColorDkPrimary1300,
      secondary = ColorDkSecondary1300,
      tertiary = ColorDkTertiary1300,
      function = ColorDkFunction1300
    ),
    layer4 = LayerScheme(
      primary = ColorDkPrimary1400,
      secondary = ColorDkSecondary1400,
      tertiary = ColorDkTertiary1400,
      function = ColorDkFunction1400
    ),
    layer5 = LayerScheme(
      primary = ColorDkPrimary1500,
      secondary = ColorDkSecondary1500,
      tertiary = ColorDkTertiary1500,
      function = ColorDkFunction1500
    ),
    layer6 = LayerScheme(
      primary = ColorDkPrimary1600,
      secondary = ColorDkSecondary1600,
      tertiary = ColorDkTertiary1600,
      function = ColorDkFunction1600
    ),
    layer7 = LayerScheme(
      primary = ColorDkPrimary1700,
      secondary = ColorDkSecondary1700,
      tertiary = ColorDkTertiary1700,
      function = ColorDkFunction1700
    ),
    layer8 = LayerScheme(
      primary = ColorDkPrimary1800,
      secondary = ColorDkSecondary1800,
      tertiary = ColorDkTertiary1800,
      function = ColorDkFunction1800
    ),
    layer9 = LayerScheme(
      primary = ColorDkPrimary1900,
      secondary = ColorDkSecondary1900,
      tertiary = ColorDkTertiary1900,
      function = ColorDkFunction1900
    ),
    layer10 = LayerScheme(
      primary = ColorDkPrimary2000,
      secondary = ColorDkSecondary2000,
      tertiary = ColorDkTertiary2000,
      function = ColorDkFunction2000
    ),
    layer11 = LayerScheme(
      primary = ColorDkPrimary2100,
      secondary = ColorDkSecondary2100,
      tertiary = ColorDkTertiary2100,
      function = ColorDkFunction2100
    ),
    layer12 = LayerScheme(
      primary = ColorDkPrimary2200,
      secondary = ColorDkSecondary2200,
      tertiary = ColorDkTertiary2200,
      function = ColorDkFunction2200
    ),
    layer13 = LayerScheme(
      primary = ColorDkPrimary2300,
      secondary = ColorDkSecondary2300,
      tertiary = ColorDkTertiary2300,
      function = ColorDkFunction2300
    ),
    layer14 = LayerScheme(
      primary = ColorDkPrimary2400,
      secondary = ColorDkSecondary2400,
      tertiary = ColorDkTertiary2400,
      function = ColorDkFunction2400
    ),
    layer15 = LayerScheme(
      primary = ColorDkPrimary2500,
      secondary = ColorDkSecondary2500,
      tertiary = ColorDkTertiary2500,
      function = ColorDkFunction2500
    ),
    layer16 = LayerScheme(
      primary = ColorDkPrimary2600,
      secondary = ColorDkSecondary2600,
      tertiary = ColorDkTertiary2600,
      function = ColorDkFunction2600
    ),
    layer17 = LayerScheme(
      primary = ColorDkPrimary2700,
      secondary = ColorDkSecondary2700,
      tertiary = ColorDkTertiary2700,
      function = ColorDkFunction2700
    ),
    layer18 = LayerScheme(
      primary = ColorDkPrimary2800,
      secondary = ColorDkSecondary2800,
      tertiary = ColorDkTertiary2800,
      function = ColorDkFunction2800
    ),
    layer19 = LayerScheme(
      primary = ColorDkPrimary2900,
      secondary = ColorDkSecondary2900,
      tertiary = ColorDkTertiary2900,
      function = ColorDkFunction2900
    ),
    layer20 = LayerScheme(
      primary = ColorDkPrimary3000,
      secondary = ColorDkSecondary3000,
      tertiary = ColorDkTertiary3000,
      function = ColorDkFunction3000
    ),
    layer21 = LayerScheme(
      primary = ColorDkPrimary3100,
      secondary = ColorDkSecondary3100,
      tertiary = ColorDkTertiary3100,
      function = ColorDkFunction3100
    ),
    layer22 = LayerScheme(
      primary = ColorDkPrimary3200,
      secondary = ColorDkSecondary3200,
      tertiary = ColorDkTertiary3200,
      function = ColorDkFunction3200
    ),
    layer23 = LayerScheme(
      primary = ColorDkPrimary3300,
      secondary = ColorDkSecondary3300,
      tertiary = ColorDkTertiary3300,
      function = ColorDkFunction3300
    ),
    layer24 = LayerScheme(
      primary = ColorDkPrimary3400,
      secondary = ColorDkSecondary3400,
      tertiary = ColorDkTertiary3400,
      function = ColorDkFunction3400
    ),
    layer25 = LayerScheme(
      primary = ColorDkPrimary3500,
      secondary = ColorDkSecondary3500,
      tertiary = ColorDkTertiary3500,
      function = ColorDkFunction3500
    ),
    layer26 = LayerScheme(
      primary = ColorDkPrimary3600,
      secondary = ColorDkSecondary3600,
      tertiary = ColorDkTertiary3600,
      function = ColorDkFunction3600
    ),
    layer27 = LayerScheme(
      primary = ColorDkPrimary3700,
      secondary = ColorDkSecondary3700,
      tertiary = ColorDkTertiary3700,
      function = ColorDkFunction3700
    ),
    layer28 = LayerScheme(
      primary = ColorDkPrimary3800,
      secondary = ColorDkSecondary3800,
      tertiary = ColorDkTertiary3800,
      function = ColorDkFunction3800
    ),
    layer29 = LayerScheme(
      primary = ColorDkPrimary3900,
      secondary = ColorDkSecondary3900,
      tertiary = ColorDkTertiary3900,
      function = ColorDkFunction3900
    ),
    layer30 = LayerScheme(
      primary = ColorDkPrimary4000,
      secondary = ColorDkSecondary4000,
      tertiary = ColorDkTertiary4000,
      function = ColorDkFunction4000
    ),
    layer31 = LayerScheme(
      primary = ColorDkPrimary4100,
      secondary = ColorDkSecondary4100,
      tertiary = ColorDkTertiary4100,
      function = ColorDkFunction4100
    ),
    layer32 = LayerScheme(
      primary = ColorDkPrimary4200,
      secondary = ColorDkSecondary4200,
      tertiary = ColorDkTertiary4200,
      function = ColorDkFunction4200
    ),
    layer33 = LayerScheme(
      primary = ColorDkPrimary4300,
      secondary = ColorDkSecondary4300,
      tertiary = ColorDkTertiary4300,
      function = ColorDkFunction4300
    ),
    layer34 = LayerScheme(
      primary = ColorDkPrimary4400,
      secondary = ColorDkSecondary4400,
      tertiary = ColorDkTertiary4400,
      function = ColorDkFunction4400
    ),
    layer35 = LayerScheme(
      primary = ColorDkPrimary4500,
      secondary = ColorDkSecondary4500,
      tertiary = ColorDkTertiary4500,
      function = ColorDkFunction4500
    )
  )

}
