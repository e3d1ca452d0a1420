// Stand-in for Prebid Mobile's banner ad unit (header bidding for the ad SDK), which can't be had
// here: a small replacement that keeps whether the unit refreshes its bids; no bid is ever made.
package org.prebid.mobile

class BannerAdUnit {
    var isAutoRefreshing: Boolean = true
        private set

    fun stopAutoRefresh() {
        isAutoRefreshing = false
    }

    fun resumeAutoRefresh() {
        isAutoRefreshing = true
    }
}
