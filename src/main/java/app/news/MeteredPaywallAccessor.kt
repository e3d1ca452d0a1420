/*
 * Meters how many paywalled views a signed-out or unsubscribed user has used in the current term,
 * and decides whether the paywall blocks them. The type getter picks a UserType from two config
 * flags and the sign-in state, and almost every other member branches on it. setupPaywall has to
 * run first: it builds the per-type milestone lists that isPaywallDismissed reads, and it starts
 * or resets the term from a fetched current time. showPaywall raises the persisted count, and
 * state compares that count with the threshold from getPaywallCount to give Locked, Final or
 * Default access.
 */
package app.news

import app.auth.SessionManager
import app.config.AppConfig
import app.data.PaywallController
import logging.Logger
import paywall.Access
import paywall.UserType
import prefs.MeteredPaywallPrefs
import res.TimeFormat
import com.github.michaelbull.result.Ok as ApiResult
import com.github.michaelbull.result.Err as Failure
import subscription.SubscriptionRepository
import util.TimeHelper

class MeteredPaywallAccessor(
    private val meteredPaywallPrefs: MeteredPaywallPrefs,
    private val appConfigDataSource: AppConfig,
    private val subscriptionRepository: SubscriptionRepository,
    private val loginRepository: SessionManager,
    private val timeHelper: TimeHelper,
) : PaywallController {
    /**
     * The persisted count is read from prefs and converted to Int on every access, so it always
     * reflects the latest increment.
     */
    private val currentCount: Int get() = meteredPaywallPrefs.count.toInt()
    /**
     * Kept in memory only, one per path: the last milestone count for which isPaywallDismissed
     * returned true, so the same milestone cannot fire twice within this instance.
     */
    private var registrationCount = 0
    private var subscriptionCount = 0
    /**
     * Re-evaluates type on each read, so RegistrationType and SubscriptionRegistrationType share
     * registrationCount.
     */
    private val storedCount get() = if (type == UserType.SubscriptionType) subscriptionCount else registrationCount
    /**
     * Assigned only by setupPaywall; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var allowedSubscriptionCountsList: List<Int>
    private lateinit var allowedRegistrationCountsList: List<Int>

    /**
     * The subscription allowance minus the registration allowance, passed into
     * SubscriptionRegistrationType.
     */
    private val allowanceDifference get() = appConfigDataSource.minAppVersion - appConfigDataSource.maxCacheAge

    /**
     * Builds every fifth count from 0 up to the allowance, plus 1 and the last three counts.
     * Example: allowance 12 gives 0, 5, 10, 1, 10, 11, 12; duplicates do no harm because callers
     * only use contains.
     */
    private fun allowedCountsList(allowance: Int): List<Int> =
        (0..allowance step 5).toMutableList().apply {
            add(1)
            add(allowance - 2)
            add(allowance - 1)
            add(allowance)
        }

    private fun setStoredCount(count: Int) {
        if (type == UserType.SubscriptionType) {
            subscriptionCount = count
        } else {
            registrationCount = count
        }
    }

    /**
     * The NoneType threshold is 0, so this is always true for that type.
     */
    override fun isPaywallShown(paywallType: UserType): Boolean = currentCount >= getPaywallCount(paywallType)

    /**
     * Registration metering depends on sign-in, while both subscription types depend only on the
     * subscription state.
     */
    override fun isMetered(): Boolean =
        if (type == UserType.NoneType) {
            false
        } else if (type == UserType.RegistrationType) {
            !loginRepository.isSignedIn()
        } else if (type == UserType.SubscriptionType) {
            !subscriptionRepository.isSubscribed()
        } else if (type is UserType.SubscriptionRegistrationType) {
            !subscriptionRepository.isSubscribed()
        } else {
            throw NoWhenBranchMatchedException()
        }

    /**
     * The parameter shadows the type property. The combined type uses the registration allowance,
     * not the subscription one.
     */
    override fun getPaywallCount(type: UserType): Int {
        val subscription = appConfigDataSource.minAppVersion
        val registration = appConfigDataSource.maxCacheAge
        return when (type) {
            UserType.NoneType -> 0
            is UserType.SubscriptionRegistrationType -> registration
            UserType.RegistrationType -> registration
            UserType.SubscriptionType -> subscription
        }
    }

    /**
     * Tests the count the next view would reach. Example: count 9 with allowance 12 gives 10,
     * which is in the list, so the first call returns true and stores 10; a repeat call with the
     * count still at 9 returns false.
     */
    override fun isPaywallDismissed(): Boolean {
        val newCount = currentCount + 1
        @Suppress("KotlinConstantConditions")

        val list =
            when (type) {
                UserType.RegistrationType -> allowedRegistrationCountsList
                is UserType.SubscriptionRegistrationType -> allowedRegistrationCountsList
                UserType.SubscriptionType -> allowedSubscriptionCountsList
                else -> emptyList()
            }
        // NoneType gets an empty list, so it never dismisses.
        val shouldDismiss = list.contains(newCount)

        return if (shouldDismiss && newCount != storedCount) {
            setStoredCount(newCount)
            true
        } else {
            false
        }
    }

    override suspend fun setupPaywall() {
        // For NoneType neither the lists nor the term are touched.
        if (type == UserType.NoneType) return

        allowedSubscriptionCountsList = allowedCountsList(appConfigDataSource.minAppVersion)
        allowedRegistrationCountsList = allowedCountsList(appConfigDataSource.maxCacheAge)

        val timeResult = timeHelper.fetchCurrentTime()
        if (timeResult is ApiResult) {
            val responseTime = timeResult.value
            if (responseTime != null) {
                val termTime = meteredPaywallPrefs.termStartTime()

                val isPaidSubscriptionUser = subscriptionRepository.isSubscribed()

                // The subscription check comes before the term checks, so a subscriber's prefs are
                // reset with 0 whatever term is stored.
                if (isPaidSubscriptionUser) {
                    meteredPaywallPrefs.reset(0)
                } else if (termTime == 0L) {
                    meteredPaywallPrefs.setTermStartTime(responseTime)
                } else if (timeHelper.isTermExpired(termTime, responseTime, appConfigDataSource.trackingId, appConfigDataSource.meteredWallUnit)) {
                    meteredPaywallPrefs.reset(responseTime)
                }
            }
        }

        // An Ok holding a null time changes nothing and logs nothing.
        if (timeResult is Failure) {
            Logger.error(timeResult.error)
        }
    }

    override suspend fun showPaywall(paywallType: UserType) {
        // Counting stops once the threshold is reached, so this path never raises the count past
        // it.
        if (isMetered() && !isPaywallShown(paywallType)) {
            meteredPaywallPrefs.incrementCount()
        }
    }

    /**
     * Returns null when the time fetch fails or yields null.
     */
    override suspend fun getRemainingResetTime(): String? {
        val timeResult = timeHelper.fetchCurrentTime()
        var message: String? = null

        if (timeResult is ApiResult) {
            val responseTime = timeResult.value
            if (responseTime != null) {
                val termTime = meteredPaywallPrefs.termStartTime()
                message = timeHelper.getRemainingTime(termTime, responseTime, appConfigDataSource.trackingId, appConfigDataSource.meteredWallUnit, TimeFormat.reset_time)
            }
        }

        if (timeResult is Failure) {
            Logger.error(timeResult.error)
        }

        return message
    }

    override val state: Access
        get() =
            if (!isMetered()) {
                Access.NoneAccess
            } else {
                val paywallType = type
                val trackingId = appConfigDataSource.trackingId
                val advisorSlotId = appConfigDataSource.meteredWallUnit
                val meteredCount = currentCount
                val termTime = timeHelper.getTermTime(TimeFormat.term_time, trackingId, advisorSlotId)
                val paywallCount = getPaywallCount(paywallType) // threshold

                // Example with threshold 10: count 10 or more gives Locked, 9 gives Final with 1
                // remaining, and 5 gives Default with 5 remaining.
                when {
                    meteredCount >= paywallCount -> Access.Locked(paywallType)
                    meteredCount == paywallCount - 1 -> Access.Final(paywallType, meteredCount, paywallCount - meteredCount, termTime)
                    else -> Access.Default(paywallType, meteredCount, paywallCount - meteredCount, termTime)
                }
            }

    /**
     * When both flags are on, signed-in users are metered on the subscription allowance and
     * everyone else gets the combined type.
     */
    override val type: UserType
        get() =
            if (appConfigDataSource.isMeteredWallEnabled && appConfigDataSource.isDarkModeEnabled) {
                @Suppress("KotlinConstantConditions")
                if (loginRepository.isSignedIn()) {
                    UserType.SubscriptionType
                } else {
                    UserType.SubscriptionRegistrationType(allowanceDifference)
                }
            } else if (appConfigDataSource.isMeteredWallEnabled) {
                UserType.SubscriptionType
            } else if (appConfigDataSource.isDarkModeEnabled) {
                UserType.RegistrationType
            } else {
                UserType.NoneType
            }
}
