/*
 * Describes the reader's session: identity, tokens, purchases, entitlements and subscription, plus
 * device, locale, platform and app details. Most members are plain reads. logout,
 * syncSubscriptionStatus, refreshUser and loadUser suspend. refreshUser reports failure as a
 * michaelbull Result carrying a Throwable rather than by throwing.
 */
package app.data

import com.github.michaelbull.result.Result
import entitlement.Entitlement
import entitlement.RegistrationEntitlement as Purchase
import entitlement.Subscription

interface UserSession {
    fun getCustomerId(): String
    /**
     * Purchase is entitlement.RegistrationEntitlement under an alias, so this list and hasPurchase
     * work with that type.
     */
    val purchases: List<Purchase>
    val entitlements: List<Entitlement>
    val userId: String
    val userName: String?
    val isPremium: Boolean
    val userTier: Int
    val isAnonymous: Boolean
    val isDebugMode: Boolean
    val isLoggedIn: Boolean
    val isEnabled: Boolean
    val isNotificationsEnabled: Boolean
    /**
     * getAccessToken may return null, unlike the non-null token property.
     */
    fun getAccessToken(): String?
    val token: String
    val subscription: Subscription?
    val isTrial: Boolean
    val userEmail: String
    val isVerified: Boolean
    /** The page of the edition's site that tells readers about its affiliate links. */
    val shareUrl: String
    fun hasPurchase(entitlement: Purchase): Boolean
    fun getTopicLink(topicUrl: String): String
    /**
     * Takes an Entitlement, whereas hasPurchase takes the aliased RegistrationEntitlement.
     */
    fun hasEntitlement(entitlement: Entitlement): Boolean
    fun getPushToken(): String
    fun isOptedIn(): Boolean
    fun isOzoneEnabled(): Boolean
    val isMarketingOptIn: Boolean
    fun getPlatform(): String
    fun getAppVersion(): String
    val redirectionToken: String
    val refreshToken: String
    fun getSessionToken(): String
    fun getSessionId(): String
    fun getRegion(): String
    fun getLocale(): String
    fun getDeviceId(): String
    /**
     * Suspends and reports its outcome as a Boolean.
     */
    suspend fun logout(): Boolean
    val osVersion: String
    val sessionTime: String?
    suspend fun syncSubscriptionStatus(force: Boolean)

    val useMetadataSync: Boolean

    fun getUserAgent(): String
    fun getBuildType(): String
    fun getAppName(): String
    /**
     * The outcome is a Result whose second type is Throwable.
     */
    suspend fun refreshUser(): Result<Unit, Throwable>
    suspend fun loadUser()
}
