/*
 * Stores one article image block as a Realm object: its address, caption and credit. Each is empty
 * when the API block lacks it.
 */
package com.jaltevio.data.news.db.content

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

class ImageContentDbo : RealmObject {
    @PrimaryKey
    var id = BsonObjectId()
    var url: String = ""
    var caption: String = ""
    var credit: String = ""
}
