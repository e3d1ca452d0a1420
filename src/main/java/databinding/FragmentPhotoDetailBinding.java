/*
 * Wraps the photo detail screen's view tree and keeps direct references to its FrameLayout root,
 * its ViewPager2 and its title text, so callers avoid repeated lookups. Both entry points end in
 * bind: inflate builds the tree from fragment_photo_detail and hands the root over, while a caller
 * that already has the root calls bind itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.solrodor.news.R;

/** Holds the views of the fragment_photo_detail layout. */
public final class FragmentPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 vpPhotoDetail;

  @NonNull
  public final TextView tvPhotoDetailTitle;

  private FragmentPhotoDetailBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 vpPhotoDetail, @NonNull TextView tvPhotoDetailTitle) {
    this.rootView = rootView;
    this.vpPhotoDetail = vpPhotoDetail;
    this.tvPhotoDetailTitle = tvPhotoDetailTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. False stops
    // the inflater from attaching it, so attaching happens once, below, and only on request. A
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_photo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoDetailBinding bind(@NonNull View rootView) {
    // The cast is the first argument, so it runs before any child lookup and throws
    // ClassCastException if the root is not a FrameLayout.
    return new FragmentPhotoDetailBinding((FrameLayout) rootView,
        Bindings.required(rootView, R.id.vpPhotoDetail),
        Bindings.required(rootView, R.id.tvPhotoDetailTitle));
  }
}
