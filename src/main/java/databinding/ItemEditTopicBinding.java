/*
 * Binds one topic row in the topic editing list: a LinearLayout root with the topic title, a
 * move-up button and a remove button. inflate builds the row from item_edit_topic and defers to
 * bind. bind looks up the three children by id under the given root. The binding attaches no
 * listeners, so the caller sets what the buttons do.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the item_edit_topic layout. */
public final class ItemEditTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEditTopicTitle;

  @NonNull
  public final Button btnEditTopicUp;

  @NonNull
  public final Button btnEditTopicRemove;

  private ItemEditTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEditTopicTitle, @NonNull Button btnEditTopicUp, @NonNull Button btnEditTopicRemove) {
    this.rootView = rootView;
    this.tvEditTopicTitle = tvEditTopicTitle;
    this.btnEditTopicUp = btnEditTopicUp;
    this.btnEditTopicRemove = btnEditTopicRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False leaves the row unattached unless attachToParent asks for it. The row then gets its
    // layout params from the parent without being added twice. A true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_edit_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditTopicBinding bind(@NonNull View rootView) {
    // The root cast runs first and must succeed. Lookups then follow the constructor's parameter
    // order.
    return new ItemEditTopicBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.tvEditTopicTitle),
        Bindings.required(rootView, R.id.btnEditTopicUp),
        Bindings.required(rootView, R.id.btnEditTopicRemove));
  }
}
