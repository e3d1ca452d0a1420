/*
 * Reads the billing period of the free trial's free phase and picks the plural resource for its
 * unit. It then wraps that quantity string in the free-trial sentence.
 */
package offer

import android.content.Context
import com.revenuecat.purchases.Period
import com.revenuecat.purchases.SubscriptionOptions
import com.solrodor.news.R

/** The text of a package's introductory offer: its free trial's length; null when it has none. */
class OfferTextFormatter {
    fun format(context: Context, subscriptionOptions: SubscriptionOptions): String? {
        val period = subscriptionOptions.freeTrial?.freePhase?.billingPeriod ?: return null
        val plural = when (period.unit) {
            Period.Unit.DAY -> R.plurals.subscription_period_day
            Period.Unit.WEEK -> R.plurals.subscription_period_week
            Period.Unit.MONTH -> R.plurals.subscription_period_month
            Period.Unit.YEAR -> R.plurals.subscription_period_year
        }
        // period.value is passed twice: once to choose the plural form and once to fill its
        // number, so 7 days gives the plural day string showing 7.
        return context.getString(R.string.subscription_offer_free_trial, context.resources.getQuantityString(plural, period.value, period.value))
    }
}
