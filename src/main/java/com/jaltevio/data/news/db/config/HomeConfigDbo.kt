package com.jaltevio.data.news.db.config

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class HomeConfigDbo() : RealmObject {

    /**
     * Both constructors leave the primary key at "1", so Realm can hold at most one stored row of
     * this type unless the key is changed.
     */
    @PrimaryKey
    var key: String = "1"
    var homeConfigItems: RealmList<HomeConfigItemDbo> = realmListOf()
    var meta: MetaDbo? = MetaDbo()

    /**
     * Delegates to the no-argument constructor, which Realm needs to build instances itself.
     */
    constructor(
        homeConfigItems: List<HomeConfigItemDbo>,
        meta: MetaDbo
    ) : this() {
        // Copies the plain list into a RealmList, the list type Realm can store.
        this.homeConfigItems = homeConfigItems.toRealmList()
        this.meta = meta
    }
}
