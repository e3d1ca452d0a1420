/*
 * Binds the my-news fragment layout: a LinearLayout root that holds the header, itself bound as a
 * nested binding, and a fragment container, both looked up by id.
 */
package com.jaltevio.mynews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.jaltevio.mynews.R;
import databinding.Bindings;

/** Holds the views of the fragment_mynews layout. */
public final class FragmentMynewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewMynewsHeaderBinding header;

  @NonNull
  public final FragmentContainerView frMyNewsNavHost;

  private FragmentMynewsBinding(@NonNull LinearLayout rootView, @NonNull ViewMynewsHeaderBinding header, @NonNull FragmentContainerView frMyNewsNavHost) {
    this.rootView = rootView;
    this.header = header;
    this.frMyNewsNavHost = frMyNewsNavHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMynewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply, then added by hand only when asked;
    // with attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_mynews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMynewsBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout for the cast; the header view is found by its id and then
    // bound by its own binding.
    return new FragmentMynewsBinding((LinearLayout) rootView,
        ViewMynewsHeaderBinding.bind(Bindings.required(rootView, R.id.header)),
        Bindings.required(rootView, R.id.frMyNewsNavHost));
  }
}
