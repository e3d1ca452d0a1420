/*
 * Binds the fragment_forgot_password_error layout, whose root must be a LinearLayout, to a single
 * backButton field found by id.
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
import com.solrodor.news.R;

/** Holds the views of the fragment_forgot_password_error layout. */
public final class FragmentForgotPasswordErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  /**
   * Private, so the only way to obtain an instance is bind or inflate.
   */
  private FragmentForgotPasswordErrorBinding(@NonNull LinearLayout rootView, @NonNull Button backButton) {
    this.rootView = rootView;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, and the check below decides whether it is
    // attached.
    View root = inflater.inflate(R.layout.fragment_forgot_password_error, parent, false);
    if (attachToParent) {
      // A null parent here throws a NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordErrorBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails this cast with a ClassCastException.
    return new FragmentForgotPasswordErrorBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.backButton));
  }
}
