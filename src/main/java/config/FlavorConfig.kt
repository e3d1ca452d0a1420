package config

/** Settings that differ between the app's editions. */
interface FlavorConfig {
    /** The publication code that the text-to-speech service knows the edition by. */
    val clientId: String

    /** The key sent to the text-to-speech service. */
    val accessToken: String

    /** The key sent to the news API. */
    val apiKey: String

    /** The image shown for an article that has none of its own. */
    val defaultImageUrl: String

    /** The section that the edition's articles are filed under. */
    val sectionId: String

    /** The image shown for a media item that has none of its own. */
    val fallbackDrawableRes: Int

    /** The image a teaser shows while its own loads. */
    val placeholder: Int

    /** Whether the device is large enough for the wide teaser grid. */
    val isLargeDevice: Boolean

    /** Whether the edition sells subscriptions, so premium content is gated. */
    fun isSubscriptionEnabled(): Boolean

    /** Whether the settings offer the premium subscription. */
    val isPremiumEnabled: Boolean get() = isSubscriptionEnabled()

    /** The edition's code, as its media and analytics name it. */
    val flavorCode: String

    /** The edition's brand colour. */
    val brandColor: Int

    /** Whether the edition shows adverts (to readers without a subscription). */
    fun isAdsEnabled(): Boolean

    /** The key sent to the recommendations service under an article. */
    fun taboolaApiKey(): String

    /** The video player's licence for the edition; empty when the edition has none. */
    fun jwPlayerLicenceKey(): String
}
