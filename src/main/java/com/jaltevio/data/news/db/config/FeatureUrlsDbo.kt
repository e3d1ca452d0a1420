/*
 * Holds the app's feature URLs as an embedded Realm object, stored inside a parent object rather
 * than on its own. The no-argument constructor leaves every URL empty, and the secondary
 * constructor fills them in, turning null optional arguments into empty strings.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.EmbeddedRealmObject

open class FeatureUrlsDbo() : EmbeddedRealmObject {
    var editUrl: String = ""

    var exclusiveOffersUrl: String = ""

    var homeFeedUrl: String = ""

    var myNewsUrl: String = ""

    var welveRixUrl: String = ""

    var podcastUrl: String = ""

    var puzzlesUrl: String = ""

    var topicConfigUrl: String = ""

    constructor(
        edit: String?,
        exclusiveOffers: String?,
        homeFeed: String,
        myNews: String,
        newsBriefing: String?,
        podcast: String?,
        puzzles: String?,
        topics: String,
    ) : this() {
        editUrl = edit ?: ""
        exclusiveOffersUrl = exclusiveOffers ?: ""
        // homeFeed, myNews and topics are non-null parameters, so these three URLs are copied as
        // given with no empty-string fallback.
        homeFeedUrl = homeFeed
        myNewsUrl = myNews
        // The newsBriefing argument is stored as welveRixUrl.
        welveRixUrl = newsBriefing ?: ""
        podcastUrl = podcast ?: ""
        puzzlesUrl = puzzles ?: ""
        topicConfigUrl = topics
    }
}
