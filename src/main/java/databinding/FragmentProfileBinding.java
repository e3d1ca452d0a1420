/*
 * Binds the profile screen: a CoordinatorLayout root with a collapsing toolbar, an avatar, a
 * toolbar and its icon, an AccountsView, and an included content section. Plain children come
 * straight from Bindings.required by id. The content section is first found by its include id and
 * then wrapped in its own ViewProfileContentBinding, so its inner views are reached through
 * profileContent. inflate only builds the tree from fragment_profile and then calls bind, so both
 * entry points share the same lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.jaltevio.myaccount.ui.profile.view.AccountsView;
import com.solrodor.news.R;

/** Holds the views of the fragment_profile layout. */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarIcon;

  @NonNull
  public final AccountsView accountsView;

  /**
   * Nested binding for the included content layout. That section's inner views are fields of this
   * wrapper, not of this class.
   */
  @NonNull
  public final ViewProfileContentBinding profileContent;

  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView avatar, @NonNull MaterialToolbar toolbar, @NonNull AppCompatImageView toolbarIcon, @NonNull AccountsView accountsView, @NonNull ViewProfileContentBinding profileContent) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.avatar = avatar;
    this.toolbar = toolbar;
    this.toolbarIcon = toolbarIcon;
    this.accountsView = accountsView;
    this.profileContent = profileContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView step so it happens at most once. A true flag with
    // a null parent fails at that call.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Arguments run left to right, so the root is cast before any lookup. The include's root is
    // found by its include id and passed to the nested bind, which then resolves the views inside
    // it.
    return new FragmentProfileBinding((CoordinatorLayout) rootView,
        Bindings.required(rootView, R.id.collapsingToolbar),
        Bindings.required(rootView, R.id.avatar),
        Bindings.required(rootView, R.id.toolbar),
        Bindings.required(rootView, R.id.toolbarIcon),
        Bindings.required(rootView, R.id.accountsView),
        ViewProfileContentBinding.bind(Bindings.required(rootView, R.id.profileContent)));
  }
}
