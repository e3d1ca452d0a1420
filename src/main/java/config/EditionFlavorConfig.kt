package config

import android.content.Context

/** The edition's settings, read from its resources. */
class EditionFlavorConfig(context: Context) : FlavorConfig {
    override val clientId: String = context.getString(R.string.edition_client_id)
    override val accessToken: String = context.getString(R.string.tts_api_key)
    override val apiKey: String = context.getString(R.string.news_api_key)
    override val defaultImageUrl: String = context.getString(R.string.default_image_url)
    override val sectionId: String = context.getString(R.string.edition_section_id)
    override val fallbackDrawableRes: Int = R.drawable.ic_app_logo_no_background
    override val placeholder: Int = R.drawable.ic_app_logo_no_background
    override val isLargeDevice: Boolean = context.resources.getBoolean(R.bool.is_tablet)
    private val subscriptionEnabled = context.resources.getBoolean(R.bool.subscription_enabled)
    override fun isSubscriptionEnabled(): Boolean = subscriptionEnabled
    override val flavorCode: String = clientId
    override fun isAdsEnabled(): Boolean = true
    private val taboolaKey = context.getString(R.string.taboola_api_key)
    override fun taboolaApiKey(): String = taboolaKey
    private val jwPlayerKey = context.getString(R.string.jw_player_licence_key)
    override fun jwPlayerLicenceKey(): String = jwPlayerKey
    override val brandColor: Int = androidx.core.content.ContextCompat.getColor(context, R.color.brand_layer_fill)
}
