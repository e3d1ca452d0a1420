// Stand-in for JW Player's artwork download (see com.jwplayer.api.background.BGAFactory): fetches
// the image at the first address it is given off the main thread and hands the bitmap to its
// listener on the main thread, unless cancelled first.
package tasks

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.net.URL

class ArtworkDownloadTask(private val listener: Listener) {
    fun interface Listener {
        fun onArtwork(bitmap: Bitmap)
    }

    @Volatile
    private var cancelled = false

    fun execute(urls: Array<String?>) {
        val url = urls.firstOrNull()?.takeIf { it.isNotEmpty() } ?: return
        Thread {
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
            if (bitmap != null) Handler(Looper.getMainLooper()).post { if (!cancelled) listener.onArtwork(bitmap) }
        }.start()
    }

    /**
     * mayInterrupt is ignored: the download still finishes; only the listener call is skipped.
     */
    fun cancel(mayInterrupt: Boolean) {
        cancelled = true
    }
}
