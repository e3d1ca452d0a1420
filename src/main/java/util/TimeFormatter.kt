/*
 * Splits the seconds into hours, minutes and seconds: 59 gives 0:59 and 3725 gives 1:02:05.
 */
package util

/** Formats a length in whole seconds as m:ss, or h:mm:ss from one hour on. */
object TimeFormatter {
    fun format(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, secs) else "%d:%02d".format(minutes, secs)
    }
}
