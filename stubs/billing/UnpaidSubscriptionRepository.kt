// Stand-in for the billing service (RevenueCat), which can't be had here: it answers that the reader
// has not paid. Only a test's own call to setSubscribed changes that.
package billing

import subscription.SubscriptionRepository

class UnpaidSubscriptionRepository : SubscriptionRepository {
    private var subscribed = false

    override fun isSubscribed(): Boolean = subscribed

    /** The store has no subscription of the reader's to manage. */
    override suspend fun fetchManagementUri(): android.net.Uri? = null

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
    }
}
