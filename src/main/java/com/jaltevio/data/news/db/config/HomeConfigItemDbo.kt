/*
 * A standalone Realm object whose topic links to a separately stored ConfigTopicDbo row, or is
 * null.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.RealmObject

/** An entry of the home configuration, showing [topic] when it has one. */
class HomeConfigItemDbo : RealmObject {
    var key: String = ""
    var topic: ConfigTopicDbo? = null
}
