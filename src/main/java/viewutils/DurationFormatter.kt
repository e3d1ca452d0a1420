/*
 * Seconds split into hours, minutes and seconds: 65 gives 1:05 and 3600 gives 1:00:00.
 */
package viewutils

/** A duration in seconds as a clock shows it: "m:ss", or "h:mm:ss" from an hour on. */
object DurationFormatter {
    fun format(durationInSeconds: Int): String {
        val hours = durationInSeconds / 3600
        val minutes = durationInSeconds % 3600 / 60
        val seconds = durationInSeconds % 60
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
    }
}
