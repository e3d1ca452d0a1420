/*
 * Wraps the soft_nag_error layout so callers reach its error text and retry button directly. bind
 * resolves both by id beneath the root LinearLayout, and inflate reaches bind after building and
 * optionally attaching the tree.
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

/** Holds the soft nag's error message and retry button. */
public final class SoftNagErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button retryButton;

  private SoftNagErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoftNagErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false defers attachment to the addView branch; parent then only shapes
    // layout parameters, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.soft_nag_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoftNagErrorBinding bind(@NonNull View rootView) {
    // Both children are resolved under this one root, so the binding never mixes views from two
    // trees.
    return new SoftNagErrorBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.errorText),
        Bindings.required(rootView, R.id.retryButton));
  }
}
