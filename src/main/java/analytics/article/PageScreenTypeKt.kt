/*
 * Maps each page type to the lowercase name sent as the "page/screen type" parameter. The when has
 * no else branch, so any new PageType must be added here before the code compiles.
 */
package analytics.article

import pagetype.PageType

fun PageType.toAnalyticsName(): String = when (this) {
    PageType.HOME -> "home"
    PageType.SECTION -> "section"
    PageType.TOPIC -> "topic"
    PageType.ARTICLE -> "article"
}
