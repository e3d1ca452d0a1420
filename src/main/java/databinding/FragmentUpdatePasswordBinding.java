/*
 * Binds the password update sheet: a LinearLayout root with an expanded-top view, an expand icon,
 * an included toolbar and three included pages. The pages are the reset form, a success page and a
 * failure page. Each include is found by its id and wrapped in its own binding, so every page's
 * inner views are reached through one field of this class. inflate builds fragment_update_password
 * and defers to bind. All three pages are bound together, and showing one over the others is left
 * to the caller.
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

/** Holds the views of the fragment_update_password layout. */
public final class FragmentUpdatePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so any view type may stand under this id.
   */
  @NonNull
  public final View viewExpandedTop;

  @NonNull
  public final ImageView ivExpand;

  /**
   * The included toolbar is wrapped in its own ViewSheetToolbarBinding rather than held as a raw
   * view.
   */
  @NonNull
  public final ViewSheetToolbarBinding toolbar;

  /**
   * The form and both result pages are bound up front, so any of them can be reached later without
   * another lookup.
   */
  @NonNull
  public final PagePasswordResetBinding pagePasswordReset;

  @NonNull
  public final PagePasswordResetSuccessBinding pagePasswordResetSuccess;

  @NonNull
  public final PagePasswordResetFailureBinding pagePasswordResetFailure;

  private FragmentUpdatePasswordBinding(@NonNull LinearLayout rootView, @NonNull View viewExpandedTop, @NonNull ImageView ivExpand, @NonNull ViewSheetToolbarBinding toolbar, @NonNull PagePasswordResetBinding pagePasswordReset, @NonNull PagePasswordResetSuccessBinding pagePasswordResetSuccess, @NonNull PagePasswordResetFailureBinding pagePasswordResetFailure) {
    this.rootView = rootView;
    this.viewExpandedTop = viewExpandedTop;
    this.ivExpand = ivExpand;
    this.toolbar = toolbar;
    this.pagePasswordReset = pagePasswordReset;
    this.pagePasswordResetSuccess = pagePasswordResetSuccess;
    this.pagePasswordResetFailure = pagePasswordResetFailure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root, so the addView step is the only attach. A
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_update_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatePasswordBinding bind(@NonNull View rootView) {
    // The root is cast first. Each include root is then fetched by id and passed to the matching
    // nested bind, which searches only inside that include.
    return new FragmentUpdatePasswordBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.viewExpandedTop),
        Bindings.required(rootView, R.id.ivExpand),
        ViewSheetToolbarBinding.bind(Bindings.required(rootView, R.id.toolbar)),
        PagePasswordResetBinding.bind(Bindings.required(rootView, R.id.pagePasswordReset)),
        PagePasswordResetSuccessBinding.bind(Bindings.required(rootView, R.id.pagePasswordResetSuccess)),
        PagePasswordResetFailureBinding.bind(Bindings.required(rootView, R.id.pagePasswordResetFailure)));
  }
}
