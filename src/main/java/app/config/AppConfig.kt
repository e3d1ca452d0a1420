/*
 * Declares the app's configuration as read-only values: endpoints, identifiers, feature switches,
 * ad and paywall settings, cache and polling numbers, and the user's entitlements, products and
 * subscription. Alongside the values sit lookups for entitlements and products, a resolver for
 * topic URLs and tab checks. One suspend call stores a new AppConfigDbo.
 */
package app.config

import com.jaltevio.data.news.db.config.AppConfigDbo
import com.jaltevio.data.news.db.config.MeteredWallDbo
import entitlement.Entitlement
import entitlement.RegistrationEntitlement as ProductEntitlement
import entitlement.Subscription

interface AppConfig {
    val baseUrl: String
    val editionCode: String
    val region: String
    /**
     * Nullable values such as platform, country and videoUrl may be absent, and callers must
     * handle null.
     */
    val platform: String?
    val language: String
    val country: String?
    val sponsorId: String
    val trackingId: String
    val brand: String
    val analyticsKey: String
    val clientId: String
    val isAdsEnabled: Boolean
    val apiKey: String
    val adsUrl: String
    val isPaywallEnabled: Boolean
    val videoUrl: String?
    val isPersonalisedAds: Boolean
    val entitlements: List<Entitlement>
    val products: List<ProductEntitlement>
    val privacyUrl: String
    val termsUrl: String
    val supportUrl: String
    val settingsUrl: String?
    val feedbackUrl: String
    val surveyUrl: String
    val appStoreUrl: String?
    val isSearchEnabled: Boolean
    val isVideoEnabled: Boolean
    val isOzoneAdsEnabled: Boolean
    val isOfflineEnabled: Boolean
    val isLoginEnabled: Boolean
    val isNotificationsEnabled: Boolean
    val isTopicsEnabled: Boolean
    val isCommentsEnabled: Boolean
    val meteredWallUnit: Int
    val maxAuthors: Int
    val maxCacheAge: Int
    val pollInterval: Int
    val configVersion: String
    val minAppVersion: Int
    val loginUrl: String
    val notificationsUrl: String
    val newsletterUrl: String
    val cdnUrl: String
    val isMovers: Boolean
    val themeName: String
    val locale: String
    val environment: String
    val isDarkModeEnabled: Boolean
    /**
     * Null when no metered wall settings are present. isMeteredWallEnabled and meteredWallUnit are
     * separate members.
     */
    val meteredWall: MeteredWallDbo?
    val refreshInterval: Int
    val isRegistrationRequired: Boolean

    val commentsUrl: String
    val isMeteredWallEnabled: Boolean
    val isSubscribed: Boolean

    /**
     * hasEntitlement takes the type imported as ProductEntitlement (RegistrationEntitlement), the
     * element type of products. hasProduct takes Entitlement, the element type of entitlements.
     */
    fun hasEntitlement(entitlement: ProductEntitlement): Boolean
    fun hasProduct(entitlement: Entitlement): Boolean
    fun resolveTopicUrl(topicUrl: String): String

    val userId: String?

    val subscriptionStatus: Subscription?

    /** Whether the stored capabilities turn the optional bottom tabs on. */
    fun isPremiumTabEnabled(): Boolean
    fun isPodcastTabEnabled(): Boolean
    fun isPuzzleTabEnabled(): Boolean

    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun saveAppConfig(config: AppConfigDbo)
}
