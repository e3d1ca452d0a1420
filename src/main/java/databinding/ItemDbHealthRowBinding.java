/*
 * Binds one row item with a ConstraintLayout root and two texts, a title and a value. inflate
 * builds a new row from item_db_health_row and then calls bind. A caller holding an existing row
 * root calls bind directly. Either way, bind looks up the two texts by id under that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the item_db_health_row layout. */
public final class ItemDbHealthRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView textviewValue;

  private ItemDbHealthRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtTitle, @NonNull TextView textviewValue) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.textviewValue = textviewValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDbHealthRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the row layout params from its container without
    // attaching it. The row is attached only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_db_health_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDbHealthRowBinding bind(@NonNull View rootView) {
    // The root is cast before the two lookups, so it must be the row's ConstraintLayout.
    return new ItemDbHealthRowBinding((ConstraintLayout) rootView,
        Bindings.required(rootView, R.id.txtTitle),
        Bindings.required(rootView, R.id.textviewValue));
  }
}
