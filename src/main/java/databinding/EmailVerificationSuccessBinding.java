/*
 * Binds the verification success layout: one list and one button under a LinearLayout root,
 * created by inflate and found by bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the fragment_email_verification_success layout. */
public final class EmailVerificationSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView reference is held; this binding sets no adapter or items.
   */
  @NonNull
  public final RecyclerView viewList;

  @NonNull
  public final Button viewButton;

  private EmailVerificationSuccessBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView viewList, @NonNull Button viewButton) {
    this.rootView = rootView;
    this.viewList = viewList;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailVerificationSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the attachToParent flag alone decides whether it is added.
    View root = inflater.inflate(R.layout.fragment_email_verification_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailVerificationSuccessBinding bind(@NonNull View rootView) {
    // Throws before construction when either id is missing, naming it by its resource name.
    return new EmailVerificationSuccessBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.viewList),
        Bindings.required(rootView, R.id.viewButton));
  }
}
