/*
 * Realm-persisted factbox record holding title, body, an optional lead image and sponsorship
 * details, which finds its owning ContentDbo entries through a backlink query rather than a stored
 * field.
 */
package com.jaltevio.data.news.db.content

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

import org.mongodb.kbson.BsonObjectId

class FactboxContentDbo() : RealmObject {
    /**
     * Delegates to the no-arg constructor Realm needs, then copies each argument; id keeps its
     * generated default.
     */
    constructor(
        title: String?,
        body: String?,
        leadMedia: ImageContentDbo?,
        isCommercial: Boolean,
        sponsorshipName: String?,
        sponsorshipType: String?,
        sponsorshipUrl: String?,
    ) : this() {
        this.title = title
        this.body = body
        this.leadMedia = leadMedia
        this.isCommercial = isCommercial
        this.sponsorshipName = sponsorshipName
        this.sponsorshipType = sponsorshipType
        this.sponsorshipUrl = sponsorshipUrl
    }

    /**
     * A fresh BsonObjectId is generated for each instance, so two factboxes built from identical
     * arguments still get distinct primary keys.
     */
    @PrimaryKey
    var id: BsonObjectId = BsonObjectId()

    var title: String? = null

    var body: String? = null

    var leadMedia: ImageContentDbo? = null

    var isCommercial: Boolean = false

    var sponsorshipName: String? = null

    var sponsorshipType: String? = null

    var sponsorshipUrl: String? = null

    // Content entries whose factboxContentDbo points at this object
    val parent: RealmResults<ContentDbo> by backlinks(ContentDbo::factboxContentDbo)
}
