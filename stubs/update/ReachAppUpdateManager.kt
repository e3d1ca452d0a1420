// Stand-in for the in-app update service (the store's update check and download), which can't be
// had here: a plain stand-in that never finds an update, so the listener is never called.
package update

class ReachAppUpdateManager {

    /** What the screen hears of an update: its download and the user's answers. */
    interface UpdateListener {
        fun onDownloadCompleted()

        fun onImmediateUpdateCancelled()

        fun onFlexibleUpdateCancelled()

        fun onProgressUpdate(bytesDownloaded: Long, totalBytesToDownload: Long)
    }

    private var listener: UpdateListener? = null

    fun setListener(listener: UpdateListener?) {
        this.listener = listener
    }

    /** No store to ask: there is never an update. */
    fun checkForUpdate() = Unit

    fun completeUpdate() = Unit

    fun onActivityResult(requestCode: Int, resultCode: Int) = Unit

    fun destroy() {
        listener = null
    }
}
