/*
 * Exposes the fragment_db_health views as fields: a header wrapped in ViewDevToolbarBinding, three
 * buttons and a RecyclerView. bind casts the root to LinearLayout and resolves each child by id.
 * inflate is a shortcut that inflates the layout, optionally adds it to a parent, and then calls
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the fragment_db_health layout. */
public final class FragmentDbHealthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view whose id is headerD.
   */
  @NonNull
  public final ViewDevToolbarBinding headerD;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button btnCleanDb;

  @NonNull
  public final Button btnShareDbHeath;

  @NonNull
  public final RecyclerView rvRows;

  private FragmentDbHealthBinding(@NonNull LinearLayout rootView, @NonNull ViewDevToolbarBinding headerD, @NonNull Button btnRefresh, @NonNull Button btnCleanDb, @NonNull Button btnShareDbHeath, @NonNull RecyclerView rvRows) {
    this.rootView = rootView;
    this.headerD = headerD;
    this.btnRefresh = btnRefresh;
    this.btnCleanDb = btnCleanDb;
    this.btnShareDbHeath = btnShareDbHeath;
    this.rvRows = rvRows;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDbHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_db_health, parent, false);
    if (attachToParent) {
      // parent must not be null here, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDbHealthBinding bind(@NonNull View rootView) {
    // The three Buttons share a type, so their lookups must follow the constructor's order of
    // btnRefresh, btnCleanDb, btnShareDbHeath, or they land in the wrong fields with no compile
    // error.
    return new FragmentDbHealthBinding((LinearLayout) rootView,
        ViewDevToolbarBinding.bind(Bindings.required(rootView, R.id.headerD)),
        Bindings.required(rootView, R.id.btnRefresh),
        Bindings.required(rootView, R.id.btnCleanDb),
        Bindings.required(rootView, R.id.btnShareDbHeath),
        Bindings.required(rootView, R.id.rvRows));
  }
}
