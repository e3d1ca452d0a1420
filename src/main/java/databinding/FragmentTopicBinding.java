/*
 * Binds the topic page from a root that already exists, since this class has no inflate. The
 * caller inflates the layout itself and passes the FrameLayout root to bind. bind resolves the
 * pull-to-refresh container, the list and the error view by id and stores them for the caller.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltevio.sharedui.view.GeneralErrorView;
import com.solrodor.news.R;

/** Holds the topic page's views: its teaser list under pull-to-refresh, and the error view. */
public final class FragmentTopicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvTopicFragment;

  @NonNull
  public final GeneralErrorView errorView;

  private FragmentTopicBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvTopicFragment,
      @NonNull GeneralErrorView errorView) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.rvTopicFragment = rvTopicFragment;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicBinding bind(@NonNull View rootView) {
    // The cast makes bind accept only the FrameLayout root; any other view type throws
    // ClassCastException before any lookup runs.
    return new FragmentTopicBinding((FrameLayout) rootView,
        Bindings.required(rootView, R.id.swipeRefresh), Bindings.required(rootView, R.id.rvTopicFragment),
        Bindings.required(rootView, R.id.errorView));
  }
}
