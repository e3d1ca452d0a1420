/*
 * Reports the reader's subscription. Only isSubscribed and fetchManagementUri must be implemented;
 * the other members derive from isSubscribed.
 */
package subscription

/** The reader's paid subscription, as the billing service reports it. */
interface SubscriptionRepository {
    fun isSubscribed(): Boolean

    /**
     * Premium means subscribed unless an implementation overrides this.
     */
    fun isPremium(): Boolean = isSubscribed()

    /** Where the store manages the reader's subscription, if they have one. */
    suspend fun fetchManagementUri(): android.net.Uri?

    /** What the analytics vendors are told of the reader's subscription. */
    fun getSubscriptionInfo(): SubscriptionInfo = SubscriptionInfo(isSubscribed())
}

data class SubscriptionInfo(val isSubscribed: Boolean)
