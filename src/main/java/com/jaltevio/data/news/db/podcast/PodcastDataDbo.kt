/*
 * Stores one podcast channel keyed by the API's channel id. PodcastDto.asDbo also copies the
 * channel name and image into every episode.
 */
package com.jaltevio.data.news.db.podcast

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/** A stored podcast channel and its episodes, newest first. */
class PodcastDataDbo : RealmObject {
    @PrimaryKey
    var id: String = ""
    var channelImageURL: String = ""
    var channelName: String = ""
    var episodes: RealmList<EpisodeDbo> = realmListOf()
}
