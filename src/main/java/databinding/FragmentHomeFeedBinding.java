/*
 * Binds the home feed layout differently from the other bindings here. There is no inflate method,
 * and the constructor itself does every id lookup against the root. bind only casts the given view
 * to CoordinatorLayout and passes it on, so a root of another type fails with a ClassCastException
 * before any lookup runs. The caller must supply an already inflated view.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltevio.sharedui.view.GeneralErrorView;
import com.solrodor.news.R;

/** Holds the home feed's views: its app bar, its teaser list under pull-to-refresh, and the error view. */
public final class FragmentHomeFeedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding wrapping the view with id homeFeedHeader.
   */
  @NonNull
  public final HomeFeedHeaderBinding homeFeedHeader;

  @NonNull
  public final SwipeRefreshLayout srlHomeFeedFragment;

  @NonNull
  public final RecyclerView rvHomeFeedFragment;

  @NonNull
  public final NestedScrollView nsvHomeFeedErrorView;

  @NonNull
  public final GeneralErrorView gevHomeFeed;

  /**
   * Each lookup uses the rootView parameter, and the header view is passed through
   * HomeFeedHeaderBinding.bind before it is stored.
   */
  private FragmentHomeFeedBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    this.homeFeedHeader = HomeFeedHeaderBinding.bind(Bindings.required(rootView, R.id.homeFeedHeader));
    this.srlHomeFeedFragment = Bindings.required(rootView, R.id.srlHomeFeedFragment);
    this.rvHomeFeedFragment = Bindings.required(rootView, R.id.rvHomeFeedFragment);
    this.nsvHomeFeedErrorView = Bindings.required(rootView, R.id.nsvHomeFeedErrorView);
    this.gevHomeFeed = Bindings.required(rootView, R.id.gevHomeFeed);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFeedBinding bind(@NonNull View rootView) {
    // The cast is the only work done here, and all child resolution happens in the constructor.
    return new FragmentHomeFeedBinding((CoordinatorLayout) rootView);
  }
}
