/*
 * Binds one entitlement row once, so code filling it with an icon, title and subtitle reaches the
 * views through fields rather than repeated lookups. inflate creates the row and calls bind, which
 * casts the root and takes each child from Bindings.required with the root and the child's id; the
 * private constructor only stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds one entitlement row: its icon, title and subtitle. */
public final class ViewRegistrationEntitlementItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEntitlementIcon;

  @NonNull
  public final TextView tvEntitlementTitle;

  @NonNull
  public final TextView tvEntitlementSubtitle;

  private ViewRegistrationEntitlementItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEntitlementIcon, @NonNull TextView tvEntitlementTitle, @NonNull TextView tvEntitlementSubtitle) {
    this.rootView = rootView;
    this.ivEntitlementIcon = ivEntitlementIcon;
    this.tvEntitlementTitle = tvEntitlementTitle;
    this.tvEntitlementSubtitle = tvEntitlementSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRegistrationEntitlementItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the container as parent gives the row layout params that match that container, even
    // when attachToParent is false and the caller adds the row itself.
    View root = inflater.inflate(R.layout.view_registration_entitlement_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRegistrationEntitlementItemBinding bind(@NonNull View rootView) {
    return new ViewRegistrationEntitlementItemBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.ivEntitlementIcon),
        Bindings.required(rootView, R.id.tvEntitlementTitle),
        Bindings.required(rootView, R.id.tvEntitlementSubtitle));
  }
}
