/*
 * Rebuilds the playback notification from the media session on each update, reading state and
 * metadata through a controller. Playing or buffering keeps the service in the foreground. Paused
 * leaves the notification up, but detached from the service and dismissible. Any other state takes
 * the notification down.
 */
package service

import android.content.pm.ServiceInfo
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import com.jaltevio.media.MediaService
import com.solrodor.news.R

/**
 * The playback notification: what plays, with play or pause, kept in the foreground while it
 * plays; it goes once playback stops.
 */
class MediaNotificationManager(private val service: MediaService) {
    private val manager = NotificationManagerCompat.from(service)

    fun updateNotification() {
        // With no session token there is no controller, so nothing is shown or removed.
        val token = service.sessionToken ?: return
        val controller = MediaControllerCompat(service, token)
        val state = controller.playbackState?.state
        // Buffering counts as playing, so a stall keeps the foreground notification and its pause
        // button.
        val playing = state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
        // A stopped, none or error state, or a missing state, ends the notification.
        if (!playing && state != PlaybackStateCompat.STATE_PAUSED) return stopNotification()
        // Runs before every post, since on Android 8.0 and later a channel must exist before a
        // notification can use it; creating an existing channel again is allowed.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW).setName(service.getString(R.string.media_notification_channel)).build(),
        )
        val metadata = controller.metadata
        val (icon, label, action) = if (playing) {
            Triple(R.drawable.exo_icon_pause, R.string.jwplayer_pause, PlaybackStateCompat.ACTION_PAUSE)
        } else {
            Triple(R.drawable.exo_icon_play, R.string.jwplayer_play, PlaybackStateCompat.ACTION_PLAY)
        }
        val notification = NotificationCompat.Builder(service, CHANNEL)
            .setSmallIcon(R.drawable.exo_icon_play)
            .setContentTitle(metadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
            .setContentText(metadata?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
            .setContentIntent(controller.sessionActivity)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(playing)
            .addAction(icon, service.getString(label), MediaButtonReceiver.buildMediaButtonPendingIntent(service, action))
            .setStyle(MediaStyle().setMediaSession(token).setShowActionsInCompactView(0))
            .build()
        if (playing) {
            ServiceCompat.startForeground(service, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            // DETACH drops foreground status but leaves the notification posted; notify then
            // replaces it with the paused version under the same id.
            ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_DETACH)
            manager.notify(NOTIFICATION_ID, notification)
        }
    }

    fun stopNotification() {
        service.stopForegroundService()
        manager.cancel(NOTIFICATION_ID)
    }

    private companion object {
        const val CHANNEL = "media_playback"
        const val NOTIFICATION_ID = 412
    }
}
