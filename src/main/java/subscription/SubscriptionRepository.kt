package subscription

/** The reader's paid subscription, as the billing service reports it. */
interface SubscriptionRepository {
    fun isSubscribed(): Boolean
}
