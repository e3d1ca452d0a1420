/*
 * Injects dependencies from MirrorApp's graph when the service starts.
 */
package browser

import androidx.media.MediaBrowserServiceCompat
import com.solrodor.news.MirrorApp

/** A media browser service whose injected fields the app's graph fills before it is created. */
abstract class BrowserService : MediaBrowserServiceCompat() {
    override fun onCreate() {
        (application as MirrorApp).graph.inject(this)
        // super.onCreate runs after injection, so fields are already set for any subclass code
        // that follows it.
        super.onCreate()
    }
}
