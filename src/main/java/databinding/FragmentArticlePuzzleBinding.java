/*
 * Gives typed access to the views of the fragment_article_puzzle layout. inflate builds the view
 * tree from the layout resource and then hands it to bind. bind casts the root to LinearLayout,
 * looks up each child by id, and wraps the toolbar child in its own ViewPuzzleToolbarBinding. The
 * fields are final and set once, so a new view tree needs a new binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jaltevio.sharedui.view.GeneralErrorView;
import com.solrodor.news.R;

/** Holds the views of the fragment_article_puzzle layout. */
public final class FragmentArticlePuzzleBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot so the caller can attach or display it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a bare View, so the toolbar's own children are reached through
   * it.
   */
  @NonNull
  public final ViewPuzzleToolbarBinding toolbar;

  @NonNull
  public final WebView wvPuzzle;

  @NonNull
  public final GeneralErrorView swipeRefresh;

  @NonNull
  public final ProgressBar pbLoading;

  private FragmentArticlePuzzleBinding(@NonNull LinearLayout rootView, @NonNull ViewPuzzleToolbarBinding toolbar, @NonNull WebView wvPuzzle, @NonNull GeneralErrorView swipeRefresh, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.wvPuzzle = wvPuzzle;
    this.swipeRefresh = swipeRefresh;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticlePuzzleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params here and the view is added by hand below.
    View root = inflater.inflate(R.layout.fragment_article_puzzle, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticlePuzzleBinding bind(@NonNull View rootView) {
    // Arguments are passed by position in the constructor's order, and the view with id toolbar
    // goes through ViewPuzzleToolbarBinding.bind before it is stored.
    return new FragmentArticlePuzzleBinding((LinearLayout) rootView,
        ViewPuzzleToolbarBinding.bind(Bindings.required(rootView, R.id.toolbar)),
        Bindings.required(rootView, R.id.wvPuzzle),
        Bindings.required(rootView, R.id.swipeRefresh),
        Bindings.required(rootView, R.id.pbLoading));
  }
}
