/*
 * Two consent states; CachingTrackerProvider uses them to pick and cache which tracker it builds.
 */
package analytics.article

enum class ConsentState {
    CONSENTED, UNCONSENTED
}
