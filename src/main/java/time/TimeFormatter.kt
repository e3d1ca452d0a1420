package time

/** How the teasers date an article. */
interface TimeFormatter {
    /** The teaser's date label for a publication time in epoch milliseconds. */
    fun getTeaserDate(createdMilliseconds: Long): String
}
