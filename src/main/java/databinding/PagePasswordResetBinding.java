/*
 * Binds the password reset form page. The page has a LinearLayout root, two password input
 * layouts, four validation texts and a change-password button. inflate builds page_password_reset
 * and defers to bind. bind finds each child by id under the root. FragmentUpdatePasswordBinding
 * also reaches this class by passing its include root to bind. The binding sets no text or
 * listeners; the validation texts and the button are driven by the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.solrodor.news.R;

/** Holds the views of the page_password_reset layout. */
public final class PagePasswordResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is also the root: bind passes the same LinearLayout for rootView and collapsed, so this
   * field and getRoot() refer to one view.
   */
  @NonNull
  public final LinearLayout collapsed;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilConfirmPassword;

  /**
   * The four validation texts are separate fields, numbered 1 to 4. This class sets no text or
   * state on them.
   */
  @NonNull
  public final TextView tvPwdValidation1;

  @NonNull
  public final TextView tvPwdValidation2;

  @NonNull
  public final TextView tvPwdValidation3;

  @NonNull
  public final TextView tvPwdValidation4;

  @NonNull
  public final Button changePassword;

  private PagePasswordResetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout collapsed, @NonNull TextInputLayout tilPassword, @NonNull TextInputLayout tilConfirmPassword, @NonNull TextView tvPwdValidation1, @NonNull TextView tvPwdValidation2, @NonNull TextView tvPwdValidation3, @NonNull TextView tvPwdValidation4, @NonNull Button changePassword) {
    this.rootView = rootView;
    this.collapsed = collapsed;
    this.tilPassword = tilPassword;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tvPwdValidation1 = tvPwdValidation1;
    this.tvPwdValidation2 = tvPwdValidation2;
    this.tvPwdValidation3 = tvPwdValidation3;
    this.tvPwdValidation4 = tvPwdValidation4;
    this.changePassword = changePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePasswordResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching waits for the conditional addView. A
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.page_password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePasswordResetBinding bind(@NonNull View rootView) {
    // The root is cast twice, for rootView and collapsed, before the lookups. Both casts need the
    // page's own LinearLayout root.
    return new PagePasswordResetBinding((LinearLayout) rootView,
        (LinearLayout) rootView,
        Bindings.required(rootView, R.id.tilPassword),
        Bindings.required(rootView, R.id.tilConfirmPassword),
        Bindings.required(rootView, R.id.tvPwdValidation1),
        Bindings.required(rootView, R.id.tvPwdValidation2),
        Bindings.required(rootView, R.id.tvPwdValidation3),
        Bindings.required(rootView, R.id.tvPwdValidation4),
        Bindings.required(rootView, R.id.changePassword));
  }
}
