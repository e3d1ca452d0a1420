/*
 * Realm embedded object holding an Int allowance, a String term and an Int unit, which default to
 * 0, empty and 0.
 */
package com.jaltevio.data.news.db.config

import io.realm.kotlin.types.EmbeddedRealmObject

open class MeteredPromptDbo() : EmbeddedRealmObject {
    var articleSoftNegAllowance: Int = 0
    var term: String = ""
    var unit: Int = 0

    /**
     * Sets all three fields after running the empty primary constructor, which Realm uses to
     * create instances.
     */
    constructor(articleSoftNegAllowance: Int, term: String, unit: Int) : this() {
        this.articleSoftNegAllowance = articleSoftNegAllowance
        this.term = term
        this.unit = unit
    }
}
