// Stand-in for JW Player's background-audio factory (see BackgroundAudioPlayer): the builders,
// session, artwork download and media-button intents that its session helper and session callback
// ask for.
package com.jwplayer.api.background

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import media.ArticleErrorDialogs
import tasks.ArtworkDownloadTask

class BGAFactory {
    fun getMetadataBuilder(metadata: MediaMetadataCompat?): MediaMetadataCompat.Builder =
        if (metadata == null) MediaMetadataCompat.Builder() else MediaMetadataCompat.Builder(metadata)

    fun getPlaybackStateBuilder(state: PlaybackStateCompat?): PlaybackStateCompat.Builder =
        if (state == null) PlaybackStateCompat.Builder() else PlaybackStateCompat.Builder(state)

    fun getDownloadImageTask(listener: ArtworkDownloadTask.Listener) = ArtworkDownloadTask(listener)

    fun getMediaSession(context: Context, tag: String) = ArticleErrorDialogs(MediaSessionCompat(context, tag))

    /** A media button press of [keyCode], delivered to the app's own media button receiver. */
    fun getMediaButtonPendingIntent(context: Context, keyCode: Int): PendingIntent =
        PendingIntent.getBroadcast(
            context, keyCode,
            Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.packageName)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, keyCode)),
            PendingIntent.FLAG_IMMUTABLE,
        )
}
