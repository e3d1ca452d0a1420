/*
 * Binds the account header views under a given root. bind looks up an avatar image, an
 * AccountsView, a Space and an email text, checking each in turn. It keeps them, with the root
 * ConstraintLayout, in final fields. The first view not found ends binding with an exception
 * naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.consent.MyAccountNavIds;

import com.jaltevio.myaccount.ui.profile.view.AccountsView;

public final class SsoAccountsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSsoAvatar;

  /**
   * Filled from the view with id llAccountsView, not from an id named accountsView.
   */
  @NonNull
  public final AccountsView accountsView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvSsoEmail;

  private SsoAccountsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSsoAvatar,
      @NonNull AccountsView accountsView, @NonNull Space space, @NonNull TextView tvSsoEmail) {
    this.rootView = rootView;
    this.ivSsoAvatar = ivSsoAvatar;
    this.accountsView = accountsView;
    this.space = space;
    this.tvSsoEmail = tvSsoEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsoAccountsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, accounts view, space, then email. After a break, id is the one that
    // failed, and later views are never looked up.
    missingId: {
      id = MyAccountNavIds.ivSsoAvatar;
      ImageView ivSsoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSsoAvatar == null) {
        break missingId;
      }

      id = MyAccountNavIds.llAccountsView;
      AccountsView accountsView = ViewBindings.findChildViewById(rootView, id);
      if (accountsView == null) {
        break missingId;
      }

      id = MyAccountNavIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = MyAccountNavIds.tvSsoEmail;
      TextView tvSsoEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvSsoEmail == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; otherwise it throws
      // ClassCastException after all four lookups have passed.
      return new SsoAccountsBinding((ConstraintLayout) rootView, ivSsoAvatar, accountsView, space,
          tvSsoEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
