/*
 * Ad identifiers and a swipe-frequency count, stored as a Realm embedded object that exists only
 * inside its parent record.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * Realm creates instances through this empty constructor, so the fields start as empty strings and
 * zero.
 */
open class AdsDbo() : EmbeddedRealmObject {
    var adId: String = ""
    var videoAdId: String = ""
    var adSwipeFrequency: Int = 0

    constructor(adId: String, videoAdId: String, adSwipeFrequency: Int) : this() {
        this.adId = adId
        this.videoAdId = videoAdId
        this.adSwipeFrequency = adSwipeFrequency
    }
}
