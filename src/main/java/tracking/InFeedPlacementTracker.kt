/*
 * Records in-feed placements appearing and being dismissed, labelled by a type string.
 */
package tracking

/** Tracks in-feed placements of the given type being shown and dismissed. */
interface InFeedPlacementTracker {
    fun trackPlacementDisplayed(type: String)
    fun trackPlacementDismissed(type: String)
}
