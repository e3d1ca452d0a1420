/*
 * Extends Page with a page index and totals. Every property has a private setter and starts at
 * null or zero.
 */
package app.auth2

import paging.Page

class ArticlePage protected constructor() : Page(null, 0, null, null) {
    override var cursor: String? = null
        private set
    override var pageSize: Int = 0
        private set
    var pageIndex: Int = 0
        private set
    var totalPages: Int = 0
        private set
    var totalCount: Int = 0
        private set
}
