/*
 * Binds the fragment_edit_root layout: a MaterialToolbar, a MaterialButtonToggleGroup with two
 * MaterialButtons, and a FragmentContainerView. inflate builds the tree from the layout resource.
 * bind casts the root to LinearLayout, finds each child by id, and passes them to the private
 * constructor in a fixed order. All fields are final and never reassigned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.solrodor.news.R;

/** Holds the views of the fragment_edit_root layout. */
public final class FragmentEditRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbarEditRoot;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroupEditRoot;

  @NonNull
  public final MaterialButton btnEditRootAddTopics;

  @NonNull
  public final MaterialButton btnEditRootManageTopics;

  /**
   * Holds the container view with id fcvEditRoot. The binding only stores it and does nothing with
   * the fragments placed inside it.
   */
  @NonNull
  public final FragmentContainerView fcvEditRoot;

  /**
   * Called only from bind, so every argument comes from the same root.
   */
  private FragmentEditRootBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbarEditRoot, @NonNull MaterialButtonToggleGroup toggleGroupEditRoot, @NonNull MaterialButton btnEditRootAddTopics, @NonNull MaterialButton btnEditRootManageTopics, @NonNull FragmentContainerView fcvEditRoot) {
    this.rootView = rootView;
    this.toolbarEditRoot = toolbarEditRoot;
    this.toggleGroupEditRoot = toggleGroupEditRoot;
    this.btnEditRootAddTopics = btnEditRootAddTopics;
    this.btnEditRootManageTopics = btnEditRootManageTopics;
    this.fcvEditRoot = fcvEditRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout params.
    View root = inflater.inflate(R.layout.fragment_edit_root, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditRootBinding bind(@NonNull View rootView) {
    // btnEditRootAddTopics and btnEditRootManageTopics are both MaterialButton, so swapping their
    // ids would compile but swap the two fields.
    return new FragmentEditRootBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.toolbarEditRoot),
        Bindings.required(rootView, R.id.toggleGroupEditRoot),
        Bindings.required(rootView, R.id.btnEditRootAddTopics),
        Bindings.required(rootView, R.id.btnEditRootManageTopics),
        Bindings.required(rootView, R.id.fcvEditRoot));
  }
}
