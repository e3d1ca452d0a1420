/*
 * Realm object for one configured topic.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.RealmObject

/** A topic offered by the topic configuration; the user's selection and its order are kept on it. */
class ConfigTopicDbo : RealmObject {
    var key: String = ""
    var title: String = ""
    var groupKey: String = ""
    var slug: String? = null
    var adsUnit: String? = null
    var adsPosition: String? = null
    var imageUrl: String? = null
    var isSelected: Boolean = false
    /**
     * Starts at -1 on a new object.
     */
    var orderIndex: Long = -1
}
