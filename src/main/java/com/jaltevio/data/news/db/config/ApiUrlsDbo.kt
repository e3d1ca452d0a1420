/*
 * Embedded objects, stored only inside their parent configuration; every URL set, and every URL in
 * one, may be null.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.EmbeddedRealmObject

/** The API URL sets of the app configuration, one per site domain and a default. */
class ApiUrlsDbo : EmbeddedRealmObject {
    class UrlSetDbo : EmbeddedRealmObject {
        var listApi: String? = null
        var articleApi: String? = null
    }

    var ukSiteUrls: UrlSetDbo? = null
    var usSiteUrls: UrlSetDbo? = null
    var defaultUrls: UrlSetDbo? = null
}
