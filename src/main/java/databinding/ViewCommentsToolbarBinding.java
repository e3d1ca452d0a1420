/*
 * Wraps the view_comments_toolbar layout, exposing an icon and a title text under a LinearLayout
 * root. All construction goes through bind, which inflate calls after building and optionally
 * attaching the tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the view_comments_toolbar layout. */
public final class ViewCommentsToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView titleView;

  private ViewCommentsToolbarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentsToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is handed to the inflater only to derive layout parameters; with attachToParent true
    // the addView call requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_comments_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentsToolbarBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails this cast before either child lookup runs.
    return new ViewCommentsToolbarBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.iconView),
        Bindings.required(rootView, R.id.titleView));
  }
}
