/*
 * Binds an error label and a retry button. The class name differs from the layout it inflates,
 * view_subscription_error, so the link between them shows only in inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the subscription offer's error message and retry button. */
public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblError;

  /**
   * The retry button; this binding sets no click listener.
   */
  @NonNull
  public final Button btnRetry;

  private ErrorViewBinding(@NonNull LinearLayout rootView, @NonNull TextView lblError, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.lblError = lblError;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, then added to the parent only on request.
    View root = inflater.inflate(R.layout.view_subscription_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // Both children must exist under a LinearLayout root, or bind throws.
    return new ErrorViewBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.lblError),
        Bindings.required(rootView, R.id.btnRetry));
  }
}
