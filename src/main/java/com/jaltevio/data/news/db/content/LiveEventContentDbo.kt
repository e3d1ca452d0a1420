/*
 * Realm record whose only stored field is a url string serving as its primary key; parent lists
 * the ContentDbo entries that reference it.
 */
package com.jaltevio.data.news.db.content

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class LiveEventContentDbo : RealmObject {
    /**
     * Must be unique among stored LiveEventContentDbo objects.
     */
    @PrimaryKey
    var url: String = ""

    // Content entries whose liveEventContentDbo points at this object
    val parent: RealmResults<ContentDbo> by backlinks(ContentDbo::liveEventContentDbo)

    constructor() {}
    constructor(url: String) { this.url = url }
}
