/*
 * Both values are getters read on every access, so a changed device locale or default zone shows
 * on the next use.
 */
package analytics

import android.content.Context
import java.util.Locale
import java.util.TimeZone

/** The reader's locale and time zone, as the device sets them, for dates shown to them. */
class AnalyticsContext(private val context: Context) {
    val locale: Locale get() = context.resources.configuration.locales[0]
    val timeZone: TimeZone get() = TimeZone.getDefault()
}
