/*
 * Describes a Realm-stored news author keyed by a numeric id, holding a required name, optional
 * profile fields, a selection flag and an ordering value.
 */
package com.jaltevio.data.news.db.author

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

public class AuthorDbo : RealmObject {
    /**
     * Primary key, so each authorId identifies at most one stored author.
     */
    @PrimaryKey
    public var authorId: Long = 0
    public var name: String = ""
    public var biography: String? = null
    public var imageUrl: String? = null
    public var twitterId: String? = null
    public var jobTitle: String? = null
    public var email: String? = null
    public var location: String? = null
    public var url: String? = null
    public var isSelected: Boolean = false
    public var orderIndex: Long = -1
}
