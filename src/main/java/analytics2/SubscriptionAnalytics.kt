/*
 * Records the subscription purchase flow: the value proposition opening, payment being triggered,
 * and success or failure. Events carry the trigger and term labels, and failures also carry the
 * error code, all only under consent. Success is the only path that also informs Chartbeat and
 * Marfeel, and it does so before the consent check and regardless of it.
 */
package analytics2

import analytics.AnalyticsService
import chartbeat.ChartbeatManager
import consent.ConsentAware
import analytics3.AnalyticsEventListener
import analytics3.MarfeelTracker
import analytics3.NagSource
import analytics3.ProductType

internal class SubscriptionAnalytics(
    private val analyticsService: AnalyticsService,
    private val chartbeatManager: ChartbeatManager,
    private val marfeelAnalyticsRepository: MarfeelTracker,
    private val initializer: ConsentAware,
) : AnalyticsEventListener, ConsentAware by initializer {

    /**
     * Marfeel is always told premium = true here, whatever the term.
     */
    override fun trackSubscriptionSuccess(trigger: NagSource, term: ProductType) {
        chartbeatManager.trackSubscription()
        marfeelAnalyticsRepository.trackSubscriptionSuccess(
            premium = true,
        )

        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "subscription success",
                data = mapOf(
                    "subscription trigger" to trigger.label,
                    "subscription term" to term.label,
                ),
            )
    }

    /**
     * Failure leaves the Chartbeat and Marfeel trackers untouched and sends its error code under
     * "subscription error code".
     */
    override fun trackSubscriptionFailed(
        trigger: NagSource,
        term: ProductType,
        errorCode: Int,
    ) {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "subscription failed",
                data = mapOf(
                    "subscription trigger" to trigger.label,
                    "subscription term" to term.label,
                    "subscription error code" to errorCode,
                ),
            )
    }

    /**
     * Only the trigger label is sent, as no term is passed in.
     */
    override fun trackSubscriptionValuePropOpened(trigger: NagSource) {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "subscription value prop opened",
                data = mapOf(
                    "subscription trigger" to trigger.label,
                ),
            )
    }

    override fun trackPaymentTriggered(trigger: NagSource, term: ProductType) {
        if (consentFlag.get())
            analyticsService.trackEvent(
                eventName = "payment triggered",
                data = mapOf(
                    "subscription trigger" to trigger.label,
                    "subscription term" to term.label,
                ),
            )
    }
}
