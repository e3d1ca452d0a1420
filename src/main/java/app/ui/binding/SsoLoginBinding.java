/*
 * Binds the views of a login layout. bind resolves a login-or-register button, an avatar image and
 * a label under the root, then builds the binding with the root cast to ConstraintLayout. If any
 * of the three is absent, it throws an exception naming that id, and no binding is constructed.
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

public final class SsoLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLoginOrRegister;

  @NonNull
  public final ImageView ivSsoAvatar;

  @NonNull
  public final TextView tvSsoLabel;

  private SsoLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLoginOrRegister, @NonNull ImageView ivSsoAvatar,
      @NonNull TextView tvSsoLabel) {
    this.rootView = rootView;
    this.btnLoginOrRegister = btnLoginOrRegister;
    this.ivSsoAvatar = ivSsoAvatar;
    this.tvSsoLabel = tvSsoLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the failure message reports the first missing view of the
    // three. They are checked in the order button, avatar, then label.
    missingId: {
      id = MyAccountNavIds.btnLoginOrRegister;
      MaterialButton btnLoginOrRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOrRegister == null) {
        break missingId;
      }

      id = MyAccountNavIds.ivSsoAvatar;
      ImageView ivSsoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSsoAvatar == null) {
        break missingId;
      }

      id = MyAccountNavIds.tvSsoLabel;
      TextView tvSsoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSsoLabel == null) {
        break missingId;
      }

      // Only reached after all three lookups are non-null; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SsoLoginBinding((ConstraintLayout) rootView, btnLoginOrRegister, ivSsoAvatar,
          tvSsoLabel);
    }
    // Reached only through a break from the block above; the int id is turned into its resource
    // name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
