/*
 * Stores a video block as a Realm object. Article mapping fills mediaId, title and duration in
 * seconds, and always sets subType to "jwplayer".
 */
package com.jaltevio.data.news.db.content

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

class VideoContentDbo : RealmObject {
    @PrimaryKey
    var id = BsonObjectId()
    var leadMedia: ContentDbo? = null
    var subType: String = ""
    var mediaId: String = ""
    var title: String = ""
    var duration: Int = 0
}
