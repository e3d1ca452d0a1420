/*
 * Wraps the soft_nag_collapsed_header layout, giving callers its root LinearLayout and close
 * button. inflate creates the tree and passes it to bind, the single place the constructor is
 * called.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the soft nag's close button. */
public final class SoftNagCollapsedHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  private SoftNagCollapsedHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoftNagCollapsedHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; attaching is a separate step
    // that requires parent to be non-null.
    View root = inflater.inflate(R.layout.soft_nag_collapsed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoftNagCollapsedHeaderBinding bind(@NonNull View rootView) {
    // The close button is resolved by id under the given root, so bind works on any tree with a
    // LinearLayout root that contains that id.
    return new SoftNagCollapsedHeaderBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.closeButton));
  }
}
