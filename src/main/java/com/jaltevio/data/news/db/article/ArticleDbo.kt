/*
 * A Realm-stored article: a string primary key, text metadata, boolean flags, links to tags,
 * authors and content blocks, and a computed backlink set of the saved-article entries pointing at
 * it. Both timestamps take their defaults from the clock when the object is constructed.
 */
package com.jaltevio.data.news.db.article

import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.config.CommercialDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import com.jaltevio.data.news.db.tag.TagDbo
import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.annotations.PrimaryKey
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

class ArticleDbo : RealmObject {

    /**
     * Primary key: each stored article needs its own id, and Realm refuses a second object with
     * the same key unless it is written as an update.
     */
    @PrimaryKey
    var id: String = ""

    var type: String = ""
    var subType: String? = null
    var publishedDate: RealmInstant = RealmInstant.from(System.currentTimeMillis(), 0)
    /**
     * Defaults to a new ContentDbo rather than null, so a freshly built article already carries a
     * lead-media object.
     */
    var leadMedia: ContentDbo? = ContentDbo()
    var tags: RealmList<TagDbo> = realmListOf()
    /**
     * Kept separately from tags; nothing here requires the primary tag to also appear in that
     * list.
     */
    var primaryTag: TagDbo? = null
    var homeSection: String? = null
    var authors: RealmList<AuthorDbo> = realmListOf()
    var ownerUrl: String? = null
    var offlineUrl: String = ""
    var url: String = ""
    var isCommentingEnabled: Boolean = false
    var content: RealmList<ContentDbo> = realmListOf()

    var volume: String? = null
    var articleStyle: String? = null
    var teaserStyle: String? = null
    var megaphone: String? = null

    var highlight: String? = null
    var emoji: String? = null
    var state: String? = null
    var registrationWall: Boolean = false
    var subscriptionRequired: Boolean = false
    var advertorial: Boolean = false
    var sponsored: Boolean = false
    var exclude: Boolean = false
    var heading: String = ""
    var socialHeadline: String? = null
    var title: String? = null
    var leadText: String? = null

    var lastModifiedDate: RealmInstant = RealmInstant.from(System.currentTimeMillis(), 0)
    var checksum: String? = null
    var channel: String? = null
    var commercial: CommercialDbo? = null
    /**
     * Written separately from readAt; this class does not keep the two in step.
     */
    var isRead: Boolean = false
    /** When the reader last opened it; null while it is unread. */
    var readAt: RealmInstant? = null

    // Saved-article entries that link to this article
    val savedArticleDbos: RealmResults<SavedArticlesDbo> by backlinks(SavedArticlesDbo::articleDbo, SavedArticlesDbo::class)
}
