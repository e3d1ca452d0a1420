/*
 * Stores three feature tabs as Realm embedded objects, each a title and subtitle pair; every
 * secondary constructor delegates to the no-argument one, which Realm uses to create instances.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.EmbeddedRealmObject

// Embedded Realm object holding the premium, puzzle and podcast feature tabs
open class FeatureTabsDbo : EmbeddedRealmObject {
    /**
     * Embedded, so it is stored only inside a parent such as FeatureTabsDbo.
     */
    open class FeatureDbo : EmbeddedRealmObject {
        var title: String = ""
        var subtitle: String = ""

        constructor()

        constructor(title: String, subtitle: String) : this() {
            this.title = title
            this.subtitle = subtitle
        }
    }

    /**
     * Starts as a FeatureDbo with blank strings rather than null, although the type still accepts
     * null.
     */
    var premium: FeatureDbo? = FeatureDbo()
    var puzzle: FeatureDbo? = FeatureDbo()
    var podcast: FeatureDbo? = FeatureDbo()

    constructor()

    /**
     * Runs this() first, so the default tabs are created and then replaced.
     */
    constructor(
        premium: FeatureDbo,
        puzzle: FeatureDbo,
        podcast: FeatureDbo
    ) : this() {
        this.premium = premium
        this.puzzle = puzzle
        this.podcast = podcast
    }
}
