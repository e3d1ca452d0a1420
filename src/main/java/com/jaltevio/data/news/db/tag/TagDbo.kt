/*
 * Stores a tag keyed by its id. isSelected and orderIndex stay false and -1 unless a caller sets
 * them.
 */
package com.jaltevio.data.news.db.tag

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class TagDbo : RealmObject {
    @PrimaryKey
    var tagId: String = ""
    var name: String = ""
    var isSelected: Boolean = false
    var orderIndex: Long = -1
}
