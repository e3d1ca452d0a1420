/*
 * Holds a sheet toolbar's back arrow, title and close icon with its root. inflate builds the tree
 * and passes the root to bind; bind, also usable on a tree inflated as part of a larger layout,
 * casts the root and gets each child from Bindings.required by the root and that child's id.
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

/** Holds the views of the view_sheet_toolbar layout. */
public final class ViewSheetToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  private ViewSheetToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackArrow, @NonNull TextView tvTitle, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivBackArrow = ivBackArrow;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSheetToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call yields the layout's root; attaching is left to the next
    // step.
    View root = inflater.inflate(R.layout.view_sheet_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSheetToolbarBinding bind(@NonNull View rootView) {
    // A root that isn't a LinearLayout throws ClassCastException.
    return new ViewSheetToolbarBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.ivBackArrow),
        Bindings.required(rootView, R.id.tvTitle),
        Bindings.required(rootView, R.id.ivClose));
  }
}
