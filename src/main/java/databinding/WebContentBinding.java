/*
 * Holds a web page's view, its loading indicator and its error layout over a FrameLayout root.
 * inflate creates the tree and calls bind; bind gets the web view and progress bar by id and wraps
 * the error view in its own WebErrorBinding, so its button is reached as
 * errorLayout.btnWebErrorRefresh.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.web.ArticleWebView;
import com.solrodor.news.R;

/** Holds the views of the web_content layout. */
public final class WebContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ArticleWebView webView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * A nested binding, not a view: its root is the view with id errorLayout, reachable through
   * errorLayout.getRoot().
   */
  @NonNull
  public final WebErrorBinding errorLayout;

  private WebContentBinding(@NonNull FrameLayout rootView, @NonNull ArticleWebView webView, @NonNull ProgressBar loadingView, @NonNull WebErrorBinding errorLayout) {
    this.rootView = rootView;
    this.webView = webView;
    this.loadingView = loadingView;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebContentBinding bind(@NonNull View rootView) {
    // WebErrorBinding.bind casts the errorLayout view to LinearLayout, so that view must be one
    // and must contain btnWebErrorRefresh.
    return new WebContentBinding((FrameLayout) rootView,
        Bindings.required(rootView, R.id.webView),
        Bindings.required(rootView, R.id.loadingView),
        WebErrorBinding.bind(Bindings.required(rootView, R.id.errorLayout)));
  }
}
