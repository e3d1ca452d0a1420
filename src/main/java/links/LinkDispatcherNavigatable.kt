/*
 * Starts VIEW intents from an activity, either for any app that handles the link or only inside
 * this app, and finishes the activity on close.
 */
package links

import android.app.Activity
import android.content.Intent
import android.net.Uri
import javax.inject.Inject

/** Opens a link outside the app's own screens, in the app that handles it (a browser, WhatsApp). */
class LinkDispatcherNavigatable @Inject constructor() {
    fun openLink(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Leaves the app for a link that it does not open itself. */
    /** Opens a link that leaves the app; its [headline] is the address. */
    fun openLink(activity: Activity, headline: String, sectionName: String?, campaignName: String?) = openLink(activity, headline)

    /** Opens one of the app's own links in the app. */
    fun openUri(activity: Activity, uri: Uri) {
        // setPackage restricts the match to this app's own activities, so a browser is never
        // chosen.
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(activity.packageName))
    }

    fun close(activity: Activity) {
        activity.finish()
    }
}
