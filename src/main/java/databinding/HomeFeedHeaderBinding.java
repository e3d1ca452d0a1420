/*
 * Binds the home feed's header, whose root is an AppBarLayout holding the toolbar, a logo, a topic
 * name, and a topic selector with its label, arrow and spinner. The only entry point is bind,
 * which the caller uses on the header's root; there is no inflate here. The child lookups happen
 * inside the constructor rather than in bind.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.solrodor.news.R;

/** Holds the home feed's app bar views: the logo or topic name, and the topic picker. */
public final class HomeFeedHeaderBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appbarHomeFeed;

  @NonNull
  public final Toolbar toolbarHomeFeed;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView lblTopicName;

  @NonNull
  public final LinearLayout clTopicSelector;

  @NonNull
  public final TextView lblTopicSelector;

  @NonNull
  public final ImageView ivTopicSelectorArrow;

  @NonNull
  public final Spinner spinnerTopics;

  /**
   * Every lookup searches under root. bind passes the same view for both parameters, so the app
   * bar is both the stored root and the search scope.
   */
  private HomeFeedHeaderBinding(@NonNull AppBarLayout appbarHomeFeed, @NonNull View root) {
    this.appbarHomeFeed = appbarHomeFeed;
    this.toolbarHomeFeed = Bindings.required(root, R.id.toolbarHomeFeed);
    this.ivLogo = Bindings.required(root, R.id.ivLogo);
    this.lblTopicName = Bindings.required(root, R.id.lblTopicName);
    this.clTopicSelector = Bindings.required(root, R.id.clTopicSelector);
    this.lblTopicSelector = Bindings.required(root, R.id.lblTopicSelector);
    this.ivTopicSelectorArrow = Bindings.required(root, R.id.ivTopicSelectorArrow);
    this.spinnerTopics = Bindings.required(root, R.id.spinnerTopics);
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return appbarHomeFeed;
  }

  /** Binds the included header, whose root is the app bar itself. */
  @NonNull
  public static HomeFeedHeaderBinding bind(@NonNull View rootView) {
    // The header's own root must be passed, since the cast requires an AppBarLayout.
    return new HomeFeedHeaderBinding((AppBarLayout) rootView, rootView);
  }
}
