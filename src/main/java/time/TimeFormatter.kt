package time

import android.text.format.DateUtils

/** How the teasers date an article: how long ago it was published, in the device's language. */
class TimeFormatter {
    /** The teaser's date label for a publication time in epoch milliseconds. */
    fun getTeaserDate(createdMilliseconds: Long): String =
        DateUtils.getRelativeTimeSpanString(createdMilliseconds, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
}
