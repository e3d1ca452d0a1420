/*
 * Adapter on BaseSyleRio that passes its constructor arguments straight through and gives every
 * teaser the default view type.
 */
package app.teaser

import android.graphics.drawable.Drawable

import image.ImageRatioResolver

import sylerio.BaseSyleRio
import sylerio.SyleRioHelperDelegatable

import teasermodel.TeaserItem

class TeaserPlaceholderAdapter(
    syleRioHelperDelegatable: SyleRioHelperDelegatable,
    imageRatioResolver: ImageRatioResolver,
    emptyPlaceHolder: Drawable,
) : BaseSyleRio(syleRioHelperDelegatable, imageRatioResolver, emptyPlaceHolder) {
    /**
     * No teaser field is read, so all items share one view type.
     */
    override fun getViewType(teaserItem: TeaserItem): Int = getDefaultViewType()
}
