/*
 * Binds the screen shown after a successful subscription. Its FrameLayout root holds a close icon,
 * a description, an entitlements list, a separate share-app entitlement block with two texts, and
 * a primary button. inflate builds the tree from fragment_subscription_success and defers to bind.
 * bind finds each of the seven children by id under the root and hands them to the private
 * constructor in declaration order. The binding only holds views; text, list content and click
 * handling are set by whoever uses it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.solrodor.news.R;

/** Holds the subscription success screen's views. */
public final class FragmentSubscriptionSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDescription;

  /**
   * This binding holds only the RecyclerView. Any adapter and items are attached by the caller.
   */
  @NonNull
  public final RecyclerView rvEntitlements;

  /**
   * Block for the share-app entitlement, bound apart from the list above. Its description and
   * subtitle texts are bound as separate fields.
   */
  @NonNull
  public final LinearLayout llShareAppEntitlement;

  @NonNull
  public final TextView tvShareAppDescription;

  @NonNull
  public final TextView tvShareAppSubtitle;

  @NonNull
  public final MaterialButton btnPrimary;

  private FragmentSubscriptionSuccessBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvDescription, @NonNull RecyclerView rvEntitlements, @NonNull LinearLayout llShareAppEntitlement, @NonNull TextView tvShareAppDescription, @NonNull TextView tvShareAppSubtitle, @NonNull MaterialButton btnPrimary) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDescription = tvDescription;
    this.rvEntitlements = rvEntitlements;
    this.llShareAppEntitlement = llShareAppEntitlement;
    this.tvShareAppDescription = tvShareAppDescription;
    this.tvShareAppSubtitle = tvShareAppSubtitle;
    this.btnPrimary = btnPrimary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the conditional addView below attaches the root at
    // most once. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscription_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionSuccessBinding bind(@NonNull View rootView) {
    // The root cast runs first, then the lookups in the same order as the constructor's
    // parameters. Keeping the two orders in step matters, because several parameters share a type,
    // and a swap would still compile.
    return new FragmentSubscriptionSuccessBinding((FrameLayout) rootView,
        Bindings.required(rootView, R.id.ivClose),
        Bindings.required(rootView, R.id.tvDescription),
        Bindings.required(rootView, R.id.rvEntitlements),
        Bindings.required(rootView, R.id.llShareAppEntitlement),
        Bindings.required(rootView, R.id.tvShareAppDescription),
        Bindings.required(rootView, R.id.tvShareAppSubtitle),
        Bindings.required(rootView, R.id.btnPrimary));
  }
}
