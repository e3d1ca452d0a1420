/*
 * Records each time the reader swipes from one article to the next.
 */
package tracking

/** Tracks swipes between articles. */
interface ArticleSwipeTracker {
    fun trackArticleSwipe()
}
