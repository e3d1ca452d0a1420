package app.typography

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ColorScheme(
    val alertLayer: LayerScheme = LayerScheme(),
    val appleLayer: LayerScheme = LayerScheme(),
    val attentionLayer: LayerScheme = LayerScheme(),
    val backgroundLayer: LayerScheme = LayerScheme(),
    val brandLayer: LayerScheme = LayerScheme(),
    val breakingLayer: LayerScheme = LayerScheme(),
    val canvasLayer: LayerScheme = LayerScheme(),
    val contentLayer: LayerScheme = LayerScheme(),
    val contrastLayer: LayerScheme = LayerScheme(),
    val decorativeFiveLayer: LayerScheme = LayerScheme(),
    val decorativeFourLayer: LayerScheme = LayerScheme(),
    val decorativeOneLayer: LayerScheme = LayerScheme(),
    val decorativeThreeLayer: LayerScheme = LayerScheme(),
    val decorativeTwoLayer: LayerScheme = LayerScheme(),
    val exclusiveLayer: LayerScheme = LayerScheme(),
    val facebookLayer: LayerScheme = LayerScheme(),
    val googleLayer: LayerScheme = LayerScheme(),
    val highlightLayer: LayerScheme = LayerScheme(),
    val hintLayer: LayerScheme = LayerScheme(),
    val iconLayer: LayerScheme = LayerScheme(),
    val navigationLayer: LayerScheme = LayerScheme(),
    val opinionLayer: LayerScheme = LayerScheme(),
    val overlappingLayer: LayerScheme = LayerScheme(),
    val premiumLayer: LayerScheme = LayerScheme(),
    val primaryLayer: LayerScheme = LayerScheme(),
    val screenLayer: LayerScheme = LayerScheme(),
    val secondaryLayer: LayerScheme = LayerScheme(),
    val segmentedLayer: LayerScheme = LayerScheme(),
    val snackbarLayer: LayerScheme = LayerScheme(),
    val spotlightLayer: LayerScheme = LayerScheme(),
    val successLayer: LayerScheme = LayerScheme(),
    val surfaceLayer: LayerScheme = LayerScheme(),
    val tertiaryLayer: LayerScheme = LayerScheme(),
    val warningLayer: LayerScheme = LayerScheme(),
    val whatsAppLayer: LayerScheme = LayerScheme()
) {
    /** The filled top app bar is drawn in the brand colours. */
    val filledTopAppBar: ContainerColors get() = ContainerColors(brandLayer.fill, brandLayer.foreground)

    /** Action buttons on the filled top app bar: the bar's colours swapped, so they stand out from it. */
    val actionButton: ContainerColors get() = ContainerColors(brandLayer.foreground, brandLayer.fill)

    /**
     * The podcast screens' roles, each taken from the layer it is drawn on; the accent (bordered
     * labels on the page) takes the highlight layer's foreground, so it stays readable on the page.
     */
    val primary: ColorRole get() = ColorRole(primaryLayer)
    val surface: ColorRole get() = ColorRole(surfaceLayer)
    val header: ColorRole get() = ColorRole(brandLayer)
    val listTitle: ColorRole get() = ColorRole(secondaryLayer)
    val accent: ColorRole get() = ColorRole(highlightLayer.foreground, highlightLayer.fill)
    val image: ColorRole get() = ColorRole(canvasLayer)
    val screen: ColorRole get() = ColorRole(screenLayer)
    val screenColors: ColorRole get() = screen
    val card: ColorRole get() = ColorRole(surfaceLayer)
    val episodeItemColors: ColorRole get() = card

    /** Text drawn on the screen: [ColorRole.primary] the main text, [ColorRole.secondary] the muted one. */
    val text: ColorRole get() = ColorRole(contentLayer.foreground, contentLayer.fill, contentLayer.mutedForeground)
    val link: ColorRole get() = ColorRole(highlightLayer.foreground, highlightLayer.fill)

    /** The reading history's roles: its list sections and their dividers, its dialog, and the brand's text. */
    val background: ColorRole get() = ColorRole(backgroundLayer)
    val list: ColorRole get() = ColorRole(surfaceLayer.fill, surfaceLayer.foreground, surfaceLayer.mutedForeground, contentLayer.foreground)
    val utils: ColorRole get() = ColorRole(iconLayer)
    val dialog: ColorRole get() = ColorRole(surfaceLayer)
    val brand: ColorRole get() = ColorRole(brandLayer)
}

/**
 * One role's colours: [primary] fills the component ([main], [background] and [placeholder] name the
 * same fill where a screen reads it so) and [onPrimary] is drawn on it ([text]); [secondary] is the
 * muted text on it and [highlighted] the stressed one.
 */
@Immutable
data class ColorRole(
    val primary: Color,
    val onPrimary: Color,
    val secondary: Color = onPrimary,
    val highlighted: Color = onPrimary,
) {
    constructor(layer: LayerScheme) : this(layer.fill, layer.foreground, layer.mutedForeground, layer.highlightedForeground)

    val main: Color get() = primary
    val background: Color get() = primary
    val placeholder: Color get() = primary
    val text: Color get() = onPrimary
    val imagePlaceholder: Color get() = primary
    val content: Color get() = onPrimary
    val onCard: Color get() = onPrimary
    val primaryText: Color get() = onPrimary
    val secondaryText: Color get() = secondary
    val accentText: Color get() = highlighted
    val container: Color get() = primary
    val value: Color get() = primary
    val title: Color get() = onPrimary
    val backgroundSection: Color get() = primary
    val textHeadline: Color get() = onPrimary
    val textTertiary: Color get() = highlighted
    val textSecondary: Color get() = secondary
    val iconDivider: Color get() = secondary
}

/** A filled component's colours: its container and the content drawn on it. */
@Immutable
data class ContainerColors(val container: Color, val content: Color)
