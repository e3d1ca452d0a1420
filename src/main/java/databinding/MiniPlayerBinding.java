/*
 * Binds the mini player card. The card itself is the root, and one inner view found by id is kept
 * as a plain View, so any view type can stand there. There is no inflate; MainActivityBinding
 * finds the card by its include id and passes it to bind.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import main.R;

/** Holds the mini player card of the main screen and the container its fragment goes in. */
public final class MiniPlayerBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView mcvMiniPlayer;

  @NonNull
  public final View mcvMediaMiniPlayer;

  private MiniPlayerBinding(@NonNull MaterialCardView mcvMiniPlayer, @NonNull View mcvMediaMiniPlayer) {
    this.mcvMiniPlayer = mcvMiniPlayer;
    this.mcvMediaMiniPlayer = mcvMediaMiniPlayer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return mcvMiniPlayer;
  }

  @NonNull
  public static MiniPlayerBinding bind(@NonNull View rootView) {
    // The view passed in must be the card itself, because it is cast to MaterialCardView before
    // its inner view is looked up.
    return new MiniPlayerBinding((MaterialCardView) rootView,
        Bindings.required(rootView, R.id.mcvMediaMiniPlayer));
  }
}
