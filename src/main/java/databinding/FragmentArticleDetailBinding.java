/*
 * Binds the article detail screen: an ad container and the article list inside a FrameLayout root.
 * bind passes the root twice, once as rootView and once as flArticleDetailRoot, so both fields
 * hold the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the fragment_article_detail layout. */
public final class FragmentArticleDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flArticleDetailRoot;

  /**
   * The container slot for the ad; this binding puts nothing in it.
   */
  @NonNull
  public final FrameLayout flArticleDetailAd;

  @NonNull
  public final RecyclerView rvArticleDetail;

  private FragmentArticleDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flArticleDetailRoot, @NonNull FrameLayout flArticleDetailAd, @NonNull RecyclerView rvArticleDetail) {
    this.rootView = rootView;
    this.flArticleDetailRoot = flArticleDetailRoot;
    this.flArticleDetailAd = flArticleDetailAd;
    this.rvArticleDetail = rvArticleDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the flag below decides whether it joins the parent.
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    // The first two arguments are the same cast root; only the ad frame and the list are looked
    // up.
    return new FragmentArticleDetailBinding((FrameLayout) rootView,
        (FrameLayout) rootView,
        Bindings.required(rootView, R.id.flArticleDetailAd),
        Bindings.required(rootView, R.id.rvArticleDetail));
  }
}
