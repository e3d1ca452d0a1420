/*
 * Binds one row of a URL list: a LinearLayout root with a title, the URL text and a remove button.
 * inflate builds the row from item_test_url and defers to bind. bind resolves the three children
 * by id under the given root. Listeners and text are set by the caller.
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

/** Holds the views of the item_test_url layout. */
public final class ItemTestUrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUrl;

  @NonNull
  public final Button btnRemove;

  private ItemTestUrlBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle, @NonNull TextView txtUrl, @NonNull Button btnRemove) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.txtUrl = txtUrl;
    this.btnRemove = btnRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestUrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params. The single addView below attaches the row when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_test_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestUrlBinding bind(@NonNull View rootView) {
    // The root is cast before the lookups, so bind needs the row's own LinearLayout.
    return new ItemTestUrlBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.txtTitle),
        Bindings.required(rootView, R.id.txtUrl),
        Bindings.required(rootView, R.id.btnRemove));
  }
}
