// Stand-in for the billing service (RevenueCat), which can't be had here: it answers that the reader
// has not paid. Only a test's own call to setSubscribed changes that.
package billing

import subscription.SubscriptionRepository

class UnpaidSubscriptionRepository : SubscriptionRepository {
    private var subscribed = false

    override fun isSubscribed(): Boolean = subscribed

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
    }
}
