/*
 * Records the premium tab opening and taps on its entries.
 */
package tracking

/** Tracks the premium tab and the taps on its entries. */
interface PremiumTracker {
    fun trackPuzzlesTapped()
    fun trackEditTapped()
    fun trackNewsBriefingTapped()
    fun onPremiumEntered()
}
