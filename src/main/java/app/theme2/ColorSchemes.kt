/*
 * Builds the app's two colour schemes, light and dark, with 35 named layers each. Every layer
 * fills its four slots from one numbered palette set: fill from that set's Background colour,
 * foreground from Content, highlightedForeground from Accent and mutedForeground from Border.
 * Light layers draw on odd sets 1 to 69 and dark layers on even sets 2 to 70, so each layer's dark
 * set is its light set plus one. The two getters are the only way out. Both schemes are created
 * together during the object's initialisation, so the first call to either getter builds all 70
 * LayerScheme instances at once.
 */
package app.theme2

import app.typography.ColorScheme
import app.typography.LayerScheme

/**
 * Holds one light and one dark ColorScheme, each built once when the object is first accessed and
 * then shared by every caller.
 */
object ColorSchemes {

  /**
   * Returns the single dark ColorScheme held by this object; every call yields the same reference,
   * built during the object's initialisation. To trace one layer: getDarkColors().alertLayer.fill
   * is ColorSet2Background and its mutedForeground is ColorSet2Border. darkColors is the last
   * property initialised. Any property initialiser placed above it that called this getter would
   * read the field before it is set, so keep such calls out of property initialisers.
   */
  fun getDarkColors(): ColorScheme {
    // Reads the private val directly. ThemeFactory passes this result as the second positional
    // argument to ThemeConfiguration, after the light scheme, so the two getters must not be
    // swapped there.
    return darkColors
  }

  /**
   * Returns the single light ColorScheme held by this object, the same reference on every call. To
   * trace one layer: getLightColors().whatsAppLayer.highlightedForeground is ColorSet69Accent,
   * since whatsAppLayer is the 35th block and 2 × 35 − 1 = 69. Calling only this getter still
   * builds the dark scheme too, because both vals belong to the same object initialiser.
   */
  fun getLightColors(): ColorScheme {
    // Every argument in both scheme calls is named, so the alphabetical order of the layer blocks
    // is only for reading. Moving a block changes nothing at runtime, while changing a set number
    // changes the colours a screen shows. ThemeFactory passes this result first, ahead of the dark
    // scheme.
    return lightColors
  }

  /**
   * The Nth layer, in ColorScheme's field order, takes palette set 2N - 1 here and set 2N in the
   * dark scheme below; for example alertLayer uses set 1 and whatsAppLayer set 69. Every layer
   * takes its four roles (background, content, accent, border) from the same set, so adding or
   * moving a layer means changing all four names together, and the dark scheme below must keep the
   * same layer-to-set mapping
   * so both themes line up. This property must be declared after nothing that reads it during
   * init; the getters above are safe because they run only after the object is fully initialised.
   */
  private val lightColors = ColorScheme(
    alertLayer = LayerScheme(
      fill = ColorSet1Background,
      foreground = ColorSet1Content,
      highlightedForeground = ColorSet1Accent,
      mutedForeground = ColorSet1Border
    ),
    appleLayer = LayerScheme(
      fill = ColorSet3Background,
      foreground = ColorSet3Content,
      highlightedForeground = ColorSet3Accent,
      mutedForeground = ColorSet3Border
    ),
    attentionLayer = LayerScheme(
      fill = ColorSet5Background,
      foreground = ColorSet5Content,
      highlightedForeground = ColorSet5Accent,
      mutedForeground = ColorSet5Border
    ),
    backgroundLayer = LayerScheme(
      fill = ColorSet7Background,
      foreground = ColorSet7Content,
      highlightedForeground = ColorSet7Accent,
      mutedForeground = ColorSet7Border
    ),
    brandLayer = LayerScheme(
      fill = ColorSet9Background,
      foreground = ColorSet9Content,
      highlightedForeground = ColorSet9Accent,
      mutedForeground = ColorSet9Border
    ),
    breakingLayer = LayerScheme(
      fill = ColorSet11Background,
      foreground = ColorSet11Content,
      highlightedForeground = ColorSet11Accent,
      mutedForeground = ColorSet11Border
    ),
    canvasLayer = LayerScheme(
      fill = ColorSet13Background,
      foreground = ColorSet13Content,
      highlightedForeground = ColorSet13Accent,
      mutedForeground = ColorSet13Border
    ),
    contentLayer = LayerScheme(
      fill = ColorSet15Background,
      foreground = ColorSet15Content,
      highlightedForeground = ColorSet15Accent,
      mutedForeground = ColorSet15Border
    ),
    contrastLayer = LayerScheme(
      fill = ColorSet17Background,
      foreground = ColorSet17Content,
      highlightedForeground = ColorSet17Accent,
      mutedForeground = ColorSet17Border
    ),
    decorativeFiveLayer = LayerScheme(
      fill = ColorSet19Background,
      foreground = ColorSet19Content,
      highlightedForeground = ColorSet19Accent,
      mutedForeground = ColorSet19Border
    ),
    decorativeFourLayer = LayerScheme(
      fill = ColorSet21Background,
      foreground = ColorSet21Content,
      highlightedForeground = ColorSet21Accent,
      mutedForeground = ColorSet21Border
    ),
    decorativeOneLayer = LayerScheme(
      fill = ColorSet23Background,
      foreground = ColorSet23Content,
      highlightedForeground = ColorSet23Accent,
      mutedForeground = ColorSet23Border
    ),
    decorativeThreeLayer = LayerScheme(
      fill = ColorSet25Background,
      foreground = ColorSet25Content,
      highlightedForeground = ColorSet25Accent,
      mutedForeground = ColorSet25Border
    ),
    decorativeTwoLayer = LayerScheme(
      fill = ColorSet27Background,
      foreground = ColorSet27Content,
      highlightedForeground = ColorSet27Accent,
      mutedForeground = ColorSet27Border
    ),
    exclusiveLayer = LayerScheme(
      fill = ColorSet29Background,
      foreground = ColorSet29Content,
      highlightedForeground = ColorSet29Accent,
      mutedForeground = ColorSet29Border
    ),
    facebookLayer = LayerScheme(
      fill = ColorSet31Background,
      foreground = ColorSet31Content,
      highlightedForeground = ColorSet31Accent,
      mutedForeground = ColorSet31Border
    ),
    googleLayer = LayerScheme(
      fill = ColorSet33Background,
      foreground = ColorSet33Content,
      highlightedForeground = ColorSet33Accent,
      mutedForeground = ColorSet33Border
    ),
    highlightLayer = LayerScheme(
      fill = ColorSet35Background,
      foreground = ColorSet35Content,
      highlightedForeground = ColorSet35Accent,
      mutedForeground = ColorSet35Border
    ),
    hintLayer = LayerScheme(
      fill = ColorSet37Background,
      foreground = ColorSet37Content,
      highlightedForeground = ColorSet37Accent,
      mutedForeground = ColorSet37Border
    ),
    iconLayer = LayerScheme(
      fill = ColorSet39Background,
      foreground = ColorSet39Content,
      highlightedForeground = ColorSet39Accent,
      mutedForeground = ColorSet39Border
    ),
    navigationLayer = LayerScheme(
      fill = ColorSet41Background,
      foreground = ColorSet41Content,
      highlightedForeground = ColorSet41Accent,
      mutedForeground = ColorSet41Border
    ),
    opinionLayer = LayerScheme(
      fill = ColorSet43Background,
      foreground = ColorSet43Content,
      highlightedForeground = ColorSet43Accent,
      mutedForeground = ColorSet43Border
    ),
    overlappingLayer = LayerScheme(
      fill = ColorSet45Background,
      foreground = ColorSet45Content,
      highlightedForeground = ColorSet45Accent,
      mutedForeground = ColorSet45Border
    ),
    premiumLayer = LayerScheme(
      fill = ColorSet47Background,
      foreground = ColorSet47Content,
      highlightedForeground = ColorSet47Accent,
      mutedForeground = ColorSet47Border
    ),
    primaryLayer = LayerScheme(
      fill = ColorSet49Background,
      foreground = ColorSet49Content,
      highlightedForeground = ColorSet49Accent,
      mutedForeground = ColorSet49Border
    ),
    screenLayer = LayerScheme(
      fill = ColorSet51Background,
      foreground = ColorSet51Content,
      highlightedForeground = ColorSet51Accent,
      mutedForeground = ColorSet51Border
    ),
    secondaryLayer = LayerScheme(
      fill = ColorSet53Background,
      foreground = ColorSet53Content,
      highlightedForeground = ColorSet53Accent,
      mutedForeground = ColorSet53Border
    ),
    segmentedLayer = LayerScheme(
      fill = ColorSet55Background,
      foreground = ColorSet55Content,
      highlightedForeground = ColorSet55Accent,
      mutedForeground = ColorSet55Border
    ),
    snackbarLayer = LayerScheme(
      fill = ColorSet57Background,
      foreground = ColorSet57Content,
      highlightedForeground = ColorSet57Accent,
      mutedForeground = ColorSet57Border
    ),
    spotlightLayer = LayerScheme(
      fill = ColorSet59Background,
      foreground = ColorSet59Content,
      highlightedForeground = ColorSet59Accent,
      mutedForeground = ColorSet59Border
    ),
    successLayer = LayerScheme(
      fill = ColorSet61Background,
      foreground = ColorSet61Content,
      highlightedForeground = ColorSet61Accent,
      mutedForeground = ColorSet61Border
    ),
    surfaceLayer = LayerScheme(
      fill = ColorSet63Background,
      foreground = ColorSet63Content,
      highlightedForeground = ColorSet63Accent,
      mutedForeground = ColorSet63Border
    ),
    tertiaryLayer = LayerScheme(
      fill = ColorSet65Background,
      foreground = ColorSet65Content,
      highlightedForeground = ColorSet65Accent,
      mutedForeground = ColorSet65Border
    ),
    warningLayer = LayerScheme(
      fill = ColorSet67Background,
      foreground = ColorSet67Content,
      highlightedForeground = ColorSet67Accent,
      mutedForeground = ColorSet67Border
    ),
    whatsAppLayer = LayerScheme(
      fill = ColorSet69Background,
      foreground = ColorSet69Content,
      highlightedForeground = ColorSet69Accent,
      mutedForeground = ColorSet69Border
    ),
  )

  /**
   * Mirrors lightColors layer for layer, taking each layer's even palette set, for example
   * alertLayer uses set 2 and whatsAppLayer set 70. Keep both lists the
   * same length and order; a layer present in one scheme and not the other would give a screen a
   * colour that does not change with the theme. The trailing comma that lightColors ends with is
   * absent here, which Kotlin accepts either way.
   */
  private val darkColors = ColorScheme(
    alertLayer = LayerScheme(
      fill = ColorSet2Background,
      foreground = ColorSet2Content,
      highlightedForeground = ColorSet2Accent,
      mutedForeground = ColorSet2Border
    ),
    appleLayer = LayerScheme(
      fill = ColorSet4Background,
      foreground = ColorSet4Content,
      highlightedForeground = ColorSet4Accent,
      mutedForeground = ColorSet4Border
    ),
    attentionLayer = LayerScheme(
      fill = ColorSet6Background,
      foreground = ColorSet6Content,
      highlightedForeground = ColorSet6Accent,
      mutedForeground = ColorSet6Border
    ),
    backgroundLayer = LayerScheme(
      fill = ColorSet8Background,
      foreground = ColorSet8Content,
      highlightedForeground = ColorSet8Accent,
      mutedForeground = ColorSet8Border
    ),
    brandLayer = LayerScheme(
      fill = ColorSet10Background,
      foreground = ColorSet10Content,
      highlightedForeground = ColorSet10Accent,
      mutedForeground = ColorSet10Border
    ),
    breakingLayer = LayerScheme(
      fill = ColorSet12Background,
      foreground = ColorSet12Content,
      highlightedForeground = ColorSet12Accent,
      mutedForeground = ColorSet12Border
    ),
    canvasLayer = LayerScheme(
      fill = ColorSet14Background,
      foreground = ColorSet14Content,
      highlightedForeground = ColorSet14Accent,
      mutedForeground = ColorSet14Border
    ),
    contentLayer = LayerScheme(
      fill = ColorSet16Background,
      foreground = ColorSet16Content,
      highlightedForeground = ColorSet16Accent,
      mutedForeground = ColorSet16Border
    ),
    contrastLayer = LayerScheme(
      fill = ColorSet18Background,
      foreground = ColorSet18Content,
      highlightedForeground = ColorSet18Accent,
      mutedForeground = ColorSet18Border
    ),
    decorativeFiveLayer = LayerScheme(
      fill = ColorSet20Background,
      foreground = ColorSet20Content,
      highlightedForeground = ColorSet20Accent,
      mutedForeground = ColorSet20Border
    ),
    decorativeFourLayer = LayerScheme(
      fill = ColorSet22Background,
      foreground = ColorSet22Content,
      highlightedForeground = ColorSet22Accent,
      mutedForeground = ColorSet22Border
    ),
    decorativeOneLayer = LayerScheme(
      fill = ColorSet24Background,
      foreground = ColorSet24Content,
      highlightedForeground = ColorSet24Accent,
      mutedForeground = ColorSet24Border
    ),
    decorativeThreeLayer = LayerScheme(
      fill = ColorSet26Background,
      foreground = ColorSet26Content,
      highlightedForeground = ColorSet26Accent,
      mutedForeground = ColorSet26Border
    ),
    decorativeTwoLayer = LayerScheme(
      fill = ColorSet28Background,
      foreground = ColorSet28Content,
      highlightedForeground = ColorSet28Accent,
      mutedForeground = ColorSet28Border
    ),
    exclusiveLayer = LayerScheme(
      fill = ColorSet30Background,
      foreground = ColorSet30Content,
      highlightedForeground = ColorSet30Accent,
      mutedForeground = ColorSet30Border
    ),
    facebookLayer = LayerScheme(
      fill = ColorSet32Background,
      foreground = ColorSet32Content,
      highlightedForeground = ColorSet32Accent,
      mutedForeground = ColorSet32Border
    ),
    googleLayer = LayerScheme(
      fill = ColorSet34Background,
      foreground = ColorSet34Content,
      highlightedForeground = ColorSet34Accent,
      mutedForeground = ColorSet34Border
    ),
    highlightLayer = LayerScheme(
      fill = ColorSet36Background,
      foreground = ColorSet36Content,
      highlightedForeground = ColorSet36Accent,
      mutedForeground = ColorSet36Border
    ),
    hintLayer = LayerScheme(
      fill = ColorSet38Background,
      foreground = ColorSet38Content,
      highlightedForeground = ColorSet38Accent,
      mutedForeground = ColorSet38Border
    ),
    iconLayer = LayerScheme(
      fill = ColorSet40Background,
      foreground = ColorSet40Content,
      highlightedForeground = ColorSet40Accent,
      mutedForeground = ColorSet40Border
    ),
    navigationLayer = LayerScheme(
      fill = ColorSet42Background,
      foreground = ColorSet42Content,
      highlightedForeground = ColorSet42Accent,
      mutedForeground = ColorSet42Border
    ),
    opinionLayer = LayerScheme(
      fill = ColorSet44Background,
      foreground = ColorSet44Content,
      highlightedForeground = ColorSet44Accent,
      mutedForeground = ColorSet44Border
    ),
    overlappingLayer = LayerScheme(
      fill = ColorSet46Background,
      foreground = ColorSet46Content,
      highlightedForeground = ColorSet46Accent,
      mutedForeground = ColorSet46Border
    ),
    premiumLayer = LayerScheme(
      fill = ColorSet48Background,
      foreground = ColorSet48Content,
      highlightedForeground = ColorSet48Accent,
      mutedForeground = ColorSet48Border
    ),
    primaryLayer = LayerScheme(
      fill = ColorSet50Background,
      foreground = ColorSet50Content,
      highlightedForeground = ColorSet50Accent,
      mutedForeground = ColorSet50Border
    ),
    screenLayer = LayerScheme(
      fill = ColorSet52Background,
      foreground = ColorSet52Content,
      highlightedForeground = ColorSet52Accent,
      mutedForeground = ColorSet52Border
    ),
    secondaryLayer = LayerScheme(
      fill = ColorSet54Background,
      foreground = ColorSet54Content,
      highlightedForeground = ColorSet54Accent,
      mutedForeground = ColorSet54Border
    ),
    segmentedLayer = LayerScheme(
      fill = ColorSet56Background,
      foreground = ColorSet56Content,
      highlightedForeground = ColorSet56Accent,
      mutedForeground = ColorSet56Border
    ),
    snackbarLayer = LayerScheme(
      fill = ColorSet58Background,
      foreground = ColorSet58Content,
      highlightedForeground = ColorSet58Accent,
      mutedForeground = ColorSet58Border
    ),
    spotlightLayer = LayerScheme(
      fill = ColorSet60Background,
      foreground = ColorSet60Content,
      highlightedForeground = ColorSet60Accent,
      mutedForeground = ColorSet60Border
    ),
    successLayer = LayerScheme(
      fill = ColorSet62Background,
      foreground = ColorSet62Content,
      highlightedForeground = ColorSet62Accent,
      mutedForeground = ColorSet62Border
    ),
    surfaceLayer = LayerScheme(
      fill = ColorSet64Background,
      foreground = ColorSet64Content,
      highlightedForeground = ColorSet64Accent,
      mutedForeground = ColorSet64Border
    ),
    tertiaryLayer = LayerScheme(
      fill = ColorSet66Background,
      foreground = ColorSet66Content,
      highlightedForeground = ColorSet66Accent,
      mutedForeground = ColorSet66Border
    ),
    warningLayer = LayerScheme(
      fill = ColorSet68Background,
      foreground = ColorSet68Content,
      highlightedForeground = ColorSet68Accent,
      mutedForeground = ColorSet68Border
    ),
    whatsAppLayer = LayerScheme(
      fill = ColorSet70Background,
      foreground = ColorSet70Content,
      highlightedForeground = ColorSet70Accent,
      mutedForeground = ColorSet70Border
    )
  )

}
