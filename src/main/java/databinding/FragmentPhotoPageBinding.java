/*
 * Binds one page of the photo viewer: a LinearLayout root with the photo, its caption and its
 * credit line. inflate builds the page from fragment_photo_page and defers to bind. bind looks up
 * each child by id under the given root and passes all of them to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the fragment_photo_page layout. */
public final class FragmentPhotoPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvPhotoCaption;

  @NonNull
  public final TextView tvPhotoCredit;

  private FragmentPhotoPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhoto, @NonNull TextView tvPhotoCaption, @NonNull TextView tvPhotoCredit) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvPhotoCaption = tvPhotoCaption;
    this.tvPhotoCredit = tvPhotoCredit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False defers attaching, so the root is added exactly once, by the addView step, when
    // attachToParent is set. That step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_photo_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoPageBinding bind(@NonNull View rootView) {
    // The view passed in must be this layout's own LinearLayout root, since Java evaluates the
    // cast before the three lookups.
    return new FragmentPhotoPageBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.ivPhoto),
        Bindings.required(rootView, R.id.tvPhotoCaption),
        Bindings.required(rootView, R.id.tvPhotoCredit));
  }
}
