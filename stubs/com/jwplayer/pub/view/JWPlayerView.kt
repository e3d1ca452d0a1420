// Stand-in for the JW Player SDK's player view (see com.jwplayer.pub.api.JWPlayer): a frame that
// hands its player over once the view's owner is created, and shows the player's error as the
// player's own error screen would.
package com.jwplayer.pub.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents

class JWPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val player = JWPlayer()
    private val errorView = TextView(context).apply { setTextColor(0xFFFFFFFF.toInt()) }

    init {
        addView(errorView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        player.addListener(EventType.ERROR, object : VideoPlayerEvents.OnErrorListener {
            override fun onError(event: ErrorEvent) {
                errorView.text = event.message
            }
        })
    }

    /**
     * The context and owner are ignored, so the player follows no lifecycle; the SDK's view ties
     * its player to the owner's lifecycle.
     */
    fun getPlayerAsync(context: Context, owner: LifecycleOwner, callback: (JWPlayer) -> Unit) {
        post { callback(player) }
    }
}
