/*
 * Wraps the teaser layout's view tree behind typed fields, with the root exposed both as the
 * public rootLayout field and through getRoot(). bind resolves all seven children by id under a
 * ConstraintLayout root and passes them to the private constructor; inflate builds the tree first
 * and then calls bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltevio.teaser.view.AnimatedButton;
import com.solrodor.news.R;

/** Holds a teaser card's views: tag, read mark, headline, lead, and the save and comments row. */
public final class TeaserBinding implements ViewBinding {
  /**
   * Unlike the other fields here this is the root itself, not a child, and getRoot() returns this
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView tagView;

  @NonNull
  public final AppCompatImageView readIcon;

  @NonNull
  public final TextView headlineView;

  @NonNull
  public final TextView leadView;

  @NonNull
  public final AnimatedButton savedButton;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView commentCountView;

  /**
   * bind's positional arguments follow this parameter order; several parameters share TextView, so
   * a reorder would compile yet cross-wire views.
   */
  private TeaserBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView tagView,
      @NonNull AppCompatImageView readIcon, @NonNull TextView headlineView,
      @NonNull TextView leadView, @NonNull AnimatedButton savedButton,
      @NonNull ImageView thumbnailView, @NonNull TextView commentCountView) {
    this.rootLayout = rootLayout;
    this.tagView = tagView;
    this.readIcon = readIcon;
    this.headlineView = headlineView;
    this.leadView = leadView;
    this.savedButton = savedButton;
    this.thumbnailView = thumbnailView;
    this.commentCountView = commentCountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TeaserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is forced false so addView below is the only attach step; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeaserBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or this cast fails with ClassCastException before any
    // child is looked up, since arguments are evaluated left to right.
    return new TeaserBinding((ConstraintLayout) rootView, Bindings.required(rootView, R.id.tagView),
        Bindings.required(rootView, R.id.readIcon), Bindings.required(rootView, R.id.headlineView),
        Bindings.required(rootView, R.id.leadView), Bindings.required(rootView, R.id.savedButton),
        Bindings.required(rootView, R.id.thumbnailView), Bindings.required(rootView, R.id.commentCountView));
  }
}
