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
    fun close(activity: Activity) {
        activity.finish()
    }
}
