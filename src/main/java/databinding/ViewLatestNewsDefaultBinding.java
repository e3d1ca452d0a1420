/*
 * Wraps the view_latest_news_default layout, exposing the root twice, through getRoot() and as
 * latestNewsDefault, plus its primary button. inflate builds the tree and always returns through
 * bind.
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

/** Holds the views of the view_latest_news_default layout. */
public final class ViewLatestNewsDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout latestNewsDefault;

  @NonNull
  public final Button btnPrimary;

  private ViewLatestNewsDefaultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout latestNewsDefault, @NonNull Button btnPrimary) {
    this.rootView = rootView;
    this.latestNewsDefault = latestNewsDefault;
    this.btnPrimary = btnPrimary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLatestNewsDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; a true attachToParent requires it non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.view_latest_news_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLatestNewsDefaultBinding bind(@NonNull View rootView) {
    // The second argument repeats the root because latestNewsDefault names the root LinearLayout
    // itself, not a nested view; only btnPrimary comes from an id lookup.
    return new ViewLatestNewsDefaultBinding((LinearLayout) rootView,
        (LinearLayout) rootView,
        Bindings.required(rootView, R.id.btnPrimary));
  }
}
