/*
 * Wraps the view_auth_header layout: a LinearLayout root with back-arrow and close images. inflate
 * creates the tree and routes it through bind, the only caller of the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the view_auth_header layout. */
public final class ViewAuthHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivClose;

  private ViewAuthHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackArrow, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivBackArrow = ivBackArrow;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuthHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not delegated to the inflater; parent supplies layout parameters only, and the
    // explicit addView below requires it to be non-null.
    View root = inflater.inflate(R.layout.view_auth_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAuthHeaderBinding bind(@NonNull View rootView) {
    // Both images are resolved by id beneath the root, so bind also works on a view tree inflated
    // elsewhere.
    return new ViewAuthHeaderBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.ivBackArrow),
        Bindings.required(rootView, R.id.ivClose));
  }
}
