/*
 * Realm object storing a list of config topics with its meta record; the secondary constructor
 * fills both fields from a plain list.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class TopicConfigDbo() : RealmObject {

    @PrimaryKey
    var key: String = "1"

    var configTopics: RealmList<ConfigTopicDbo> = realmListOf()

    var meta: MetaDbo? = MetaDbo()

    constructor(
        configTopics: kotlin.collections.List<ConfigTopicDbo>,
        meta: MetaDbo
    ) : this() {
        // Copies the plain list into a RealmList, the type the field requires.
        this.configTopics = configTopics.toRealmList()
        this.meta = meta
    }
}
