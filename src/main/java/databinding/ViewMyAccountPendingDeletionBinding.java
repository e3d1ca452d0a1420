/*
 * Wraps the two buttons of an inflated layout and its root. Both factory methods end in bind,
 * which casts the root and takes each button from Bindings.required with the root and the button's
 * id; the constructor is private, so instances exist only through bind and every field is set
 * once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the view_my_account_pending_deletion layout. */
public final class ViewMyAccountPendingDeletionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMoreInfo;

  @NonNull
  public final Button btnAlreadyVerified;

  private ViewMyAccountPendingDeletionBinding(@NonNull LinearLayout rootView, @NonNull Button btnMoreInfo, @NonNull Button btnAlreadyVerified) {
    this.rootView = rootView;
    this.btnMoreInfo = btnMoreInfo;
    this.btnAlreadyVerified = btnAlreadyVerified;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyAccountPendingDeletionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the new root without adopting it; when attachToParent
    // is true the next step adds it.
    View root = inflater.inflate(R.layout.view_my_account_pending_deletion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyAccountPendingDeletionBinding bind(@NonNull View rootView) {
    return new ViewMyAccountPendingDeletionBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.btnMoreInfo),
        Bindings.required(rootView, R.id.btnAlreadyVerified));
  }
}
