/*
 * A Realm object that keeps only a generated object id as its primary key.
 */
package com.jaltevio.data.news.db.content.twitter

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

class TwitterContentDbo : RealmObject {
    @PrimaryKey
    var id = BsonObjectId()
}
