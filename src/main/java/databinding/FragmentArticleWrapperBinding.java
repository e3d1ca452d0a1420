/*
 * Maps the fragment_article_wrapper layout onto typed fields that are filled once in bind and
 * never changed afterwards. inflate creates the tree, optionally adds it to a parent, then defers
 * to bind. bind casts the root to CoordinatorLayout and looks up every other view by id.
 * coolArticleDetail is not a separate child: it is the root view itself, so that field and
 * rootView point to the same object. A layout whose root is not a CoordinatorLayout makes bind
 * throw a ClassCastException before any lookup runs.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.jaltevio.article.view.meteredpaywall.MeteredPaywallView;
import com.jaltevio.sharedui.view.GeneralErrorView;
import com.solrodor.news.R;

/** Holds the views of the fragment_article_wrapper layout. */
public final class FragmentArticleWrapperBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same instance as rootView and getRoot(), so a change made through either field affects one
   * view.
   */
  @NonNull
  public final CoordinatorLayout coolArticleDetail;

  @NonNull
  public final Toolbar tbArticleDetail;

  @NonNull
  public final LinearLayout llArticleIndex;

  @NonNull
  public final FrameLayout flArticleIndex;

  @NonNull
  public final ImageView ivArticleIndex;

  @NonNull
  public final TextView tvArticleIndex;

  @NonNull
  public final ViewPager2 vpArticleDetail;

  @NonNull
  public final FrameLayout flArticleDetailSingle;

  @NonNull
  public final GeneralErrorView gevArticlesUnavailable;

  @NonNull
  public final ProgressBar pbArticleDetail;

  @NonNull
  public final MeteredPaywallView mpvArticleDetail;

  /**
   * Private, so instances come only from bind, and every field therefore comes from one view tree.
   */
  private FragmentArticleWrapperBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coolArticleDetail, @NonNull Toolbar tbArticleDetail, @NonNull LinearLayout llArticleIndex, @NonNull FrameLayout flArticleIndex, @NonNull ImageView ivArticleIndex, @NonNull TextView tvArticleIndex, @NonNull ViewPager2 vpArticleDetail, @NonNull FrameLayout flArticleDetailSingle, @NonNull GeneralErrorView gevArticlesUnavailable, @NonNull ProgressBar pbArticleDetail, @NonNull MeteredPaywallView mpvArticleDetail) {
    this.rootView = rootView;
    this.coolArticleDetail = coolArticleDetail;
    this.tbArticleDetail = tbArticleDetail;
    this.llArticleIndex = llArticleIndex;
    this.flArticleIndex = flArticleIndex;
    this.ivArticleIndex = ivArticleIndex;
    this.tvArticleIndex = tvArticleIndex;
    this.vpArticleDetail = vpArticleDetail;
    this.flArticleDetailSingle = flArticleDetailSingle;
    this.gevArticlesUnavailable = gevArticlesUnavailable;
    this.pbArticleDetail = pbArticleDetail;
    this.mpvArticleDetail = mpvArticleDetail;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleWrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params suited to the
    // parent type without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_article_wrapper, parent, false);
    if (attachToParent) {
      // The view is added only after inflation finishes, and a null parent combined with
      // attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleWrapperBinding bind(@NonNull View rootView) {
    // The root is cast twice, once for rootView and once for coolArticleDetail. The lookups must
    // stay in the constructor's parameter order. Swapping two of the same type, such as
    // flArticleIndex and flArticleDetailSingle, would still compile but put each view in the wrong
    // field.
    return new FragmentArticleWrapperBinding((CoordinatorLayout) rootView,
        (CoordinatorLayout) rootView,
        Bindings.required(rootView, R.id.tbArticleDetail),
        Bindings.required(rootView, R.id.llArticleIndex),
        Bindings.required(rootView, R.id.flArticleIndex),
        Bindings.required(rootView, R.id.ivArticleIndex),
        Bindings.required(rootView, R.id.tvArticleIndex),
        Bindings.required(rootView, R.id.vpArticleDetail),
        Bindings.required(rootView, R.id.flArticleDetailSingle),
        Bindings.required(rootView, R.id.gevArticlesUnavailable),
        Bindings.required(rootView, R.id.pbArticleDetail),
        Bindings.required(rootView, R.id.mpvArticleDetail));
  }
}
