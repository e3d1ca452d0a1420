/*
 * Decides from a card's style whether the card shows its bottom row.
 */
package teaserconfig

import android.graphics.drawable.Drawable
import teaserstyle.TeaserStyles

/** How a teaser card is set up. */
interface TeaserConfig {
    /** Whether the card shows its bottom row (save button, comment count, thumbnail). */
    val isBottomViewsEnabled: Boolean
}

/** A card in [style], showing [emptyPlaceHolder] while its image loads, with or without a subtype. */
class TeaserConfigImpl(
    style: TeaserStyles,
    emptyPlaceHolder: Drawable,
    hasSubtype: Boolean,
) : TeaserConfig {
    /**
     * Worked out once, at construction: true for Default, the only style TeaserStyles lists.
     */
    override val isBottomViewsEnabled: Boolean = style == TeaserStyles.Default
}
