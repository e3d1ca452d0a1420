/*
 * A Realm object without a primary key that holds the puzzle page's articles. PuzzleRequest builds
 * it and stores it.
 */
package com.jaltevio.data.news.db.topic

import com.jaltevio.data.news.db.article.ArticleDbo
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

/** The puzzles topic and the articles it lists. */
class PuzzleTopicDbo : RealmObject {
    var articles: RealmList<ArticleDbo> = realmListOf()
}
