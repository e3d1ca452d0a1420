/*
 * Binds the mini player layout, rooted in a LinearLayout, to a SeekBar, an image, two text views
 * and four ImageButtons. There is no inflate here, so bind must be given an already inflated view,
 * which it casts before looking up each child by id. The field names differ from the resource ids:
 * seekBar comes from sbMiniPlayer, and openFullPlayerButton comes from btnMiniPlayerOpenFull.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solrodor.news.R;

/** Holds the mini player's views: the seek bar, the item's image and titles, and its buttons. */
public final class FragmentMiniplayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView image;

  /**
   * title and subtitle are both TextView, filled from tvMiniPlayerTitle and tvMiniPlayerSubtitle
   * in that order.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * The four ImageButton fields are filled by position, so their ids in bind must stay in rewind,
   * play/pause, skip, open-full order.
   */
  @NonNull
  public final ImageButton rewindButton;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ImageButton skipButton;

  @NonNull
  public final ImageButton openFullPlayerButton;

  /**
   * Private, so instances come only from bind with views from one root.
   */
  private FragmentMiniplayerBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar,
      @NonNull ImageView image, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull ImageButton rewindButton, @NonNull ImageButton playPauseButton,
      @NonNull ImageButton skipButton, @NonNull ImageButton openFullPlayerButton) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.rewindButton = rewindButton;
    this.playPauseButton = playPauseButton;
    this.skipButton = skipButton;
    this.openFullPlayerButton = openFullPlayerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiniplayerBinding bind(@NonNull View rootView) {
    // Ids are listed two per line in constructor order. For example, the second argument is
    // R.id.sbMiniPlayer, which lands in seekBar, and the third is R.id.ivMiniPlayerImage, which
    // lands in image.
    return new FragmentMiniplayerBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.sbMiniPlayer), Bindings.required(rootView, R.id.ivMiniPlayerImage),
        Bindings.required(rootView, R.id.tvMiniPlayerTitle), Bindings.required(rootView, R.id.tvMiniPlayerSubtitle),
        Bindings.required(rootView, R.id.btnMiniPlayerRewind), Bindings.required(rootView, R.id.btnMiniPlayerPlayPause),
        Bindings.required(rootView, R.id.btnMiniPlayerSkip), Bindings.required(rootView, R.id.btnMiniPlayerOpenFull));
  }
}
