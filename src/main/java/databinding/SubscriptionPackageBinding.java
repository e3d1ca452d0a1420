/*
 * Wraps one subscription_package view tree: title, description, offer text and subscribe button
 * beneath a LinearLayout root. inflate builds the tree, optionally attaches it, then defers to
 * bind, which resolves the four children by id under that root and hands them to the private
 * constructor.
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

/** Holds one subscription package's views. */
public final class SubscriptionPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final Button btnSubscribe;

  /**
   * Private so instances only come from bind, keeping every field tied to the same root view.
   */
  private SubscriptionPackageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvOffer, @NonNull Button btnSubscribe) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvOffer = tvOffer;
    this.btnSubscribe = btnSubscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the single attach path is the addView below; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.subscription_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionPackageBinding bind(@NonNull View rootView) {
    return new SubscriptionPackageBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.tvTitle),
        Bindings.required(rootView, R.id.tvDescription),
        Bindings.required(rootView, R.id.tvOffer),
        Bindings.required(rootView, R.id.btnSubscribe));
  }
}
