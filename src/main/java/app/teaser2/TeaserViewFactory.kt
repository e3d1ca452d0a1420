/*
 * Creates teaser cards with no XML attributes, configured from the default teaser style, the given
 * empty placeholder drawable and the subtype flag.
 */
package app.teaser2

import android.content.Context
import android.graphics.drawable.Drawable
import teaserconfig.TeaserConfigImpl
import teaserstyle.TeaserStyles

internal object TeaserViewFactory {
    fun createTeaserView(
        context: Context,
        emptyPlaceHolder: Drawable,
        hasSubtype: Boolean,
    ): TeaserCardView = TeaserCardView(
        context = context,
        attrs = null,
        teaserConfig = TeaserConfigImpl(
            TeaserStyles.Default,
            emptyPlaceHolder,
            hasSubtype
        )
    )
}
