/*
 * Binds the main screen: a LinearLayout root with the coordinator that frames the content, the
 * bottom navigation bar, a progress bar and the included mini player. Unlike the other bindings
 * here, inflate takes no parent. It inflates main_activity on its own and then calls bind. bind
 * looks up each child by id and wraps the mini player's root in its own MiniPlayerBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import main.R;

/** Holds the main screen's views: the nav host's frame, the mini player and the bottom bar. */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout clMain;

  @NonNull
  public final BottomNavigationView bnvMain;

  @NonNull
  public final ProgressBar pbMainMyPrivacy;

  @NonNull
  public final MiniPlayerBinding miniPlayer;

  private MainActivityBinding(@NonNull LinearLayout rootView, @NonNull CoordinatorLayout clMain,
      @NonNull BottomNavigationView bnvMain, @NonNull ProgressBar pbMainMyPrivacy,
      @NonNull MiniPlayerBinding miniPlayer) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.bnvMain = bnvMain;
    this.pbMainMyPrivacy = pbMainMyPrivacy;
    this.miniPlayer = miniPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller places the returned root. Without
    // a parent, the inflater builds no layout params for it.
    return bind(inflater.inflate(R.layout.main_activity, null, false));
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The root is cast first. The mini player's include root is then found by its id and passed to
    // MiniPlayerBinding.bind, which looks up its inner view.
    return new MainActivityBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.clMain), Bindings.required(rootView, R.id.bnvMain),
        Bindings.required(rootView, R.id.pbMainMyPrivacy),
        MiniPlayerBinding.bind(Bindings.required(rootView, R.id.miniPlayer)));
  }
}
