/*
 * Binds the my-news header layout: a LinearLayout root with the chip list and the saved-articles
 * button, both looked up by id when bound.
 */
package com.jaltevio.mynews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.jaltevio.mynews.R;
import databinding.Bindings;

/** Holds the views of the view_mynews_header layout. */
public final class ViewMynewsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMyNewsChips;

  @NonNull
  public final Button btnSavedArticles;

  private ViewMynewsHeaderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMyNewsChips, @NonNull Button btnSavedArticles) {
    this.rootView = rootView;
    this.rvMyNewsChips = rvMyNewsChips;
    this.btnSavedArticles = btnSavedArticles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMynewsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply, then adds the view itself
    // only if asked; in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.view_mynews_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMynewsHeaderBinding bind(@NonNull View rootView) {
    // Fails the cast unless the layout's root is a LinearLayout; each child comes from
    // Bindings.required with its id.
    return new ViewMynewsHeaderBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.rvMyNewsChips),
        Bindings.required(rootView, R.id.btnSavedArticles));
  }
}
