package helpers

import android.app.Activity

/** Where the push channel id is shared from: the developer options name the activity that shares it. */
object ChannelIdHelper {
    sealed class Request {
        class ShareListener(val activity: Activity) : Request()
    }

    var shareActivity: Activity? = null
        private set

    fun attach(activity: Activity, request: Request) {
        shareActivity = (request as? Request.ShareListener)?.activity ?: activity
    }
}
