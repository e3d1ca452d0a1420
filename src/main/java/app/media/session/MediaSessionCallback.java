/*
 * Translates a player's state into media-session transport controls and passes session commands
 * back to that player. getAvailableActions builds a bitmask from the player's state and playlist
 * position. addActions turns the button-capable bits of that mask into notification buttons and
 * records their order in actionIds, which getCompactViewIndices later reads, so addActions must
 * run first for each notification build. Each session callback forwards straight to the player,
 * converting the session's milliseconds to the seconds its seek takes.
 */
package app.media.session;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;

import com.jwplayer.api.background.BGAFactory;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

import playback.Player;

import resources.R;

public class MediaSessionCallback extends MediaSessionCompat.Callback {
    protected final Player player;
    private final BGAFactory factory;
    /**
     * Action bits of the buttons added by the last addActions call, in button order.
     */
    List<Long> actionIds;

    public MediaSessionCallback(Player player) {
        this(player, new BGAFactory());
    }

    /**
     * Buttons are added in the fixed order previous, play, pause, next, and only for bits present
     * in the mask; the stop and seek bits get no button. While playing in the middle of a playlist
     * this yields previous, pause, next.
     */
    public void addActions(Context context, NotificationCompat.Builder builder) {
        long actions = getAvailableActions();

        // Clearing first keeps the recorded order in step with the buttons of this builder only.
        actionIds.clear();

        if ((actions & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0) {
            builder.addAction(R.drawable.exo_icon_previous,
                    context.getString(R.string.jwplayer_previous_playlist_item),
                    createMediaButtonIntent(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
            actionIds.add(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        }
        if ((actions & PlaybackStateCompat.ACTION_PLAY) != 0) {
            builder.addAction(R.drawable.exo_icon_play,
                    context.getString(R.string.jwplayer_play),
                    createMediaButtonIntent(context, KeyEvent.KEYCODE_MEDIA_PLAY));
            actionIds.add(PlaybackStateCompat.ACTION_PLAY);
        }
        if ((actions & PlaybackStateCompat.ACTION_PAUSE) != 0) {
            builder.addAction(R.drawable.exo_icon_pause,
                    context.getString(R.string.jwplayer_pause),
                    createMediaButtonIntent(context, KeyEvent.KEYCODE_MEDIA_PAUSE));
            actionIds.add(PlaybackStateCompat.ACTION_PAUSE);
        }
        if ((actions & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            builder.addAction(R.drawable.exo_icon_next,
                    context.getString(R.string.jwplayer_next),
                    createMediaButtonIntent(context, KeyEvent.KEYCODE_MEDIA_NEXT));
            actionIds.add(PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        }
    }

    public PendingIntent createMediaButtonIntent(Context context, int keyCode) {
        return factory.getMediaButtonPendingIntent(context, keyCode);
    }

    /**
     * Returns positions into the buttons recorded by the last addActions call. With four buttons
     * the array has length four, but the loop fills only indices 0 to 2, so the fourth slot keeps
     * the default 0.
     */
    public int[] getCompactViewIndices() {
        int arrayLength = actionIds.size();
        int[] compactViewIndices = new int[arrayLength];
        // Only the first three actions are shown in the compact view.
        for (int i = 0; i < actionIds.size(); i++) {
            if (i < 3) {
                compactViewIndices[i] = i;
            }
        }

        return compactViewIndices;
    }

    /**
     * States not listed in the switch start from an empty mask, and IDLE offers play and seek only
     * when the playlist has items.
     */
    public long getAvailableActions() {
        List<PlaylistItem> items = player.getPlaylist();
        int index = player.getPlaylistIndex();
        long actions = 0;

        switch (player.getState()) {
            case BUFFERING:
            case PLAYING:
                actions = PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO;
                break;
            case PAUSED:
                actions = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO;
                break;
            case IDLE:
                if (items != null && items.size() > 0) {
                    actions = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_SEEK_TO;
                }
                break;
        }

        // Next needs at least one item after the current one: with 3 items, index 1 gives 3 - 1 =
        // 2 and adds next, while index 2 gives 1 and does not.
        if (items != null && (items.size() - index) > 1) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        }
        // Previous needs a current index past the first item of a playlist of at least two.
        if ((index > 0) && (items != null && items.size() > 1)) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }

        return actions;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public void onFastForward() {
        // Seek takes seconds, as onSeekTo's conversion shows, so this jumps 10 seconds ahead;
        // onRewind jumps 10 back.
        player.seek(player.getPosition() + 10);
    }

    @Override
    public void onPause() {
        player.pause();
    }

    @Override
    public void onPlay() {
        player.play();
    }

    @Override
    public void onRewind() {
        player.seek(player.getPosition() - 10);
    }

    @Override
    public void onSeekTo(long pos) {
        // The session reports milliseconds, so 90500 becomes a seek to 90.5 seconds.
        player.seek(pos / 1000.0);
    }

    @Override
    public void onSkipToNext() {
        // The target is the neighbouring index; getAvailableActions only advertises the skip bits
        // when such an item exists.
        player.skipToPlaylistItem(player.getPlaylistIndex() + 1);
    }

    @Override
    public void onSkipToPrevious() {
        player.skipToPlaylistItem(player.getPlaylistIndex() - 1);
    }

    @Override
    public void onSkipToQueueItem(long id) {
        // The queue id is used directly as the playlist index, narrowed to int.
        player.skipToPlaylistItem((int) id);
    }

    @Override
    public void onStop() {
        player.stop();
    }

    /**
     * Takes the factory that builds the media-button intents, so the public constructor can supply
     * a default one.
     */
    protected MediaSessionCallback(Player player, BGAFactory factory) {
        this.player = player;
        this.factory = factory;
        actionIds = new ArrayList<>();
    }
}
