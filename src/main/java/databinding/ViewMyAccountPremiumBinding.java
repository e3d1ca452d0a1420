/*
 * Holds a description text and two buttons of an inflated layout, found once and kept in final
 * fields. inflate turns the layout into a view tree, adds it to parent only on request and passes
 * the root to bind; bind can also be called on a tree that already exists, such as one inflated by
 * an enclosing layout.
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

/** Holds the views of the view_my_account_premium layout. */
public final class ViewMyAccountPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPremiumDescription;

  @NonNull
  public final Button btnPremiumManage;

  @NonNull
  public final Button btnAlreadyPremiumMember;

  private ViewMyAccountPremiumBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPremiumDescription, @NonNull Button btnPremiumManage, @NonNull Button btnAlreadyPremiumMember) {
    this.rootView = rootView;
    this.tvPremiumDescription = tvPremiumDescription;
    this.btnPremiumManage = btnPremiumManage;
    this.btnAlreadyPremiumMember = btnAlreadyPremiumMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyAccountPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_my_account_premium, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true ends in NullPointerException here, because parent
      // is marked nullable but used directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyAccountPremiumBinding bind(@NonNull View rootView) {
    // rootView must be a LinearLayout, or the cast throws ClassCastException.
    return new ViewMyAccountPremiumBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.tvPremiumDescription),
        Bindings.required(rootView, R.id.btnPremiumManage),
        Bindings.required(rootView, R.id.btnAlreadyPremiumMember));
  }
}
