/*
 * Wraps the view_my_account_about layout, giving typed access to its rows and version text beneath
 * a LinearLayout root. bind resolves all eight children by id under that root, in the same order
 * as the constructor's parameters, and inflate builds the tree before calling bind. Every child
 * field is marked non-null, so each id has to be present in the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the view_my_account_about layout. */
public final class ViewMyAccountAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowShareApp;

  @NonNull
  public final TextView rowTerms;

  @NonNull
  public final TextView rowAiNotice;

  @NonNull
  public final TextView rowPrivacyPolicy;

  @NonNull
  public final TextView rowMyPrivacy;

  @NonNull
  public final TextView rowFeedback;

  /**
   * rowVersion is a LinearLayout, unlike the other rows, and tvVersion is bound separately by its
   * own id.
   */
  @NonNull
  public final LinearLayout rowVersion;

  @NonNull
  public final TextView tvVersion;

  /**
   * Six consecutive TextView parameters mean a reordered argument in bind still compiles but wires
   * a row to the wrong view.
   */
  private ViewMyAccountAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView rowShareApp, @NonNull TextView rowTerms, @NonNull TextView rowAiNotice, @NonNull TextView rowPrivacyPolicy, @NonNull TextView rowMyPrivacy, @NonNull TextView rowFeedback, @NonNull LinearLayout rowVersion, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.rowShareApp = rowShareApp;
    this.rowTerms = rowTerms;
    this.rowAiNotice = rowAiNotice;
    this.rowPrivacyPolicy = rowPrivacyPolicy;
    this.rowMyPrivacy = rowMyPrivacy;
    this.rowFeedback = rowFeedback;
    this.rowVersion = rowVersion;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyAccountAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only; attachment happens through addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_my_account_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyAccountAboutBinding bind(@NonNull View rootView) {
    return new ViewMyAccountAboutBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.rowShareApp),
        Bindings.required(rootView, R.id.rowTerms),
        Bindings.required(rootView, R.id.rowAiNotice),
        Bindings.required(rootView, R.id.rowPrivacyPolicy),
        Bindings.required(rootView, R.id.rowMyPrivacy),
        Bindings.required(rootView, R.id.rowFeedback),
        Bindings.required(rootView, R.id.rowVersion),
        Bindings.required(rootView, R.id.tvVersion));
  }
}
