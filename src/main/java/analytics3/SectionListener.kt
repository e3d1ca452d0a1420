/*
 * Declares bookmark callbacks, each keyed by the page or screen type as a string.
 */
package analytics3

interface SectionListener {
    fun trackBookmarkTapped(pageScreenType: String)

    fun trackBookmarkRemoved(pageScreenType: String)

    fun trackBookmarked(pageScreenType: String)
}
