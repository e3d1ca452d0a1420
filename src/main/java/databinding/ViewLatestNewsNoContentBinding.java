/*
 * Wraps the view_latest_news_no_content layout, exposing its root LinearLayout both through
 * getRoot() and as latestNewsNoContent, along with a primary button. All construction flows
 * through bind, including the path from inflate.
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

/** Holds the views of the view_latest_news_no_content layout. */
public final class ViewLatestNewsNoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout latestNewsNoContent;

  @NonNull
  public final Button btnPrimary;

  private ViewLatestNewsNoContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout latestNewsNoContent, @NonNull Button btnPrimary) {
    this.rootView = rootView;
    this.latestNewsNoContent = latestNewsNoContent;
    this.btnPrimary = btnPrimary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLatestNewsNoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only provides layout parameters, and attaching via addView
    // below needs parent non-null.
    View root = inflater.inflate(R.layout.view_latest_news_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLatestNewsNoContentBinding bind(@NonNull View rootView) {
    // The root fills both of the first two parameters; only btnPrimary comes from an id lookup
    // beneath it.
    return new ViewLatestNewsNoContentBinding((LinearLayout) rootView,
        (LinearLayout) rootView,
        Bindings.required(rootView, R.id.btnPrimary));
  }
}
