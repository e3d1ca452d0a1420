/*
 * Boolean feature switches embedded in the app configuration.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.EmbeddedRealmObject

/** The feature switches of the app configuration. */
class CapabilitiesDbo : EmbeddedRealmObject {
    /**
     * Every switch starts false on a new object, so a switch never set reads as off.
     */
    var registrationWall: Boolean = false
    var paywall: Boolean = false
    var softArticleNag: Boolean = false
    var commenting: Boolean = false
    var adsInArticleSwiping: Boolean = false
    var ozoneAds: Boolean = false
    var taboolaAds: Boolean = false
    var mantisAdvertMetadata: Boolean = false
    var onboarding: Boolean = false
    var premiumTab: Boolean = false
    var podcastTab: Boolean = false
    var puzzleTab: Boolean = false
    var felizArticleRecommendations: Boolean = false
    var articlePrimaryTagPlacement: Boolean = false
    var whatsAppInFeedPlacement: Boolean = false
    var movers: Boolean = false
}
