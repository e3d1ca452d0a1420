/*
 * Binds the fragment_forgot_password layout. bind casts the root to LinearLayout and looks up a
 * TextInputLayout and a Button by id, and inflate creates the tree before calling bind.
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

/** Holds the views of the fragment_forgot_password layout. */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the TextInputLayout wrapper, so entered text is reached through its getEditText(), which
   * may return null.
   */
  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final Button sendButton;

  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout emailInputLayout, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.emailInputLayout = emailInputLayout;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only to shape layout params.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Arguments must follow the constructor's order: the input layout first, then the button.
    return new FragmentForgotPasswordBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.emailInputLayout),
        Bindings.required(rootView, R.id.sendButton));
  }
}
