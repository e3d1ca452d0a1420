/*
 * Binds the fragment_jwplayer_video layout, rooted in a FrameLayout, to a JWPlayerView and a
 * VideoLoadingView. inflate creates the tree and optionally adds it to a parent, and bind does the
 * cast and both id lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jaltevio.video.util.VideoLoadingView;
import com.jwplayer.pub.view.JWPlayerView;
import com.solrodor.news.R;

/** Holds the views of the fragment_jwplayer_video layout. */
public final class FragmentJwplayerVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id videoView. The binding only holds the player view and never calls it.
   */
  @NonNull
  public final JWPlayerView videoView;

  @NonNull
  public final VideoLoadingView statusView;

  private FragmentJwplayerVideoBinding(@NonNull FrameLayout rootView, @NonNull JWPlayerView videoView, @NonNull VideoLoadingView statusView) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJwplayerVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_jwplayer_video, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJwplayerVideoBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout, and the two lookups follow the constructor's order of
    // videoView then statusView.
    return new FragmentJwplayerVideoBinding((FrameLayout) rootView,
        Bindings.required(rootView, R.id.videoView),
        Bindings.required(rootView, R.id.statusView));
  }
}
