/*
 * Holds one podcast episode as a Realm embedded record in a podcast's episode list, with empty,
 * zero or false defaults until filled.
 */
package com.jaltevio.data.news.db.podcast

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * As an embedded object, each episode belongs to exactly one parent and is deleted with it.
 */
class EpisodeDbo : EmbeddedRealmObject {

    var channelImageURL: String = ""

    var channelName: String = ""

    var duration: Int = 0

    var fullDescription: String = ""

    var id: String = ""

    var imageURL: String = ""

    var isExplicit: Boolean = false

    var isRegistrationRequired: Boolean = false

    var isSubscriptionRequired: Boolean = false

    var name: String = ""

    /**
     * The date is kept as plain text and is not parsed here.
     */
    var publishedDate: String = ""

    var subtitle: String = ""

    var summary: String = ""

    var url: String = ""

    // Parent podcast that holds this episode in its episodes list
    val podcast: PodcastDataDbo by backlinks(PodcastDataDbo::episodes)
}
