/*
 * Keeps a platform media session and its notification in step with a player. attach creates the
 * session, installs the callback, subscribes to the player's events and publishes the current item
 * and state through refresh; detach undoes those steps. Player events then drive updateItem, which
 * writes metadata and starts an artwork download whose bitmap updateArtwork merges in later, and
 * updatePlaybackState, which writes the state, sets the session's active flag and shows or cancels
 * the notification. Errors and playlist completion replace the session with a new one bound to the
 * same callback.
 */
package app.media.session;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.jwplayer.api.background.BGAFactory;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import events.AdCompleteEvent;
import events.AdErrorEvent;
import events.AdPlayEvent;
import events.AdSkippedEvent;
import events.BufferEvent;
import events.ErrorEvent;
import events.EventType;
import events.PauseEvent;
import events.PlayEvent;
import events.PlaylistCompleteEvent;
import events.PlaylistItemEvent;

import listeners.AdCompleteListener;
import listeners.AdErrorListener;
import listeners.AdPlayListener;
import listeners.AdSkippedListener;
import listeners.BufferListener;
import listeners.ErrorListener;
import listeners.PauseListener;
import listeners.PlayListener;
import listeners.PlaylistCompleteListener;
import listeners.PlaylistItemListener;

import media.ArticleErrorDialogs;

import playback.Player;
import playback.PlayerState;

import tasks.ArtworkDownloadTask;

/**
 * Media Session Manager is interacting with the jwplayer to expose playstates, notification options
 * and media artwork.
 */
public class MediaSessionManager implements AdCompleteListener, AdErrorListener, AdPlayListener, AdSkippedListener,
        BufferListener, ErrorListener, PauseListener, PlayListener, PlaylistCompleteListener, PlaylistItemListener {
    final Context context;
    /**
     * Null while detached; updateArtwork checks it because a download can finish after detach.
     */
    ArticleErrorDialogs mediaSession;
    private Player player;
    /**
     * At most one download is kept, since each new item cancels the previous task.
     */
    private ArtworkDownloadTask artworkTask;
    /**
     * Also the source of the action mask written into every playback state.
     */
    private MediaSessionCallback callback;
    private final LoginRepository notificationManager;
    private final BGAFactory bgaFactory;

    public MediaSessionManager(Context context, LoginRepository notificationManager,
                               MediaSessionCallback mediaSessionCallback) {
        this(context, notificationManager, mediaSessionCallback, new BGAFactory());
    }

    /**
     * Builds on the session's current metadata rather than starting empty. The description fills
     * both subtitle and artist, and the duration goes from the player's seconds to the
     * milliseconds the session expects, so 95 becomes 95000.
     */
    private void updateMetadata(PlaylistItem playlistItem) {
        MediaMetadataCompat metadata = bgaFactory.getMetadataBuilder(mediaSession.session.getController().getMetadata())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                        playlistItem.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                        playlistItem.getDescription())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                        playlistItem.getMediaId())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                        playlistItem.getDescription())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE,
                        playlistItem.getTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                        (long) player.getDuration() * 1000L)
                .build();
        mediaSession.session.setMetadata(metadata);
    }

    /**
     * The action mask is read from the player's own state, while the state code written below
     * comes from the argument.
     */
    private void updatePlaybackState(PlayerState state) {
        PlaybackStateCompat currentState = mediaSession.getPlaybackState();
        PlaybackStateCompat.Builder playbackState = bgaFactory.getPlaybackStateBuilder(currentState);
        long actions = callback.getAvailableActions();
        playbackState.setActions(actions);

        // Starts as playing, which the PLAYING case keeps; any state not listed reports
        // STATE_NONE.
        int stateCode = PlaybackStateCompat.STATE_PLAYING;
        boolean active = true;
        switch (state) {
            case PLAYING:
                break;
            case PAUSED:
                stateCode = PlaybackStateCompat.STATE_PAUSED;
                break;
            case BUFFERING:
                stateCode = PlaybackStateCompat.STATE_BUFFERING;
                break;
            case ERROR:
                stateCode = PlaybackStateCompat.STATE_ERROR;
                break;
            case IDLE:
                stateCode = PlaybackStateCompat.STATE_STOPPED;
                break;
            default:
                stateCode = PlaybackStateCompat.STATE_NONE;
                break;
        }
        // Position goes from seconds to milliseconds and is reported at playback speed 1.
        long position = (long) player.getPosition() * 1000L;
        playbackState.setState(stateCode, position, 1.0F);
        mediaSession.session.setPlaybackState(playbackState.build());

        // The session stays active unless playback failed or stopped.
        if (state == PlayerState.ERROR || state == PlayerState.IDLE) {
            active = false;
        }
        mediaSession.session.setActive(active);
        // An active session shows or refreshes the notification; otherwise it is cancelled.
        // PAUSED, for example, keeps the notification, while IDLE removes it.
        if (active) {
            notificationManager.showNotification(context, mediaSession, callback);
            return;
        }
        notificationManager.manager.cancel(notificationManager.notificationId);
    }

    /**
     * A null item changes nothing, leaving the old metadata and any running download in place.
     */
    private void updateItem(PlaylistItem playlistItem) {
        if (playlistItem != null) {
            updateMetadata(playlistItem);
            if (artworkTask != null) {
                artworkTask.cancel(true);
                artworkTask = null;
            }
            // The task hands the downloaded bitmap to updateArtwork.
            artworkTask = bgaFactory.getDownloadImageTask(this::updateArtwork);
            artworkTask.execute(new String[]{playlistItem.getImage()});
        }
    }

    /**
     * Item first, then state, since the state step is the one that shows or cancels the
     * notification.
     */
    protected void refresh(Player currentPlayer) {
        updateItem(currentPlayer.getPlaylistItem());
        updatePlaybackState(currentPlayer.getState());
    }

    /**
     * Clears the callback before releasing so the old session stops forwarding commands, then
     * builds a new session under the same tag and rebinds the existing callback; player listeners
     * are untouched.
     */
    private void renewSession() {
        mediaSession.session.setCallback(null);
        mediaSession.session.release();
        notificationManager.manager.cancel(notificationManager.notificationId);
        mediaSession = bgaFactory.getMediaSession(context, MediaSessionManager.class.getSimpleName());
        mediaSession.session.setCallback(callback);
    }

    @Override
    public void onError(ErrorEvent event) {
        // The error state goes to the old session first, making it inactive and cancelling the
        // notification, before the session is replaced.
        updatePlaybackState(PlayerState.ERROR);
        renewSession();
    }

    @Override
    public void onPlaylistComplete(PlaylistCompleteEvent event) {
        // Completion only deactivates the session; no final playback state is written.
        mediaSession.session.setActive(false);
        renewSession();
    }

    @Override
    public void onPlay(PlayEvent event) {
        // Only text metadata is refreshed here; artwork is fetched when the item changes.
        updateMetadata(player.getPlaylistItem());
        updatePlaybackState(PlayerState.PLAYING);
    }

    @Override
    public void onAdPlay(AdPlayEvent event) {
    }

    /**
     * Each block checks for null first, so calling this when already detached does nothing. The
     * event list must match the one in attach for every listener to be removed.
     */
    final void detach() {
        if (mediaSession != null) {
            mediaSession.session.setActive(false);
            callback = null;
            mediaSession.session.setCallback(null);
            mediaSession.session.release();
            mediaSession = null;
        }
        if (player != null) {
            player.removeListeners(this, EventType.PLAY, EventType.PAUSE, EventType.BUFFER, EventType.ERROR,
                    EventType.PLAYLIST_ITEM, EventType.PLAYLIST_COMPLETE, EventType.AD_PLAY, EventType.AD_SKIPPED,
                    EventType.AD_COMPLETE, EventType.AD_ERROR);
            notificationManager.manager.cancel(notificationManager.notificationId);
            if (artworkTask != null) {
                artworkTask.cancel(true);
                artworkTask = null;
            }
            player = null;
        }
    }

    /**
     * Runs when a download finishes; if the manager was detached by then, the bitmap is dropped,
     * otherwise it is added to the current metadata.
     */
    void updateArtwork(Bitmap bitmap) {
        if (mediaSession != null) {
            MediaMetadataCompat.Builder metadataBuilder =
                    bgaFactory.getMetadataBuilder(mediaSession.session.getController().getMetadata());
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
            MediaMetadataCompat metadata = metadataBuilder.build();
            mediaSession.session.setMetadata(metadata);
        }
    }

    @Override
    public void onAdError(AdErrorEvent event) {
    }

    @Override
    public void onPause(PauseEvent event) {
        updatePlaybackState(PlayerState.PAUSED);
    }

    @Override
    public void onAdComplete(AdCompleteEvent event) {
    }

    final void attach(MediaSessionCallback mediaSessionCallback) {
        // Detaching first releases any earlier session and listeners, so re-attaching does not
        // leave two subscriptions; a null callback leaves the manager detached.
        detach();
        if (mediaSessionCallback != null) {
            player = mediaSessionCallback.getPlayer();
            mediaSession = bgaFactory.getMediaSession(context, MediaSessionManager.class.getSimpleName());
            callback = mediaSessionCallback;
            mediaSession.session.setCallback(mediaSessionCallback);
            player.addListeners(this, EventType.PLAY, EventType.PAUSE, EventType.BUFFER, EventType.ERROR,
                    EventType.PLAYLIST_ITEM, EventType.PLAYLIST_COMPLETE, EventType.AD_PLAY, EventType.AD_SKIPPED,
                    EventType.AD_COMPLETE, EventType.AD_ERROR);
            // Publishes the present item and state without waiting for the next player event.
            refresh(player);
        }
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // Item changes update metadata and artwork but not the playback state.
        updateItem(event.getPlaylistItem());
    }

    @Override
    public void onBuffer(BufferEvent event) {
        updatePlaybackState(PlayerState.BUFFERING);
    }

    @Override
    public void onAdSkipped(AdSkippedEvent event) {
    }

    protected MediaSessionManager(Context context, LoginRepository notificationManager,
                                  MediaSessionCallback mediaSessionCallback, BGAFactory bgaFactory) {
        this.context = context;
        this.notificationManager = notificationManager;
        this.bgaFactory = bgaFactory;
        // Attaching here means the session exists once construction returns, unless the callback
        // was null.
        attach(mediaSessionCallback);
    }
}
