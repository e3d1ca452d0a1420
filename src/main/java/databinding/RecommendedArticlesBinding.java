/*
 * Wraps the recommended_articles container, exposing its root and an articles LinearLayout found
 * by id beneath that root. Every instance is built by bind, reached directly or through either
 * inflate overload.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the recommended_articles layout. */
public final class RecommendedArticlesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout articles;

  private RecommendedArticlesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout articles) {
    this.rootView = rootView;
    this.articles = articles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for detached use: null parent and no attaching, so the addView branch is
    // never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedArticlesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommended_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedArticlesBinding bind(@NonNull View rootView) {
    // articles is looked up by id, so it is a separate view from the root; the root itself must be
    // a LinearLayout or this cast fails.
    return new RecommendedArticlesBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.articles));
  }
}
