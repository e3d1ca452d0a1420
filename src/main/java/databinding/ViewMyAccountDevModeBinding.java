/*
 * Wraps the view_my_account_dev_mode layout, exposing an API endpoint text view and a dev options
 * button under a LinearLayout root. inflate builds the tree and always returns through bind, the
 * only caller of the private constructor.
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

/** Holds the views of the view_my_account_dev_mode layout. */
public final class ViewMyAccountDevModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvApiEndpoint;

  @NonNull
  public final Button btnDevOptions;

  private ViewMyAccountDevModeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvApiEndpoint, @NonNull Button btnDevOptions) {
    this.rootView = rootView;
    this.tvApiEndpoint = tvApiEndpoint;
    this.btnDevOptions = btnDevOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyAccountDevModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so parent only shapes layout parameters; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_my_account_dev_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyAccountDevModeBinding bind(@NonNull View rootView) {
    // Both children are looked up under the given root, so bind also wraps a tree inflated by
    // other code.
    return new ViewMyAccountDevModeBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.tvApiEndpoint),
        Bindings.required(rootView, R.id.btnDevOptions));
  }
}
