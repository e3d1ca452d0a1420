/*
 * Binds the fragment_login_email layout: two TextInputLayouts for input and two Buttons. bind
 * casts the root to LinearLayout and fills each field by id, and inflate creates the tree and then
 * calls bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.solrodor.news.R;

/** Holds the views of the fragment_login_email layout. */
public final class FragmentLoginEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The wrapper, not the text field itself, so input is read through getEditText(), which can
   * return null.
   */
  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnForgotPassword;

  private FragmentLoginEmailBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword, @NonNull Button btnLogin, @NonNull Button btnForgotPassword) {
    this.rootView = rootView;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.btnLogin = btnLogin;
    this.btnForgotPassword = btnForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout params.
    View root = inflater.inflate(R.layout.fragment_login_email, parent, false);
    if (attachToParent) {
      // A null parent throws a NullPointerException here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginEmailBinding bind(@NonNull View rootView) {
    // tilEmail and tilPassword, and btnLogin and btnForgotPassword, are same-typed pairs, so
    // swapping ids within a pair would compile but bind the wrong views.
    return new FragmentLoginEmailBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.tilEmail),
        Bindings.required(rootView, R.id.tilPassword),
        Bindings.required(rootView, R.id.btnLogin),
        Bindings.required(rootView, R.id.btnForgotPassword));
  }
}
