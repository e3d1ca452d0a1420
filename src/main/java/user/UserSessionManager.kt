/*
 * Answers the screens' questions about the reader, the device and the app. It works by reading
 * from the session manager, the app config, the subscription repository, shared preferences and
 * Android system APIs. Nothing is cached: each property reads its source again on every access, so
 * values follow the latest sign-in and config. Only syncSubscriptionStatus and refreshUser reach
 * the sign-in service, and both do so only while a reader is signed in.
 */
package user

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.auth.SessionManager
import app.config.AppConfig
import app.data.UserSession
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get
import com.github.michaelbull.result.map
import com.github.michaelbull.result.runCatching
import com.solrodor.news.R
import entitlement.Entitlement
import entitlement.RegistrationEntitlement
import entitlement.Subscription
import java.util.Locale
import subscription.SubscriptionRepository

/**
 * The reader's session as the screens read it: who is signed in ([sessionManager]), what they have
 * bought ([subscriptions], [appConfig]), this device and app, and the site the app belongs to (the
 * host of the news API, R.string.base_url).
 */
class UserSessionManager(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val sessionManager: SessionManager,
    private val subscriptions: SubscriptionRepository,
    private val appConfig: AppConfig,
) : UserSession {
    /**
     * Reads the cached user on every access. An error result turns into null, so the fields built
     * on it fall back: an empty userId and email, a null userName and a false isEnabled.
     */
    private val user get() = sessionManager.getCachedUser().get()

    override fun getCustomerId(): String = userId
    /**
     * Walks all RegistrationEntitlement entries in their declared order, keeping those the app
     * config grants.
     */
    override val purchases: List<RegistrationEntitlement> get() = RegistrationEntitlement.entries.filter(appConfig::hasEntitlement)
    override val entitlements: List<Entitlement> get() = appConfig.entitlements
    override val userId: String get() = user?.userId.orEmpty()
    /**
     * Keeps the text before the first '@', so "ann@site" gives "ann". An email without '@' comes
     * back whole.
     */
    override val userName: String? get() = user?.email?.substringBefore('@')
    override val isPremium: Boolean get() = subscriptions.isSubscribed()

    /** Articles swiped between two adverts (the app config's ad swipe frequency); 0 turns the counting off. */
    override val userTier: Int get() = appConfig.refreshInterval
    override val isAnonymous: Boolean get() = !sessionManager.isSignedIn()
    override val isDebugMode: Boolean get() = preferences.getBoolean(KEY_DEBUG, false)
    override val isLoggedIn: Boolean get() = sessionManager.isSignedIn()
    /**
     * This is false both for a deleted user and when no user is cached. It is true only for a
     * known user who is not deleted.
     */
    override val isEnabled: Boolean get() = user?.isDeleted == false
    override val isNotificationsEnabled: Boolean get() = appConfig.isNotificationsEnabled
    /**
     * Returns null for an empty access token, whereas token below hands the same value back
     * unchanged.
     */
    override fun getAccessToken(): String? = sessionManager.getAccessToken().takeIf { it.isNotEmpty() }
    override val token: String get() = sessionManager.getAccessToken()
    override val subscription: Subscription? get() = appConfig.subscriptionStatus
    override val isTrial: Boolean get() = preferences.getBoolean(KEY_TRIAL, false)
    override val userEmail: String get() = user?.email.orEmpty()
    /**
     * Keeps the scheme and host of the base URL and replaces its whole path with the
     * affiliate-links segment.
     */
    override val shareUrl: String
        get() = Uri.parse(context.getString(R.string.base_url)).buildUpon().path(AFFILIATE_LINKS_PATH).build().toString()
    override val isVerified: Boolean get() = sessionManager.isVerified()
    override fun hasPurchase(entitlement: RegistrationEntitlement): Boolean = appConfig.hasEntitlement(entitlement)
    override fun getTopicLink(topicUrl: String): String = appConfig.resolveTopicUrl(topicUrl)
    override fun hasEntitlement(entitlement: Entitlement): Boolean = appConfig.hasProduct(entitlement)
    override fun getPushToken(): String = preferences.getString(KEY_PUSH_TOKEN, "").orEmpty()
    override fun isOptedIn(): Boolean = preferences.getBoolean(KEY_OPTED_IN, false)
    override fun isOzoneEnabled(): Boolean = appConfig.isOzoneAdsEnabled
    override val isMarketingOptIn: Boolean get() = preferences.getBoolean(KEY_MARKETING, false)
    override fun getPlatform(): String = "android"
    override fun getAppVersion(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    override val redirectionToken: String get() = appConfig.loginUrl

    /** The site the app belongs to: the host of the news API. */
    override val refreshToken: String get() = Uri.parse(context.getString(R.string.base_url)).host.orEmpty()
    override fun getSessionToken(): String = sessionManager.getRefreshToken()
    override fun getSessionId(): String = sessionManager.getSessionId()
    /**
     * The default locale's country code, which can be empty when the locale names only a language.
     */
    override fun getRegion(): String = Locale.getDefault().country
    override fun getLocale(): String = Locale.getDefault().toLanguageTag()
    override fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    /**
     * Any throwable from logout is caught, turned into an error result and reported as false.
     */
    override suspend fun logout(): Boolean = runCatching { sessionManager.logout() }.get() != null
    override val osVersion: String get() = Build.VERSION.RELEASE.orEmpty()
    override val sessionTime: String? get() = preferences.getString(KEY_SESSION_TIME, null)

    /** Asks the sign-in service for the session anew when [force] is set. */
    override suspend fun syncSubscriptionStatus(force: Boolean) {
        // Without force, or with no reader signed in, nothing happens.
        if (force && sessionManager.isSignedIn()) sessionManager.refreshSession()
    }

    override val useMetadataSync: Boolean get() = appConfig.isNotificationsEnabled
    /**
     * For example, app name "News", version "2.1" and release "14" give "News/2.1 (Android 14)".
     */
    override fun getUserAgent(): String = "${getAppName()}/${getAppVersion()} (Android ${Build.VERSION.RELEASE})"
    /**
     * Follows the debug-mode preference rather than the installed build.
     */
    override fun getBuildType(): String = if (isDebugMode) "debug" else "release"
    override fun getAppName(): String = context.getString(R.string.app_name)

    /** Reads the signed-in reader's profile anew. */
    override suspend fun refreshUser(): Result<Unit, Throwable> =
        if (sessionManager.isSignedIn()) sessionManager.fetchUserInfo(sessionManager.getAccessToken()).map { sessionManager.saveUser(it) }
        else runCatching { }

    /**
     * The refresh result, including any failure, is dropped here.
     */
    override suspend fun loadUser() {
        refreshUser()
    }

    /**
     * These are the keys of values already saved in preferences. Renaming one makes earlier stored
     * values unreadable, and the getters then return their defaults.
     */
    private companion object {
        const val KEY_DEBUG = "debug_mode"
        const val AFFILIATE_LINKS_PATH = "affiliate-links"
        const val KEY_TRIAL = "subscription_trial"
        const val KEY_PUSH_TOKEN = "push_token"
        const val KEY_OPTED_IN = "opted_in"
        const val KEY_MARKETING = "marketing_opt_in"
        const val KEY_SESSION_TIME = "session_time"
    }
}
