/*
 * Holds an icon and a title of an inflated toolbar layout along with its LinearLayout root.
 * inflate creates the tree, adds it to parent if asked, and ends in bind, which finds each child
 * with Bindings.required from the root and the child's id.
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

/** Holds the views of the view_puzzle_toolbar layout. */
public final class ViewPuzzleToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView title;

  private ViewPuzzleToolbarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPuzzleToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root itself, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.view_puzzle_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPuzzleToolbarBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the layout's root is not a LinearLayout.
    return new ViewPuzzleToolbarBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.icon),
        Bindings.required(rootView, R.id.title));
  }
}
