/*
 * Stores a paragraph's text as a Realm object keyed by a generated ObjectId; the ContentDbo
 * objects that link to it through paragraphContentDbo are exposed as a live backlink query.
 */
package com.jaltevio.data.news.db.content

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

public class ParagraphContentDbo : RealmObject {
    /**
     * Realm requires a no-argument constructor for its model classes.
     */
    public constructor()

    public constructor(body: String) : this() {
        this.body = body
    }

    /**
     * Each instance gets a new ObjectId, so two paragraphs with the same body are still separate
     * records.
     */
    @PrimaryKey
    public var id: BsonObjectId = BsonObjectId()

    public var body: String = ""

    // Content objects that link to this paragraph.
    public val parent: RealmResults<ContentDbo> by backlinks(ContentDbo::paragraphContentDbo)
}
