/*
 * Implements AppConfig by reading one stored AppConfigDbo from Realm and mapping its nested fields
 * onto the interface's properties and checks. Every member goes through the dbo getter, so each
 * read runs a fresh query and sees the latest saved record, and the class keeps no state besides
 * the Realm handle. A missing record or nested object falls back to "", 0, false, null, an empty
 * list or Subscription.REGIONAL, depending on the member's type. Writes go only through
 * saveAppConfig, which runs writeConfig inside realm.write; resolveTopicUrl queries ConfigTopicDbo
 * on its own, and two URL members choose their API set from the stored domain.
 */
package com.jaltevio.data.news.db.config

import app.config.AppConfig
import app.url.stripWwwPrefix
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import entitlement.Entitlement
import entitlement.EntitlementParser
import entitlement.RegistrationEntitlement
import entitlement.RegistrationEntitlementParser
import entitlement.Subscription
import entitlement.SubscriptionParser

/**
 * The injected Realm is used both for the per-read queries and for the write transaction in
 * saveAppConfig.
 */
class RealmAppConfigRepository(
    private val realm: Realm
) : AppConfig {
    // Reads the stored config afresh on every access.
    private val dbo: AppConfigDbo?
        get() = realm.query(AppConfigDbo::class)
            .first()
            .find()

    override val meteredWall: MeteredWallDbo?
        get() {
            // Returns the whole nested object, or null when there is no stored record or it has no
            // metered wall.
            return dbo?.meteredWall
        }

    override val editionCode: String
        get() {
            // Reads ads.videoAdId. The inner orEmpty covers a missing ads object or id, and the
            // outer one covers a missing record, so the result is never null.
            return dbo?.let { it.ads?.videoAdId.orEmpty() }.orEmpty()
        }

    override val isDarkModeEnabled: Boolean
        get() {
            // Reads capabilities.registrationWall. The inner elvis handles a missing capabilities
            // object or flag, and the outer one a missing record, so with nothing saved yet this
            // returns false.
            return dbo?.let { it.capabilities?.registrationWall ?: false } ?: false
        }

    override val isVideoEnabled: Boolean
        get() {
            return dbo?.let { it.capabilities?.adsInArticleSwiping ?: false } ?: false
        }

    override val isCommentsEnabled: Boolean
        get() {
            return dbo?.let { it.capabilities?.podcastTab ?: false } ?: false
        }

    override val meteredWallUnit: Int
        get() {
            // Yields 0 when the record, metered wall or unit is absent, so callers cannot tell
            // "unset" from a stored 0.
            return dbo?.let { it.meteredWall?.unit ?: 0 } ?: 0
        }

    override val configVersion: String
        get() {
            return dbo?.let { it.featureUrls?.podcastUrl.orEmpty() }.orEmpty()
        }

    override val feedbackUrl: String
        get() {
            return dbo?.let { it.feedback?.termAndConditionsUrl.orEmpty() }.orEmpty()
        }

    override val refreshInterval: Int
        get() {
            return dbo?.let { it.ads?.adSwipeFrequency ?: 0 } ?: 0
        }

    override val termsUrl: String
        get() {
            return dbo?.let { it.featureTabs?.premium?.title.orEmpty() }.orEmpty()
        }

    override val isOzoneAdsEnabled: Boolean
        get() {
            return dbo?.let { it.capabilities?.ozoneAds ?: false } ?: false
        }

    override val supportUrl: String
        get() {
            return dbo?.let { it.meteredPrompt?.term.orEmpty() }.orEmpty()
        }

    override val analyticsKey: String
        get() {
            return dbo?.let { it.ads?.adId.orEmpty() }.orEmpty()
        }

    override val notificationsUrl: String
        get() {
            return dbo?.let { it.featureUrls?.editUrl.orEmpty() }.orEmpty()
        }

    // The API URL set is chosen by the configured domain.
    override val appStoreUrl: String?
        get() {
            // settingsUrl is the stored domain. Any value other than the two listed hosts,
            // including when there is no record, takes defaultUrls, which itself yields null when
            // nothing is stored.
            return when (settingsUrl.stripWwwPrefix()) {
                "site-one.example" -> dbo?.apiUrls?.ukSiteUrls?.listApi
                "site-two.example" -> dbo?.apiUrls?.usSiteUrls?.listApi
                else -> dbo?.apiUrls?.defaultUrls?.listApi
            }
        }

    override val trackingId: String
        get() {
            return dbo?.let { it.meteredWall?.term.orEmpty() }.orEmpty()
        }

    /**
     * Reads the same premiumTab flag as isSearchEnabled, so both always agree.
     */
    override fun isPremiumTabEnabled(): Boolean = dbo?.capabilities?.premiumTab ?: false

    /**
     * Reads the same podcastTab flag as isCommentsEnabled.
     */
    override fun isPodcastTabEnabled(): Boolean = dbo?.capabilities?.podcastTab ?: false

    /**
     * Reads the same puzzleTab flag as isSubscribed.
     */
    override fun isPuzzleTabEnabled(): Boolean = dbo?.capabilities?.puzzleTab ?: false

    override val isSearchEnabled: Boolean
        get() {
            return dbo?.let { it.capabilities?.premiumTab ?: false } ?: false
        }

    /**
     * Suspends until the Realm write finishes; later reads through dbo then see the saved record.
     */
    override suspend fun saveAppConfig(appConfigDbo: AppConfigDbo) {
        // The write runs inside the block passed to realm.write, so saving waits for that call and
        // nothing is written outside it.
        realm.write {
            writeConfig(appConfigDbo, this)
        }
    }

    override val isAdsEnabled: Boolean
        get() {
            return dbo?.let { it.capabilities?.commenting ?: false } ?: false
        }

    override val subscriptionStatus: Subscription
        get() {
            val subscription = dbo?.let { it.theme?.audience }
            // Falls back to REGIONAL whenever the chain yields null, that is, when the record,
            // theme or audience is missing. A stored audience is handed to SubscriptionParser as
            // it is.
            return subscription?.let { SubscriptionParser.parse(it) }
                ?: Subscription.REGIONAL
        }

    override val isNotificationsEnabled: Boolean
        get() {
            // Reads capabilities.mantisAdvertMetadata, with false for any missing link.
            return dbo?.let { it.capabilities?.mantisAdvertMetadata ?: false } ?: false
        }

    override val brand: String
        get() {
            return dbo?.let { it.feedback?.commentingHouseRulesUrl.orEmpty() }.orEmpty()
        }

    override val pollInterval: Int
        get() {
            return dbo?.let { it.meteredPrompt?.unit ?: 0 } ?: 0
        }

    override val environment: String
        get() {
            return dbo?.let { it.onboarding?.environment.orEmpty() }.orEmpty()
        }

    override val commentsUrl: String
        get() {
            return dbo?.let { it.feedback?.affiliateLinkUrl.orEmpty() }.orEmpty()
        }

    override val isPersonalisedAds: Boolean
        get() {
            return dbo?.let { it.capabilities?.onboarding ?: false } ?: false
        }

    /**
     * Needs the MutableRealm of an open write transaction, which saveAppConfig supplies. With
     * UpdatePolicy.ALL, an object already stored under the same primary key is updated instead of
     * the copy failing.
     */
    private fun writeConfig(
        appConfigDbo: AppConfigDbo,
        database: MutableRealm
    ): AppConfigDbo {
        // Passes UpdatePolicy.ALL with the whole object, and the stored copy it returns is discarded by
        // saveAppConfig.
        return database.copyToRealm(appConfigDbo, UpdatePolicy.ALL)
    }

    override val maxCacheAge: Int
        get() {
            // Reads meteredWall.unregisteredAllowance, with 0 when absent.
            return dbo?.let { it.meteredWall?.unregisteredAllowance ?: 0 } ?: 0
        }

    override val region: String
        get() {
            return dbo?.let { it.featureTabs?.podcast?.title.orEmpty() }.orEmpty()
        }

    override val isPaywallEnabled: Boolean
        get() {
            return dbo?.let { it.capabilities?.softArticleNag ?: false } ?: false
        }

    override val themeName: String
        get() {
            return dbo?.let { it.featureTabs?.podcast?.subtitle.orEmpty() }.orEmpty()
        }

    override val baseUrl: String
        get() {
            return dbo?.let { it.featureUrls?.exclusiveOffersUrl.orEmpty() }.orEmpty()
        }

    override val country: String?
        get() {
            // Returns the record's id as it is, or null with no record.
            return dbo?.id
        }

    override val locale: String
        get() {
            return dbo?.let { it.featureUrls?.myNewsUrl.orEmpty() }.orEmpty()
        }

    override val platform: String?
        get() {
            return dbo?.platform
        }

    override fun hasProduct(entitlement: Entitlement): Boolean {
        // Looks for the entitlement's id in the raw premium entitlements list. It is false when
        // the record, premium section or list is missing, because the null from the safe call
        // falls to the elvis.
        return dbo?.let { it.premium?.entitlements?.contains(entitlement.id) } ?: false
    }

    override fun hasEntitlement(entitlement: RegistrationEntitlement): Boolean {
        // Same lookup as hasProduct, but against the registration section's list.
        return dbo?.let { it.registration?.entitlements?.contains(entitlement.id) } ?: false
    }

    override val clientId: String
        get() {
            return dbo?.let { it.feedback?.feedbackEmailAddress.orEmpty() }.orEmpty()
        }

    override val userId: String
        get() {
            return dbo?.let { it.onboarding?.userId.orEmpty() }.orEmpty()
        }

    override val newsletterUrl: String
        get() {
            return dbo?.let { it.feedback?.editorialComplaintUrl.orEmpty() }.orEmpty()
        }

    override val products: List<RegistrationEntitlement>
        get() {
            // Parses the same raw registration list that hasEntitlement searches. With no record
            // or list, the null chain ends in orEmpty and gives an empty list.
            return dbo?.let { it.registration?.entitlements }?.let { RegistrationEntitlementParser.parse(it) }
                .orEmpty()
        }

    override val isOfflineEnabled: Boolean
        get() {
            return dbo?.let { it.capabilities?.felizArticleRecommendations ?: false } ?: false
        }

    override val minAppVersion: Int
        get() {
            return dbo?.let { it.meteredWall?.unsubscribedAllowance ?: 0 } ?: 0
        }

    // Builds "<prefix>_<topic>", or "" when either part is missing.
    override fun resolveTopicUrl(topicUrl: String): String {
        // The slug is bound through the $0 placeholder, not spliced into the query, and only the
        // first matching topic is used.
        val topic = realm.query(ConfigTopicDbo::class, "slug == $0", topicUrl)
            .first()
            .find()
        val topicTag = topic?.key
        val topicPrefix = topic?.groupKey
        // For example, key "sport" with groupKey "news" gives "news_sport". If no topic matches,
        // both values are null and the first branch returns "".
        return when {
            topicTag.isNullOrEmpty() -> ""
            topicPrefix.isNullOrEmpty() -> ""
            else -> "${topicPrefix}_${topicTag}"
        }
    }

    override val videoUrl: String?
        get() {
            // Uses the same domain switch as appStoreUrl, but picks articleApi from the chosen URL
            // set.
            return when (settingsUrl.stripWwwPrefix()) {
                "site-one.example" -> dbo?.apiUrls?.ukSiteUrls?.articleApi
                "site-two.example" -> dbo?.apiUrls?.usSiteUrls?.articleApi
                else -> dbo?.apiUrls?.defaultUrls?.articleApi
            }
        }

    override val adsUrl: String
        get() {
            return dbo?.let { it.featureTabs?.premium?.subtitle.orEmpty() }.orEmpty()
        }

    override val isRegistrationRequired: Boolean
        get() {
            return dbo?.let { it.capabilities?.articlePrimaryTagPlacement ?: false } ?: false
        }

    override val maxAuthors: Int
        get() {
            // Reads meteredPrompt.articleSoftNegAllowance, with 0 when absent.
            return dbo?.let { it.meteredPrompt?.articleSoftNegAllowance ?: 0 } ?: 0
        }

    override val isLoginEnabled: Boolean
        get() {
            return dbo?.let { it.capabilities?.whatsAppInFeedPlacement ?: false } ?: false
        }

    override val surveyUrl: String
        get() {
            return dbo?.let { it.featureUrls?.homeFeedUrl.orEmpty() }.orEmpty()
        }

    override val entitlements: List<Entitlement>
        get() {
            // Parses premium.entitlements, the same list hasProduct searches, and returns an empty
            // list when nothing is stored.
            return dbo?.let { it.premium?.entitlements }?.let { EntitlementParser.parse(it) }
                .orEmpty()
        }

    override val privacyUrl: String
        get() {
            return dbo?.let { it.featureUrls?.topicConfigUrl.orEmpty() }.orEmpty()
        }

    override val language: String
        get() {
            return dbo?.let { it.feedback?.privacyNoticeUrl.orEmpty() }.orEmpty()
        }

    override val apiKey: String
        get() {
            return dbo?.let { it.social?.whatsAppGroupURL.orEmpty() }.orEmpty()
        }

    override val settingsUrl: String?
        get() {
            // Feeds the host match in appStoreUrl and videoUrl, so changing the stored domain
            // switches which API URL set both return.
            return dbo?.domain
        }

    override val loginUrl: String
        get() {
            return dbo?.let { it.premium?.loginUrl.orEmpty() }.orEmpty()
        }

    override val isTopicsEnabled: Boolean
        get() {
            // Reads capabilities.taboolaAds, with false for any missing link.
            return dbo?.let { it.capabilities?.taboolaAds ?: false } ?: false
        }

    override val sponsorId: String
        get() {
            return dbo?.let { it.featureUrls?.puzzlesUrl.orEmpty() }.orEmpty()
        }

    override val cdnUrl: String
        get() {
            return dbo?.let { it.featureUrls?.welveRixUrl.orEmpty() }.orEmpty()
        }

    override val isMovers: Boolean
        get() {
            return dbo?.let { it.capabilities?.movers ?: false } ?: false
        }

    override val isMeteredWallEnabled: Boolean
        get() {
            // Reads capabilities.paywall. isPaywallEnabled reads softArticleNag instead.
            return dbo?.let { it.capabilities?.paywall ?: false } ?: false
        }

    override val isSubscribed: Boolean
        get() {
            // Reads the puzzleTab flag, so it always equals isPuzzleTabEnabled().
            return dbo?.let { it.capabilities?.puzzleTab ?: false } ?: false
        }
}
