/*
 * Binds the account screen. Its ScrollView root holds seven included sections (logged in, logged
 * out, pending deletion, premium, settings, about and dev mode), an extras container and a
 * login/logout button. Each included section is found by its include id and wrapped in its own
 * binding, so its inner views are reached through that field. All sections are bound together
 * whatever state the account is in, and choosing which to show falls to the caller. inflate builds
 * fragment_my_account and defers to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the fragment_my_account layout. */
public final class MyAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the same object as the root. bind passes the one ScrollView for both, so scrollView
   * and getRoot() always return the same view.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Each section field is a nested binding, not a view. Its own root and children are reached
   * through it.
   */
  @NonNull
  public final ViewMyAccountLoggedInBinding loggedInSection;

  @NonNull
  public final ViewMyAccountLoggedOutBinding loggedOutSection;

  @NonNull
  public final ViewMyAccountPendingDeletionBinding pendingDeletionSection;

  @NonNull
  public final ViewMyAccountPremiumBinding premiumSection;

  @NonNull
  public final ViewMyAccountSettingsBinding settingsSection;

  @NonNull
  public final ViewMyAccountAboutBinding aboutSection;

  /**
   * A plain container with no binding of its own, unlike the sections around it. Anything placed
   * in it is added by the caller.
   */
  @NonNull
  public final LinearLayout llExtras;

  @NonNull
  public final ViewMyAccountDevModeBinding devModeSection;

  @NonNull
  public final Button btnLoginLogout;

  private MyAccountBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView, @NonNull ViewMyAccountLoggedInBinding loggedInSection, @NonNull ViewMyAccountLoggedOutBinding loggedOutSection, @NonNull ViewMyAccountPendingDeletionBinding pendingDeletionSection, @NonNull ViewMyAccountPremiumBinding premiumSection, @NonNull ViewMyAccountSettingsBinding settingsSection, @NonNull ViewMyAccountAboutBinding aboutSection, @NonNull LinearLayout llExtras, @NonNull ViewMyAccountDevModeBinding devModeSection, @NonNull Button btnLoginLogout) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.loggedInSection = loggedInSection;
    this.loggedOutSection = loggedOutSection;
    this.pendingDeletionSection = pendingDeletionSection;
    this.premiumSection = premiumSection;
    this.settingsSection = settingsSection;
    this.aboutSection = aboutSection;
    this.llExtras = llExtras;
    this.devModeSection = devModeSection;
    this.btnLoginLogout = btnLoginLogout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root, so the addView step is the only attach. A
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAccountBinding bind(@NonNull View rootView) {
    // The root is cast twice, once for each ScrollView parameter, before any lookup. Each section
    // is then fetched by its include id and passed to that section's bind. The section lookups run
    // in order, so a missing include is met in that order.
    return new MyAccountBinding((ScrollView) rootView,
        (ScrollView) rootView,
        ViewMyAccountLoggedInBinding.bind(Bindings.required(rootView, R.id.loggedInSection)),
        ViewMyAccountLoggedOutBinding.bind(Bindings.required(rootView, R.id.loggedOutSection)),
        ViewMyAccountPendingDeletionBinding.bind(Bindings.required(rootView, R.id.pendingDeletionSection)),
        ViewMyAccountPremiumBinding.bind(Bindings.required(rootView, R.id.premiumSection)),
        ViewMyAccountSettingsBinding.bind(Bindings.required(rootView, R.id.settingsSection)),
        ViewMyAccountAboutBinding.bind(Bindings.required(rootView, R.id.aboutSection)),
        Bindings.required(rootView, R.id.llExtras),
        ViewMyAccountDevModeBinding.bind(Bindings.required(rootView, R.id.devModeSection)),
        Bindings.required(rootView, R.id.btnLoginLogout));
  }
}
