// Stand-in for the RevenueCat billing SDK, which can't be had here: the store's catalogue (a monthly
// and an annual package in one current offering), and purchases that the store does not complete,
// so the reader stays unpaid. Only a test's own call (approvePurchases) lets a purchase through; a
// completed purchase marks the reader subscribed in the app's one subscription repository.
package com.revenuecat.purchases

import android.app.Activity
import billing.UnpaidSubscriptionRepository

enum class PackageType { UNKNOWN, CUSTOM, LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY }

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class Period(val value: Int, val unit: Unit) {
    enum class Unit { DAY, WEEK, MONTH, YEAR }
}

class PricingPhase(val billingPeriod: Period, val price: Price)

class SubscriptionOption(val freePhase: PricingPhase?, val introPhase: PricingPhase?)

class SubscriptionOptions(val freeTrial: SubscriptionOption?, val introOffer: SubscriptionOption?)

class StoreProduct(
    val id: String,
    val description: String,
    val price: Price,
    val period: Period,
    val subscriptionOptions: SubscriptionOptions?,
)

class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct) {
    override fun toString() = "Package($identifier)"
}

class Offering(val identifier: String, val availablePackages: List<Package>)

class Offerings(val current: Offering?, val all: Map<String, Offering>)

enum class PurchasesErrorCode(val code: Int, val description: String) {
    UnknownError(0, "Unknown error."),
    PurchaseCancelledError(1, "Purchase was cancelled."),
    StoreProblemError(2, "There was a problem with the store."),
    PurchaseNotAllowedError(3, "The device or user is not allowed to make the purchase."),
    ProductNotAvailableForPurchaseError(5, "The product is not available for purchase."),
    NetworkError(10, "Error performing request."),
    PaymentPendingError(20, "The payment is pending."),
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.description

    override fun toString() = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage)"
}

class PurchasesException(val error: PurchasesError) : Exception(error.message)

class Purchases private constructor(private val subscriptions: UnpaidSubscriptionRepository) {
    private var approvePurchases = false

    private val catalogue = Offering(
        "default",
        listOf(
            Package(
                "\$rc_monthly", PackageType.MONTHLY,
                StoreProduct("news_monthly", "Every article, no adverts, billed monthly.", Price("£4.99", 4_990_000, "GBP"), Period(1, Period.Unit.MONTH), null),
            ),
            Package(
                "\$rc_annual", PackageType.ANNUAL,
                StoreProduct(
                    "news_annual", "Every article, no adverts, billed yearly.", Price("£49.99", 49_990_000, "GBP"), Period(1, Period.Unit.YEAR),
                    SubscriptionOptions(SubscriptionOption(PricingPhase(Period(7, Period.Unit.DAY), Price("£0.00", 0, "GBP")), null), null),
                ),
            ),
        ),
    )

    /**
     * Always this built-in offering and never a failure; the SDK fetches offerings from RevenueCat
     * and throws when that fails.
     */
    suspend fun awaitOfferings(): Offerings = Offerings(catalogue, mapOf(catalogue.identifier to catalogue))

    /** The store does not complete the purchase, unless a test has approved purchases. */
    suspend fun awaitPurchase(activity: Activity, packageToPurchase: Package) {
        if (!approvePurchases) throw PurchasesException(PurchasesError(PurchasesErrorCode.PaymentPendingError, packageToPurchase.identifier))
        // Success only marks the app's repository; no transaction or customer info comes back, as
        // the SDK's purchase would give.
        subscriptions.setSubscribed(true)
    }

    /** For a test's own call only: lets the next purchases complete. */
    fun approvePurchasesForTest() {
        approvePurchases = true
    }

    companion object {
        lateinit var sharedInstance: Purchases
            private set

        /**
         * Takes the app's repository in place of the SDK's context and API key, so nothing here
         * reaches RevenueCat.
         */
        fun configure(subscriptions: UnpaidSubscriptionRepository): Purchases = Purchases(subscriptions).also { sharedInstance = it }
    }
}
