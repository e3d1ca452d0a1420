/*
 * Binds the fragment_forgot_password_success layout, whose root must be a LinearLayout, to a
 * single doneButton field found by id.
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

/** Holds the views of the fragment_forgot_password_success layout. */
public final class FragmentForgotPasswordSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  /**
   * Private, so instances exist only through bind, which reads both values from one view tree.
   */
  private FragmentForgotPasswordSuccessBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton) {
    this.rootView = rootView;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attachToParent alone controls adding the view.
    View root = inflater.inflate(R.layout.fragment_forgot_password_success, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordSuccessBinding bind(@NonNull View rootView) {
    // Casting the root throws a ClassCastException if the layout's root is not a LinearLayout.
    return new FragmentForgotPasswordSuccessBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.doneButton));
  }
}
