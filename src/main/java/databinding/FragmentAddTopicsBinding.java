/*
 * Binds the add topics screen: a search field, an empty-state text and the topics list, all found
 * by id under a LinearLayout root when bind runs.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the fragment_add_topics layout. */
public final class FragmentAddTopicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The search input; reading and watching its text is left to the caller.
   */
  @NonNull
  public final EditText etAddTopicsSearch;

  /**
   * Text for the empty state; the binding neither shows nor hides it.
   */
  @NonNull
  public final TextView tvAddTopicsEmpty;

  @NonNull
  public final RecyclerView rvAddTopics;

  private FragmentAddTopicsBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddTopicsSearch, @NonNull TextView tvAddTopicsEmpty, @NonNull RecyclerView rvAddTopics) {
    this.rootView = rootView;
    this.etAddTopicsSearch = etAddTopicsSearch;
    this.tvAddTopicsEmpty = tvAddTopicsEmpty;
    this.rvAddTopics = rvAddTopics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddTopicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation leaves attaching under the flag's control.
    View root = inflater.inflate(R.layout.fragment_add_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddTopicsBinding bind(@NonNull View rootView) {
    // A missing id among the three throws before construction, so a binding never holds an absent
    // view.
    return new FragmentAddTopicsBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.etAddTopicsSearch),
        Bindings.required(rootView, R.id.tvAddTopicsEmpty),
        Bindings.required(rootView, R.id.rvAddTopics));
  }
}
