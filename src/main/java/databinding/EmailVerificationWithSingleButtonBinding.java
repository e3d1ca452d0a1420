/*
 * Binds the single-button verification layout, whose title, subtext and button sit under a
 * LinearLayout root. inflate creates the layout and calls bind, which looks up each child by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the fragment_email_verification_with_single_button layout. */
public final class EmailVerificationWithSingleButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewTitle;

  @NonNull
  public final TextView viewSubtext;

  /**
   * The one action button; the binding attaches no listener to it.
   */
  @NonNull
  public final Button viewButton;

  private EmailVerificationWithSingleButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView viewTitle, @NonNull TextView viewSubtext, @NonNull Button viewButton) {
    this.rootView = rootView;
    this.viewTitle = viewTitle;
    this.viewSubtext = viewSubtext;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailVerificationWithSingleButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_email_verification_with_single_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailVerificationWithSingleButtonBinding bind(@NonNull View rootView) {
    // Looks up the title, subtext and button in that order, and the first missing id ends the bind
    // with an exception.
    return new EmailVerificationWithSingleButtonBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.viewTitle),
        Bindings.required(rootView, R.id.viewSubtext),
        Bindings.required(rootView, R.id.viewButton));
  }
}
