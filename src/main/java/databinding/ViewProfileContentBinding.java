/*
 * Gives typed access to an inflated profile layout: its three ProfileFieldView fields, an action
 * button and the root. inflate builds the tree and calls bind, which casts the root and gets the
 * children from Bindings.required by id; the private constructor stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.jaltevio.myaccount.ui.profile.ProfileFieldView;
import com.solrodor.news.R;

/** Holds the views of the view_profile_content layout. */
public final class ViewProfileContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind passes the root again, so fieldsCard and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout fieldsCard;

  @NonNull
  public final ProfileFieldView userNameField;

  @NonNull
  public final ProfileFieldView emailField;

  @NonNull
  public final ProfileFieldView passwordField;

  @NonNull
  public final Button actionButton;

  private ViewProfileContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout fieldsCard, @NonNull ProfileFieldView userNameField, @NonNull ProfileFieldView emailField, @NonNull ProfileFieldView passwordField, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.fieldsCard = fieldsCard;
    this.userNameField = userNameField;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's root; parent, when given,
    // only provides its layout params here.
    View root = inflater.inflate(R.layout.view_profile_content, parent, false);
    if (attachToParent) {
      // Needs parent non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileContentBinding bind(@NonNull View rootView) {
    // Both casts act on the same object, so a root that is not a LinearLayout throws
    // ClassCastException.
    return new ViewProfileContentBinding((LinearLayout) rootView,
        (LinearLayout) rootView,
        Bindings.required(rootView, R.id.userNameField),
        Bindings.required(rootView, R.id.emailField),
        Bindings.required(rootView, R.id.passwordField),
        Bindings.required(rootView, R.id.actionButton));
  }
}
