/*
 * Gives typed access to the fragment_comments views: a toolbar bound through
 * ViewCommentsToolbarBinding, a WebView, a ProgressBar and a GeneralErrorView. inflate creates the
 * tree and hands it to bind, which casts the root to LinearLayout and fetches each child by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jaltevio.sharedui.view.GeneralErrorView;
import com.solrodor.news.R;

/** Holds the views of the fragment_comments layout. */
public final class FragmentCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a View, so the toolbar's inner views are reached through its own fields.
   */
  @NonNull
  public final ViewCommentsToolbarBinding toolbar;

  @NonNull
  public final WebView wvComments;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final GeneralErrorView gevComments;

  private FragmentCommentsBinding(@NonNull LinearLayout rootView, @NonNull ViewCommentsToolbarBinding toolbar, @NonNull WebView wvComments, @NonNull ProgressBar loadingView, @NonNull GeneralErrorView gevComments) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.wvComments = wvComments;
    this.loadingView = loadingView;
    this.gevComments = gevComments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attachment is decided only by attachToParent on the next lines.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    // The toolbar id is resolved first, and its view is passed into
    // ViewCommentsToolbarBinding.bind, whose result fills the toolbar field.
    return new FragmentCommentsBinding((LinearLayout) rootView,
        ViewCommentsToolbarBinding.bind(Bindings.required(rootView, R.id.toolbar)),
        Bindings.required(rootView, R.id.wvComments),
        Bindings.required(rootView, R.id.loadingView),
        Bindings.required(rootView, R.id.gevComments));
  }
}
