/*
 * Binds fragment_latest_news, a FrameLayout-rooted layout with a refreshable list, three state
 * views and an error view. bind looks up each id under the root. It wraps defaultState,
 * migratedState and noContentState in their own bindings so their inner views are reachable as
 * fields. inflate only inflates and optionally attaches before calling bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.jaltevio.sharedui.view.GeneralErrorView;
import com.solrodor.news.R;

/** Holds the views of the fragment_latest_news layout. */
public final class FragmentLatestNewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The SwipeRefreshLayout found by id srlLatestNewsContent. The binding stores it but sets no
   * refresh listener.
   */
  @NonNull
  public final SwipeRefreshLayout srlLatestNewsContent;

  @NonNull
  public final RecyclerView rvLatestNews;

  /**
   * Nested binding whose root is the view with id defaultState.
   */
  @NonNull
  public final ViewLatestNewsDefaultBinding defaultState;

  @NonNull
  public final ViewLatestNewsMigratedBinding migratedState;

  @NonNull
  public final ViewLatestNewsNoContentBinding noContentState;

  @NonNull
  public final GeneralErrorView gevMyNews;

  /**
   * Private, so the three state bindings always come from views under the same root.
   */
  private FragmentLatestNewsBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout srlLatestNewsContent, @NonNull RecyclerView rvLatestNews, @NonNull ViewLatestNewsDefaultBinding defaultState, @NonNull ViewLatestNewsMigratedBinding migratedState, @NonNull ViewLatestNewsNoContentBinding noContentState, @NonNull GeneralErrorView gevMyNews) {
    this.rootView = rootView;
    this.srlLatestNewsContent = srlLatestNewsContent;
    this.rvLatestNews = rvLatestNews;
    this.defaultState = defaultState;
    this.migratedState = migratedState;
    this.noContentState = noContentState;
    this.gevMyNews = gevMyNews;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLatestNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_latest_news, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatestNewsBinding bind(@NonNull View rootView) {
    // The state bindings are built in the order default, migrated, no-content. Each bind call
    // receives only its own included view, not the whole root.
    return new FragmentLatestNewsBinding((FrameLayout) rootView,
        Bindings.required(rootView, R.id.srlLatestNewsContent),
        Bindings.required(rootView, R.id.rvLatestNews),
        ViewLatestNewsDefaultBinding.bind(Bindings.required(rootView, R.id.defaultState)),
        ViewLatestNewsMigratedBinding.bind(Bindings.required(rootView, R.id.migratedState)),
        ViewLatestNewsNoContentBinding.bind(Bindings.required(rootView, R.id.noContentState)),
        Bindings.required(rootView, R.id.gevMyNews));
  }
}
