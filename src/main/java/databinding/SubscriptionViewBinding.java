/*
 * Wraps the subscription_view tree so callers reach its labels, loading indicator, package views,
 * error stub and sign-in controls through typed fields. bind resolves each child by id beneath the
 * root LinearLayout and passes them to the private constructor; inflate builds the tree and always
 * finishes through bind. lblHeader is the one optional view, so code using it has to handle null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jaltevio.subscription.ui.view.SubscriptionPackageView;
import com.solrodor.news.R;

/** Holds the subscription offer's views: its packages, loading, error stub, sign-in and terms. */
public final class SubscriptionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblPremiumSubscribedTitle;

  /**
   * Nullable because bind looks it up with plain findViewById, which returns null when the tree
   * has no view with this id.
   */
  @Nullable
  public final TextView lblHeader;

  @NonNull
  public final TextView lblAdFreeBanner;

  @NonNull
  public final ProgressBar rlLoading;

  @NonNull
  public final LinearLayout llPackages;

  @NonNull
  public final SubscriptionPackageView btnAnnual;

  @NonNull
  public final SubscriptionPackageView btnMonthly;

  /**
   * Holds the ViewStub itself; once inflated, the stub is replaced in the hierarchy by its layout,
   * so this field does not point at the inflated error views.
   */
  @NonNull
  public final ViewStub stubError;

  @NonNull
  public final LinearLayout llAlreadySubscribed;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final TextView lblTerms;

  private SubscriptionViewBinding(@NonNull LinearLayout rootView, @NonNull TextView lblPremiumSubscribedTitle, @Nullable TextView lblHeader, @NonNull TextView lblAdFreeBanner, @NonNull ProgressBar rlLoading, @NonNull LinearLayout llPackages, @NonNull SubscriptionPackageView btnAnnual, @NonNull SubscriptionPackageView btnMonthly, @NonNull ViewStub stubError, @NonNull LinearLayout llAlreadySubscribed, @NonNull Button btnSignIn, @NonNull TextView lblTerms) {
    this.rootView = rootView;
    this.lblPremiumSubscribedTitle = lblPremiumSubscribedTitle;
    this.lblHeader = lblHeader;
    this.lblAdFreeBanner = lblAdFreeBanner;
    this.rlLoading = rlLoading;
    this.llPackages = llPackages;
    this.btnAnnual = btnAnnual;
    this.btnMonthly = btnMonthly;
    this.stubError = stubError;
    this.llAlreadySubscribed = llAlreadySubscribed;
    this.btnSignIn = btnSignIn;
    this.lblTerms = lblTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only; attaching is left to addView below, which needs
    // parent non-null.
    View root = inflater.inflate(R.layout.subscription_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionViewBinding bind(@NonNull View rootView) {
    // Argument order must match the constructor's parameter order; since several parameters share
    // a type, a swap would still compile but bind the wrong views.
    return new SubscriptionViewBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.lblPremiumSubscribedTitle),
        rootView.findViewById(R.id.lblHeader),
        Bindings.required(rootView, R.id.lblAdFreeBanner),
        Bindings.required(rootView, R.id.rlLoading),
        Bindings.required(rootView, R.id.llPackages),
        Bindings.required(rootView, R.id.btnAnnual),
        Bindings.required(rootView, R.id.btnMonthly),
        Bindings.required(rootView, R.id.stubError),
        Bindings.required(rootView, R.id.llAlreadySubscribed),
        Bindings.required(rootView, R.id.btnSignIn),
        Bindings.required(rootView, R.id.lblTerms));
  }
}
