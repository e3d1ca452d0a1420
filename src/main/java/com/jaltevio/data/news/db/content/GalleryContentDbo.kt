/*
 * Stores a gallery as a Realm object with an optional title, an optional lead media entry and an
 * ordered image list, while the content entries that own it are found through backlinks rather
 * than stored here.
 */
package com.jaltevio.data.news.db.content

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

public open class GalleryContentDbo() : RealmObject {
    /**
     * A new id is generated on each construction, so each new gallery gets its own primary key.
     */
    @PrimaryKey
    public var id: BsonObjectId = BsonObjectId()

    public var title: String? = null

    public var leadMedia: ContentDbo? = null

    public var images: RealmList<ImageContentDbo> = realmListOf()

    // Content entries that point at this gallery through their galleryContentDbo link
    public val parent: RealmResults<ContentDbo> by backlinks(ContentDbo::galleryContentDbo)

    /**
     * Realm needs the empty constructor, and this one fills the fields, turning the plain image
     * list into a RealmList.
     */
    public constructor(title: String, leadMedia: ContentDbo?, images: List<ImageContentDbo>) : this() {
        this.title = title
        this.leadMedia = leadMedia
        this.images = images.toRealmList()
    }
}
