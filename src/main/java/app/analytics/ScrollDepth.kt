/*
 * Only the 25 percent threshold exists, and value holds that number.
 */
package app.analytics

/** How far down an article the reader has scrolled, in percent. */
enum class ScrollDepth(val value: Int) {
    SCROLL_25_PERCENT(25),
}
