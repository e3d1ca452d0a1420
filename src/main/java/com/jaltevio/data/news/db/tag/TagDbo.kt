package com.jaltevio.data.news.db.tag

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey

class TagDbo : RealmObject {
    @PrimaryKey
    var tagId: String = ""
    var name: String = ""
    var isSelected: Boolean = false
    // Stored as orderIndex, the name that queries and migrations use; -1 while not selected
    @PersistedName("orderIndex")
    var selectedIndexOrPosition: Long = -1
}
