/*
 * Holds the refresh button of an error layout and its LinearLayout root. It is built standalone
 * through inflate, or through bind on a view already in a tree, as WebContentBinding does for its
 * errorLayout child.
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

/** Holds the views of the web_error layout. */
public final class WebErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnWebErrorRefresh;

  private WebErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btnWebErrorRefresh) {
    this.rootView = rootView;
    this.btnWebErrorRefresh = btnWebErrorRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; the root is added to it in the next step, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.web_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebErrorBinding bind(@NonNull View rootView) {
    return new WebErrorBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.btnWebErrorRefresh));
  }
}
