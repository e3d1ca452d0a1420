/*
 * Wraps the fragment_auth_entry layout. inflate creates the views and bind fills the fields by
 * looking up ids under the root. llLoginGroup is the root LinearLayout itself rather than a
 * separate child, so it and getRoot return the same view. Fields are final and set only once in
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.solrodor.news.R;

/** Holds the views of the fragment_auth_entry layout. */
public final class FragmentAuthEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares its object with rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final LinearLayout llLoginGroup;

  @NonNull
  public final ViewPager2 vpValues;

  @NonNull
  public final TabLayout tabIndicator;

  @NonNull
  public final ProgressBar socialNetworksLoading;

  @NonNull
  public final Button btnGoogle;

  @NonNull
  public final Button btnEmailLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final TextView tvSubscriptionTerms;

  private FragmentAuthEntryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLoginGroup, @NonNull ViewPager2 vpValues, @NonNull TabLayout tabIndicator, @NonNull ProgressBar socialNetworksLoading, @NonNull Button btnGoogle, @NonNull Button btnEmailLogin, @NonNull Button btnRegister, @NonNull TextView tvSubscriptionTerms) {
    this.rootView = rootView;
    this.llLoginGroup = llLoginGroup;
    this.vpValues = vpValues;
    this.tabIndicator = tabIndicator;
    this.socialNetworksLoading = socialNetworksLoading;
    this.btnGoogle = btnGoogle;
    this.btnEmailLogin = btnEmailLogin;
    this.btnRegister = btnRegister;
    this.tvSubscriptionTerms = tvSubscriptionTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_auth_entry, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise a NullPointerException
      // is thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthEntryBinding bind(@NonNull View rootView) {
    // btnGoogle, btnEmailLogin and btnRegister share the Button type, so reordering these three
    // lookups would still compile but put each button in the wrong field.
    return new FragmentAuthEntryBinding((LinearLayout) rootView,
        (LinearLayout) rootView,
        Bindings.required(rootView, R.id.vpValues),
        Bindings.required(rootView, R.id.tabIndicator),
        Bindings.required(rootView, R.id.socialNetworksLoading),
        Bindings.required(rootView, R.id.btnGoogle),
        Bindings.required(rootView, R.id.btnEmailLogin),
        Bindings.required(rootView, R.id.btnRegister),
        Bindings.required(rootView, R.id.tvSubscriptionTerms));
  }
}
