/*
 * A shared lookup that every binding's bind uses to fetch its child views.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/** What the view bindings share: looking up a view that their layout must hold. */
public final class Bindings {
  private Bindings() {
  }

  /** The view of [id] below [rootView]; a layout without it is a fault, so this throws. */
  @NonNull
  public static <T extends View> T required(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // The message gives the resource name rather than the number, so the crash shows which id was
    // absent.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
