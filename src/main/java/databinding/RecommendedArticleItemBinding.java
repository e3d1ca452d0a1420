/*
 * Wraps one recommended_article_item row, exposing its root LinearLayout and title text. Both
 * inflate overloads end in bind, which resolves the title by id under the given root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the recommended_article_item layout. */
public final class RecommendedArticleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private RecommendedArticleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is built detached, and no layout parameters from a parent are applied
    // to its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedArticleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so attaching is done only by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recommended_article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedArticleItemBinding bind(@NonNull View rootView) {
    return new RecommendedArticleItemBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.title));
  }
}
