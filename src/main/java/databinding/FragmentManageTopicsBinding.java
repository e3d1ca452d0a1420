/*
 * Binds the fragment_manage_topics layout, rooted in a LinearLayout, to an empty-state TextView
 * and a RecyclerView. inflate builds the tree and calls bind, which looks up both children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the fragment_manage_topics layout. */
public final class FragmentManageTopicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id tvManageTopicsEmpty. The binding holds it but never toggles its visibility.
   */
  @NonNull
  public final TextView tvManageTopicsEmpty;

  @NonNull
  public final RecyclerView rvManageTopics;

  private FragmentManageTopicsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvManageTopicsEmpty, @NonNull RecyclerView rvManageTopics) {
    this.rootView = rootView;
    this.tvManageTopicsEmpty = tvManageTopicsEmpty;
    this.rvManageTopics = rvManageTopics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and the view is not attached yet.
    View root = inflater.inflate(R.layout.fragment_manage_topics, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageTopicsBinding bind(@NonNull View rootView) {
    // The TextView comes first and the RecyclerView second, matching the constructor's parameters.
    return new FragmentManageTopicsBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.tvManageTopicsEmpty),
        Bindings.required(rootView, R.id.rvManageTopics));
  }
}
