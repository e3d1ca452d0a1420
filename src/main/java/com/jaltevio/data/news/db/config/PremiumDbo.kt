/*
 * Embedded in the app configuration; a new object starts with no entitlements and a blank login
 * URL.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.EmbeddedRealmObject
import io.realm.kotlin.types.RealmList

/** The premium section of the app configuration: its entitlement ids and login URL. */
class PremiumDbo : EmbeddedRealmObject {
    var entitlements: RealmList<String> = realmListOf()
    var loginUrl: String = ""
}
