/*
 * Gives typed access to the auth dialog container's views. inflate creates the layout, and bind
 * collects the top strip, the back and expand icons, the header and the bottom sheet's fragment
 * host. The header comes as a nested binding built over the headerView child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the dialog_auth_container layout. */
public final class DialogAuthContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewExpandedTop;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ViewAuthHeaderBinding headerView;

  /**
   * The host view for the bottom sheet's fragments; this binding only holds the reference.
   */
  @NonNull
  public final FragmentContainerView fcvBottomSheetNavHost;

  private DialogAuthContainerBinding(@NonNull LinearLayout rootView, @NonNull View viewExpandedTop, @NonNull ImageView ivBackArrow, @NonNull ImageView ivExpand, @NonNull ViewAuthHeaderBinding headerView, @NonNull FragmentContainerView fcvBottomSheetNavHost) {
    this.rootView = rootView;
    this.viewExpandedTop = viewExpandedTop;
    this.ivBackArrow = ivBackArrow;
    this.ivExpand = ivExpand;
    this.headerView = headerView;
    this.fcvBottomSheetNavHost = fcvBottomSheetNavHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_auth_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthContainerBinding bind(@NonNull View rootView) {
    // All five children are looked up before construction, so one missing id fails the whole bind
    // and no partial binding exists.
    return new DialogAuthContainerBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.viewExpandedTop),
        Bindings.required(rootView, R.id.ivBackArrow),
        Bindings.required(rootView, R.id.ivExpand),
        ViewAuthHeaderBinding.bind(Bindings.required(rootView, R.id.headerView)),
        Bindings.required(rootView, R.id.fcvBottomSheetNavHost));
  }
}
