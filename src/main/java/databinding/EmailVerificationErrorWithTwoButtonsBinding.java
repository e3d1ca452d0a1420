/*
 * Binds the two-button verification error layout: a title, a subtext and two option buttons. bind
 * finds each by id under the LinearLayout root, and inflate creates the layout first and then
 * calls bind.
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

/** Holds the views of the fragment_email_verification_error_with_two_buttons layout. */
public final class EmailVerificationErrorWithTwoButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewTitle;

  @NonNull
  public final TextView viewSubtext;

  /**
   * Named by position only; this binding gives the buttons no roles or listeners.
   */
  @NonNull
  public final Button viewOption1;

  @NonNull
  public final Button viewOption2;

  private EmailVerificationErrorWithTwoButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView viewTitle, @NonNull TextView viewSubtext, @NonNull Button viewOption1, @NonNull Button viewOption2) {
    this.rootView = rootView;
    this.viewTitle = viewTitle;
    this.viewSubtext = viewSubtext;
    this.viewOption1 = viewOption1;
    this.viewOption2 = viewOption2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailVerificationErrorWithTwoButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below is the only place the root joins the
    // parent.
    View root = inflater.inflate(R.layout.fragment_email_verification_error_with_two_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailVerificationErrorWithTwoButtonsBinding bind(@NonNull View rootView) {
    // The root cast and the four lookups require a LinearLayout root that holds all four ids; any
    // gap throws during bind.
    return new EmailVerificationErrorWithTwoButtonsBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.viewTitle),
        Bindings.required(rootView, R.id.viewSubtext),
        Bindings.required(rootView, R.id.viewOption1),
        Bindings.required(rootView, R.id.viewOption2));
  }
}
