package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Custom Semantics property which defines a property key where the [drawableId]
 * property value will be stored inside the [SemanticsNode]
 */
private val DrawableResIdKey = SemanticsPropertyKey<Int>("DrawableResId")
/**
 * Exposes an Int drawable id on the node's semantics under DrawableResIdKey.
 */
var SemanticsPropertyReceiver.drawableId by DrawableResIdKey

/**
 * Exposes the icon's drawable id on the node's semantics, under the same key as [drawableId].
 */
fun SemanticsPropertyReceiver.setIconResource(iconResource: Int) {
    drawableId = iconResource
}
