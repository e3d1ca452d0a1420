/*
 * Binds the views of a not-verified layout. bind finds two buttons, an icon and a label under the
 * root by id, failing at the first one absent. It returns a binding holding them with the root
 * ConstraintLayout. Every field is final and set once in the private constructor, which only bind
 * calls after all checks pass, so each instance has all four views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.consent.MyAccountNavIds;

public final class SsoNotVerifiedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAlreadyVerified;

  @NonNull
  public final MaterialButton btnSsoMoreInfo;

  @NonNull
  public final ImageView ivNotVerifiedIcon;

  @NonNull
  public final TextView tvSsoNotVerifiedLabel;

  private SsoNotVerifiedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAlreadyVerified, @NonNull MaterialButton btnSsoMoreInfo,
      @NonNull ImageView ivNotVerifiedIcon, @NonNull TextView tvSsoNotVerifiedLabel) {
    this.rootView = rootView;
    this.btnAlreadyVerified = btnAlreadyVerified;
    this.btnSsoMoreInfo = btnSsoMoreInfo;
    this.ivNotVerifiedIcon = ivNotVerifiedIcon;
    this.tvSsoNotVerifiedLabel = tvSsoNotVerifiedLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoNotVerifiedBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order btnAlreadyVerified, btnSsoMoreInfo, ivNotVerifiedIcon,
    // tvSsoNotVerifiedLabel. If the first two exist and the icon does not, id still holds
    // ivNotVerifiedIcon at the break and the message names it.
    missingId: {
      id = MyAccountNavIds.btnAlreadyVerified;
      MaterialButton btnAlreadyVerified = ViewBindings.findChildViewById(rootView, id);
      if (btnAlreadyVerified == null) {
        break missingId;
      }

      id = MyAccountNavIds.btnSsoMoreInfo;
      MaterialButton btnSsoMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSsoMoreInfo == null) {
        break missingId;
      }

      id = MyAccountNavIds.ivNotVerifiedIcon;
      ImageView ivNotVerifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotVerifiedIcon == null) {
        break missingId;
      }

      id = MyAccountNavIds.tvSsoNotVerifiedLabel;
      TextView tvSsoNotVerifiedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSsoNotVerifiedLabel == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the cast throws ClassCastException otherwise, even
      // though all four lookups have passed.
      return new SsoNotVerifiedBinding((ConstraintLayout) rootView, btnAlreadyVerified,
          btnSsoMoreInfo, ivNotVerifiedIcon, tvSsoNotVerifiedLabel);
    }
    // getResourceName turns the int id left by the failed lookup into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
