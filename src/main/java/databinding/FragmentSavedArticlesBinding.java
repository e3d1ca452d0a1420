/*
 * Binds the saved articles screen. Its FrameLayout root holds the article list, a message block
 * with text and a sign-in button, and a GeneralErrorView. All of these are exposed at once, so the
 * screen's code can switch between list, message and error by acting on the fields; nothing here
 * decides which one shows. inflate reads fragment_saved_articles and then calls bind, which does
 * every id lookup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.jaltevio.sharedui.view.GeneralErrorView;
import com.solrodor.news.R;

/** Holds the views of the fragment_saved_articles layout. */
public final class FragmentSavedArticlesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSavedArticles;

  /**
   * Container for the message text and the sign-in button. Both children are also bound as fields
   * of their own, so the block can be shown or hidden as a whole while its contents are set
   * separately.
   */
  @NonNull
  public final LinearLayout llSavedArticlesMessage;

  @NonNull
  public final TextView tvSavedArticlesMessage;

  @NonNull
  public final Button btnSavedArticlesSignIn;

  @NonNull
  public final GeneralErrorView gevSavedArticles;

  private FragmentSavedArticlesBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvSavedArticles, @NonNull LinearLayout llSavedArticlesMessage, @NonNull TextView tvSavedArticlesMessage, @NonNull Button btnSavedArticlesSignIn, @NonNull GeneralErrorView gevSavedArticles) {
    this.rootView = rootView;
    this.rvSavedArticles = rvSavedArticles;
    this.llSavedArticlesMessage = llSavedArticlesMessage;
    this.tvSavedArticlesMessage = tvSavedArticlesMessage;
    this.btnSavedArticlesSignIn = btnSavedArticlesSignIn;
    this.gevSavedArticles = gevSavedArticles;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedArticlesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root, so the addView step below is the only
    // attach. That step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_saved_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedArticlesBinding bind(@NonNull View rootView) {
    // The root is cast before the five lookups. It must be the layout's FrameLayout, not an
    // ancestor or one of its children.
    return new FragmentSavedArticlesBinding((FrameLayout) rootView,
        Bindings.required(rootView, R.id.rvSavedArticles),
        Bindings.required(rootView, R.id.llSavedArticlesMessage),
        Bindings.required(rootView, R.id.tvSavedArticlesMessage),
        Bindings.required(rootView, R.id.btnSavedArticlesSignIn),
        Bindings.required(rootView, R.id.gevSavedArticles));
  }
}
