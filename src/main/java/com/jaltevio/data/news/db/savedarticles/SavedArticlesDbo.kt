/*
 * Realm record pairing a user id with an optional ArticleDbo.
 */
package com.jaltevio.data.news.db.savedarticles

import com.jaltevio.data.news.db.article.ArticleDbo
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

open class SavedArticlesDbo : RealmObject {

    @PrimaryKey
    var id: BsonObjectId = BsonObjectId()

    var articleDbo: ArticleDbo? = null

    var userId: String = ""
}
