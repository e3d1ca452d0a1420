/*
 * Exposes the avatar image and login button of an inflated layout as fields. inflate creates the
 * tree, optionally adds it to parent, then calls bind, which is also the entry point for a tree
 * inflated elsewhere; the private constructor only stores what bind collected.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the view_my_account_logged_out layout. */
public final class ViewMyAccountLoggedOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final Button btnLogin;

  private ViewMyAccountLoggedOutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull Button btnLogin) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyAccountLoggedOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_my_account_logged_out, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; parent must then be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyAccountLoggedOutBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root isn't a LinearLayout.
    return new ViewMyAccountLoggedOutBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.ivAvatar),
        Bindings.required(rootView, R.id.btnLogin));
  }
}
