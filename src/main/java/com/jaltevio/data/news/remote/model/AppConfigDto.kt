/*
 * Maps the app config that the news API serves onto the stored AppConfigDbo. The DTO classes keep
 * the API's shape, most fields defaulting so that a missing key still parses. asDbo then builds a
 * fresh AppConfigDbo, copying each section across. Nullable sections stay null in the stored
 * config. Missing map entries become empty or null values there, depending on the field.
 */
package com.jaltevio.data.news.remote.model

import com.jaltevio.data.news.db.config.AdsDbo
import com.jaltevio.data.news.db.config.AppConfigDbo
import com.jaltevio.data.news.db.config.CapabilitiesDbo
import com.jaltevio.data.news.db.config.FeatureTabsDbo
import com.jaltevio.data.news.db.config.FeatureUrlsDbo
import com.jaltevio.data.news.db.config.MeteredPromptDbo
import com.jaltevio.data.news.db.config.MeteredWallDbo
import com.jaltevio.data.news.db.config.PremiumDbo
import com.jaltevio.data.news.db.config.RegistrationDbo
import io.realm.kotlin.ext.toRealmList

/** The app config as the news API serves it, in the parts that AppConfigDbo keeps. */
data class AppConfigDto(
    val platform: String? = null,
    val domain: String? = null,
    val capabilities: CapabilitiesDto = CapabilitiesDto(),
    val featureTabs: Map<String, FeatureDto> = emptyMap(),
    val featureUrls: Map<String, String> = emptyMap(),
    val meteredWall: MeteredWallDto? = null,
    val meteredPrompt: MeteredPromptDto? = null,
    val premium: PremiumDto? = null,
    val registrationEntitlements: List<String> = emptyList(),
    val ads: AdsDto? = null,
)

/**
 * Every flag defaults to false, so a capability the API leaves out counts as switched off. asDbo
 * copies all sixteen one to one.
 */
data class CapabilitiesDto(
    val registrationWall: Boolean = false,
    val paywall: Boolean = false,
    val softArticleNag: Boolean = false,
    val commenting: Boolean = false,
    val adsInArticleSwiping: Boolean = false,
    val ozoneAds: Boolean = false,
    val taboolaAds: Boolean = false,
    val mantisAdvertMetadata: Boolean = false,
    val onboarding: Boolean = false,
    val premiumTab: Boolean = false,
    val podcastTab: Boolean = false,
    val puzzleTab: Boolean = false,
    val felizArticleRecommendations: Boolean = false,
    val articlePrimaryTagPlacement: Boolean = false,
    val whatsAppInFeedPlacement: Boolean = false,
    val movers: Boolean = false,
)

data class FeatureDto(val title: String = "", val subtitle: String = "")

/**
 * Unlike the other section classes, neither metered class has defaults. The API must send every
 * field whenever the section is present.
 */
data class MeteredWallDto(val term: String, val unit: Int, val unregisteredAllowance: Int, val unsubscribedAllowance: Int)

data class MeteredPromptDto(val articleSoftNegAllowance: Int, val term: String, val unit: Int)

data class AdsDto(val adId: String = "", val videoAdId: String = "", val adSwipeFrequency: Int = 0)

data class PremiumDto(val entitlements: List<String> = emptyList(), val loginUrl: String = "")

/**
 * Each call builds a new AppConfigDbo and fills every section. Nothing from an earlier stored
 * config is merged in.
 */
fun AppConfigDto.asDbo(): AppConfigDbo = AppConfigDbo().also { config ->
    config.platform = platform
    config.domain = domain
    config.capabilities = with(capabilities) {
        CapabilitiesDbo().also {
            it.registrationWall = registrationWall
            it.paywall = paywall
            it.softArticleNag = softArticleNag
            it.commenting = commenting
            it.adsInArticleSwiping = adsInArticleSwiping
            it.ozoneAds = ozoneAds
            it.taboolaAds = taboolaAds
            it.mantisAdvertMetadata = mantisAdvertMetadata
            it.onboarding = onboarding
            it.premiumTab = premiumTab
            it.podcastTab = podcastTab
            it.puzzleTab = puzzleTab
            it.felizArticleRecommendations = felizArticleRecommendations
            it.articlePrimaryTagPlacement = articlePrimaryTagPlacement
            it.whatsAppInFeedPlacement = whatsAppInFeedPlacement
            it.movers = movers
        }
    }
    // A tab missing from featureTabs still gets a FeatureDbo, with an empty title and subtitle, so
    // the stored tabs are never null.
    fun tab(name: String) = featureTabs[name].let { FeatureTabsDbo.FeatureDbo(it?.title.orEmpty(), it?.subtitle.orEmpty()) }
    // The arguments are positional, in the order premium, puzzle, podcast, and must match the
    // FeatureTabsDbo constructor.
    config.featureTabs = FeatureTabsDbo(tab("premium"), tab("puzzle"), tab("podcast"))
    // The arguments are positional and must match the FeatureUrlsDbo constructor. Only homeFeed,
    // myNews and topics fall back to an empty string when missing; the other five stay null.
    config.featureUrls = FeatureUrlsDbo(
        featureUrls["edit"], featureUrls["exclusiveOffers"], featureUrls["homeFeed"].orEmpty(), featureUrls["myNews"].orEmpty(),
        featureUrls["newsBriefing"], featureUrls["podcast"], featureUrls["puzzles"], featureUrls["topics"].orEmpty(),
    )
    // A section absent from the DTO leaves the stored section null, and the same holds for
    // meteredPrompt, premium and ads below.
    config.meteredWall = meteredWall?.run { MeteredWallDbo(term, unit, unregisteredAllowance, unsubscribedAllowance) }
    config.meteredPrompt = meteredPrompt?.run { MeteredPromptDbo(articleSoftNegAllowance, term, unit) }
    config.premium = premium?.let { dto -> PremiumDbo().also { it.entitlements = dto.entitlements.toRealmList(); it.loginUrl = dto.loginUrl } }
    // Registration is always stored, as an empty list when the API sends no entitlements.
    config.registration = RegistrationDbo(registrationEntitlements.toRealmList())
    config.ads = ads?.run { AdsDbo(adId, videoAdId, adSwipeFrequency) }
}
