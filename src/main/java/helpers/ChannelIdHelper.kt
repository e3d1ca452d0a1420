/*
 * ShareListener takes its activity as a plain constructor parameter, so a request holds no
 * reference to it once built.
 */
package helpers

import android.app.Activity

/**
 * Where the push channel id is shared from: the developer options name their activity. Nothing in
 * this build reads it back (the options share the id themselves), so attaching keeps nothing.
 */
object ChannelIdHelper {
    sealed class Request {
        class ShareListener(activity: Activity) : Request()
    }

    fun attach(activity: Activity, request: Request) = Unit
}
