/*
 * Gives typed access to the page_password_reset_failure view tree: its root LinearLayout and
 * try-again button. inflate builds the tree and always finishes through bind, so a tree inflated
 * elsewhere can be wrapped with bind alone.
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

/** Holds the views of the page_password_reset_failure layout. */
public final class PagePasswordResetFailureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout failed;

  @NonNull
  public final Button tryAgainButton;

  private PagePasswordResetFailureBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout failed, @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.failed = failed;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePasswordResetFailureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so parent only supplies layout parameters; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.page_password_reset_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePasswordResetFailureBinding bind(@NonNull View rootView) {
    // failed is the root itself, so failed and getRoot() are the same object; a root that is not a
    // LinearLayout fails this cast.
    return new PagePasswordResetFailureBinding((LinearLayout) rootView,
        (LinearLayout) rootView,
        Bindings.required(rootView, R.id.tryAgainButton));
  }
}
