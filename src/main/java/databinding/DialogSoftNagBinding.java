/*
 * Collects the soft nag's views into final fields. bind looks up each child by id under the
 * FrameLayout root and builds two nested bindings, one over the collapsed header and one over the
 * error layout, so callers reach their inner views through those. inflate only creates the layout
 * and hands it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.jaltevio.subscription.ui.view.SubscriptionView;
import com.solrodor.news.R;

/** Holds the soft nag's views: its header, entitlements, the subscription offer and the error. */
public final class DialogSoftNagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewExpandedTop;

  /**
   * Typed access to the collapsed header's own children, built from the view with the
   * collapsedHeader id.
   */
  @NonNull
  public final SoftNagCollapsedHeaderBinding collapsedHeader;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView articlesCountText;

  @NonNull
  public final RecyclerView entitlementsRecycler;

  @NonNull
  public final TextView tvMore;

  /**
   * The lookup's result is checked as a SubscriptionView, so a different view type under that id
   * fails the bind.
   */
  @NonNull
  public final SubscriptionView subscriptionView;

  /**
   * A nested binding over the view with the errorLayout id.
   */
  @NonNull
  public final SoftNagErrorBinding errorLayout;

  private DialogSoftNagBinding(@NonNull FrameLayout rootView, @NonNull View viewExpandedTop, @NonNull SoftNagCollapsedHeaderBinding collapsedHeader, @NonNull ImageView ivExpand, @NonNull TextView infoText, @NonNull TextView articlesCountText, @NonNull RecyclerView entitlementsRecycler, @NonNull TextView tvMore, @NonNull SubscriptionView subscriptionView, @NonNull SoftNagErrorBinding errorLayout) {
    this.rootView = rootView;
    this.viewExpandedTop = viewExpandedTop;
    this.collapsedHeader = collapsedHeader;
    this.ivExpand = ivExpand;
    this.infoText = infoText;
    this.articlesCountText = articlesCountText;
    this.entitlementsRecycler = entitlementsRecycler;
    this.tvMore = tvMore;
    this.subscriptionView = subscriptionView;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoftNagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but not attached here; the flag alone decides the
    // addView below.
    View root = inflater.inflate(R.layout.dialog_soft_nag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoftNagBinding bind(@NonNull View rootView) {
    // Lookups run in argument order, and the first missing id throws and names that id.
    return new DialogSoftNagBinding((FrameLayout) rootView,
        Bindings.required(rootView, R.id.viewExpandedTop),
        SoftNagCollapsedHeaderBinding.bind(Bindings.required(rootView, R.id.collapsedHeader)),
        Bindings.required(rootView, R.id.ivExpand),
        Bindings.required(rootView, R.id.infoText),
        Bindings.required(rootView, R.id.articlesCountText),
        Bindings.required(rootView, R.id.entitlementsRecycler),
        Bindings.required(rootView, R.id.tvMore),
        Bindings.required(rootView, R.id.subscriptionView),
        SoftNagErrorBinding.bind(Bindings.required(rootView, R.id.errorLayout)));
  }
}
