/*
 * Realm record holding an HTML string under a unique string id; ContentDbo entries link to it
 * through instagramContentDbo, and parent resolves those links back.
 */
package com.jaltevio.data.news.db.content

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class InstagramContentDbo : RealmObject {
    @PrimaryKey
    var id: String = ""
    var html: String = ""

    // Content entries whose instagramContentDbo points at this object
    val parent: RealmResults<ContentDbo> by backlinks(ContentDbo::instagramContentDbo)

    /**
     * Realm needs this no-argument constructor to create managed instances.
     */
    constructor() {}
    constructor(id: String, html: String) {
        this.id = id
        this.html = html
    }
}
