/*
 * Wraps the view_dds_toolbar layout, giving typed access to its back button image and title text
 * beneath a LinearLayout root. bind is the only constructor caller, and inflate reaches it after
 * inflating and optionally attaching.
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

/** Holds the views of the view_dds_toolbar layout. */
public final class ViewDdsToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView toolbarTitle;

  private ViewDdsToolbarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView backButton, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDdsToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and attaching by hand means attachToParent true only works with a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_dds_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDdsToolbarBinding bind(@NonNull View rootView) {
    // Lookups run under the given root, so bind can also wrap a tree obtained elsewhere that
    // contains these ids.
    return new ViewDdsToolbarBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.backButton),
        Bindings.required(rootView, R.id.toolbarTitle));
  }
}
