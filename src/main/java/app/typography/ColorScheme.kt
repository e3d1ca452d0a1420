package app.typography

import androidx.compose.runtime.Immutable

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
)
