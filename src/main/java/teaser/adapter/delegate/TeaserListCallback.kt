package teaser.adapter.delegate

import teaser.TeaserItem

/** The list that a teaser adapter shows, as its rows' diffing asks of it. */
interface TeaserListCallback {
    /** The item's position among the list's teasers, or -1 when it is not in the list. */
    fun positionOf(item: TeaserItem): Int
}
