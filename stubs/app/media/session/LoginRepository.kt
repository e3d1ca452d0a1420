// Stand-in for JW Player's background-audio notification helper, under the name that its session
// helper (MediaSessionManager) gives it: posts the playing item's media notification, with the
// actions that the session callback offers.
package app.media.session

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import media.ArticleErrorDialogs

class LoginRepository(context: Context, @JvmField val notificationId: Int) {
    @JvmField
    val manager: NotificationManager = context.getSystemService(NotificationManager::class.java)!!

    fun showNotification(context: Context, mediaSession: ArticleErrorDialogs, callback: MediaSessionCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW))
        }
        val metadata = mediaSession.session.controller.metadata
        val builder = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(metadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
            .setContentText(metadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        callback.addActions(context, builder)
        builder.setStyle(MediaStyle().setMediaSession(mediaSession.session.sessionToken).setShowActionsInCompactView(*callback.compactViewIndices))
        manager.notify(notificationId, builder.build())
    }

    private companion object {
        const val CHANNEL = "background_audio"
    }
}
