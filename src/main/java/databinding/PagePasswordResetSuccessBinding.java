/*
 * Gives typed access to the page_password_reset_success view tree: its root LinearLayout and a
 * try-again button. Instances come only from bind, which inflate calls after building the tree, so
 * all fields belong to one root.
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
import com.solrodor.news.R;

/** Holds the views of the page_password_reset_success layout. */
public final class PagePasswordResetSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout succedded;

  @NonNull
  public final Button tryAgainButton;

  private PagePasswordResetSuccessBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout succedded, @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.succedded = succedded;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePasswordResetSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches; attaching happens below
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.page_password_reset_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePasswordResetSuccessBinding bind(@NonNull View rootView) {
    // succedded is bound to the root LinearLayout itself rather than to a child view, so it and
    // getRoot() return one object.
    return new PagePasswordResetSuccessBinding((LinearLayout) rootView,
        (LinearLayout) rootView,
        Bindings.required(rootView, R.id.tryAgainButton));
  }
}
