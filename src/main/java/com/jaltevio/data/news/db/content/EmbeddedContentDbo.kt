/*
 * Realm-stored linked content with a URL, an optional title and label, reachable back from the
 * content objects that point to it.
 */
package com.jaltevio.data.news.db.content

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

class EmbeddedContentDbo() : RealmObject {

    @PrimaryKey
    var id: BsonObjectId = BsonObjectId()

    var url: String = ""

    var title: String? = null

    var label: String? = null

    // Content objects that reference this one through their embeddedContentDbo link
    val parent: RealmResults<ContentDbo> by backlinks(ContentDbo::embeddedContentDbo)

    /**
     * Realm needs the no-argument constructor; this one delegates to it.
     */
    constructor(url: String, title: String, label: String) : this() {
        this.url = url
        this.title = title
        this.label = label
    }
}
