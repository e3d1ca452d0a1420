/*
 * Declares callbacks for subscription purchase analytics. Each call is tagged with the NagSource
 * that led the user to the offer.
 */
package analytics3

interface AnalyticsEventListener {
    fun trackSubscriptionSuccess(trigger: NagSource, term: ProductType)

    fun trackSubscriptionFailed(trigger: NagSource, term: ProductType, errorCode: Int)

    fun trackSubscriptionValuePropOpened(trigger: NagSource)

    fun trackPaymentTriggered(trigger: NagSource, term: ProductType)
}
