/*
 * Wraps the view_latest_news_migrated layout: its root LinearLayout, also exposed as
 * latestNewsMigrated, and a primary and a secondary button. bind resolves the buttons by id under
 * that root; inflate creates the tree and finishes through bind.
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

/** Holds the views of the view_latest_news_migrated layout. */
public final class ViewLatestNewsMigratedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout latestNewsMigrated;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  /**
   * Both buttons share the Button type, so swapping them in bind's argument list would compile but
   * bind each to the other's id.
   */
  private ViewLatestNewsMigratedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout latestNewsMigrated, @NonNull Button btnPrimary, @NonNull Button btnSecondary) {
    this.rootView = rootView;
    this.latestNewsMigrated = latestNewsMigrated;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLatestNewsMigratedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false; parent only shapes layout parameters, and the addView below needs it
    // non-null.
    View root = inflater.inflate(R.layout.view_latest_news_migrated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLatestNewsMigratedBinding bind(@NonNull View rootView) {
    // latestNewsMigrated receives the root itself, so it and getRoot() are one object.
    return new ViewLatestNewsMigratedBinding((LinearLayout) rootView,
        (LinearLayout) rootView,
        Bindings.required(rootView, R.id.btnPrimary),
        Bindings.required(rootView, R.id.btnSecondary));
  }
}
