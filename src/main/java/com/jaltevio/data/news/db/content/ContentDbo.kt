/*
 * Stores one content block of a news article as a Realm object: a type string plus nullable links
 * to each content kind, and backlinks to the article, video or gallery holding it.
 */
package com.jaltevio.data.news.db.content

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.content.twitter.TwitterContentDbo
import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

class ContentDbo : RealmObject {

    /**
     * Defaults to a fresh BsonObjectId, so each new instance gets its own key unless one is
     * assigned.
     */
    @PrimaryKey
    var id = BsonObjectId()
    var type = ""

    var paragraphContentDbo: ParagraphContentDbo? = null

    var instagramContentDbo: InstagramContentDbo? = null

    var imageContentDbo: ImageContentDbo? = null

    var factboxContentDbo: FactboxContentDbo? = null

    var embeddedContentDbo: EmbeddedContentDbo? = null

    var galleryContentDbo: GalleryContentDbo? = null

    var podcastContentDbo: PodcastContentDbo? = null

    var tweetContentDbo: TwitterContentDbo? = null

    var liveEventContentDbo: LiveEventContentDbo? = null

    var videoContentDbo: VideoContentDbo? = null

    // Objects that reference this content through their own properties
    val articleParent by backlinks(ArticleDbo::content)

    /**
     * Realm computes backlinks from the linking side, so they are read-only and cannot be assigned
     * here.
     */
    val videoParent by backlinks(VideoContentDbo::leadMedia)

    val galleryParent by backlinks(GalleryContentDbo::leadMedia)
}
