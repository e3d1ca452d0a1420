/*
 * Holds the fragment_email_verification views as typed fields and builds them all in bind from one
 * root. The layoutToolbar view is wrapped in ViewSheetToolbarBinding, while tvToolbarTitle is
 * looked up directly from the root by its own id. inflate inflates the layout and then relies on
 * bind. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the fragment_email_verification layout. */
public final class FragmentEmailVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewExpandedTop;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivExpand;

  /**
   * A nested binding built from the view with id layoutToolbar.
   */
  @NonNull
  public final ViewSheetToolbarBinding layoutToolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvSubtitle;

  private FragmentEmailVerificationBinding(@NonNull LinearLayout rootView, @NonNull View viewExpandedTop, @NonNull ImageView ivBackArrow, @NonNull ImageView ivExpand, @NonNull ViewSheetToolbarBinding layoutToolbar, @NonNull TextView tvToolbarTitle, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.viewExpandedTop = viewExpandedTop;
    this.ivBackArrow = ivBackArrow;
    this.ivExpand = ivExpand;
    this.layoutToolbar = layoutToolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and attaching is handled by the check below.
    View root = inflater.inflate(R.layout.fragment_email_verification, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailVerificationBinding bind(@NonNull View rootView) {
    // ivBackArrow and ivExpand are both ImageView, and tvToolbarTitle and tvSubtitle are both
    // TextView. These lookups must follow the constructor's order, or same-typed views swap fields
    // silently.
    return new FragmentEmailVerificationBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.viewExpandedTop),
        Bindings.required(rootView, R.id.ivBackArrow),
        Bindings.required(rootView, R.id.ivExpand),
        ViewSheetToolbarBinding.bind(Bindings.required(rootView, R.id.layoutToolbar)),
        Bindings.required(rootView, R.id.tvToolbarTitle),
        Bindings.required(rootView, R.id.tvSubtitle));
  }
}
