/*
 * Gives typed, final fields for the views of one inflated layout. inflate builds the view tree and
 * passes its root to bind; bind casts the root to LinearLayout and takes each child from
 * Bindings.required with the root and that child's id. The private constructor only stores the
 * results, so every instance is made by bind.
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
import com.jaltevio.myaccount.ui.profile.view.AccountsView;
import com.solrodor.news.R;

/** Holds the views of the view_my_account_logged_in layout. */
public final class ViewMyAccountLoggedInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView email;

  @NonNull
  public final AccountsView accountsView;

  private ViewMyAccountLoggedInBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView email, @NonNull AccountsView accountsView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.email = email;
    this.accountsView = accountsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyAccountLoggedInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply the root's layout params, and makes
    // the call return the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.view_my_account_logged_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyAccountLoggedInBinding bind(@NonNull View rootView) {
    return new ViewMyAccountLoggedInBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.avatar),
        Bindings.required(rootView, R.id.email),
        Bindings.required(rootView, R.id.accountsView));
  }
}
