/*
 * Stores one topic's articles under the key that TopicRequest fetches it by.
 */
package com.jaltevio.data.news.db.topic

import com.jaltevio.data.news.db.article.ArticleDbo
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/** A news topic and the articles it lists. */
class NewsTopicDbo : RealmObject {
    @PrimaryKey
    var key: String = ""
    /**
     * The ETag the topic was last served with. It is sent back as If-None-Match so an unchanged
     * topic can answer 304.
     */
    var eTag: String? = null
    var articles: RealmList<ArticleDbo> = realmListOf()
}
