// Stand-in for the Taboola SDK's listener of a classic unit (see com.taboola.android.Taboola).
package com.taboola.android.listeners

/**
 * Only the click callback is here; the SDK's listener also hears of loads, failures and resizes.
 */
abstract class TBLClassicListener {
    /** Whether the app handled a tap on a recommendation itself. */
    open fun onItemClick(placementName: String?, itemId: String?, clickUrl: String?, isOrganic: Boolean, customData: String?): Boolean = false
}
