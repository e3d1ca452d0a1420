/*
 * Wraps the view_dev_toolbar layout: a title image and title text under a LinearLayout root.
 * inflate builds the tree and finishes in bind, which resolves both children by id and calls the
 * private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the view_dev_toolbar layout. */
public final class ViewDevToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageviewTitle;

  @NonNull
  public final TextView textviewTitle;

  private ViewDevToolbarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imageviewTitle, @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.imageviewTitle = imageviewTitle;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDevToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never auto-attached; attachment is the explicit
    // addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dev_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDevToolbarBinding bind(@NonNull View rootView) {
    // Argument order follows the constructor, image first and then text; the root must be a
    // LinearLayout for the cast to succeed.
    return new ViewDevToolbarBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.imageviewTitle),
        Bindings.required(rootView, R.id.textviewTitle));
  }
}
