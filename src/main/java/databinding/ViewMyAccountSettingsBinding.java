/*
 * Keeps the settings rows, their notifications switch and the root of an inflated layout in final
 * fields. inflate creates the tree and hands the root to bind; bind casts it to LinearLayout and
 * gets all seven children from Bindings.required, each by the root and its own id, in the order
 * the private constructor takes them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.solrodor.news.R;

/** Holds the views of the view_my_account_settings layout. */
public final class ViewMyAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowProfile;

  @NonNull
  public final TextView rowClearData;

  @NonNull
  public final TextView rowPreferences;

  /**
   * Unlike the other rows, this one is typed as a LinearLayout rather than a TextView, so TextView
   * calls such as setText are not available on it.
   */
  @NonNull
  public final LinearLayout rowNotifications;

  @NonNull
  public final SwitchCompat switchNotifications;

  @NonNull
  public final TextView rowDarkMode;

  @NonNull
  public final TextView rowReadingHistory;

  private ViewMyAccountSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView rowProfile, @NonNull TextView rowClearData, @NonNull TextView rowPreferences, @NonNull LinearLayout rowNotifications, @NonNull SwitchCompat switchNotifications, @NonNull TextView rowDarkMode, @NonNull TextView rowReadingHistory) {
    this.rootView = rootView;
    this.rowProfile = rowProfile;
    this.rowClearData = rowClearData;
    this.rowPreferences = rowPreferences;
    this.rowNotifications = rowNotifications;
    this.switchNotifications = switchNotifications;
    this.rowDarkMode = rowDarkMode;
    this.rowReadingHistory = rowReadingHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyAccountSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's root, not parent, and parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_my_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyAccountSettingsBinding bind(@NonNull View rootView) {
    // The arguments are positional: swapping two TextView rows would still compile but put each
    // row in the other's field.
    return new ViewMyAccountSettingsBinding((LinearLayout) rootView,
        Bindings.required(rootView, R.id.rowProfile),
        Bindings.required(rootView, R.id.rowClearData),
        Bindings.required(rootView, R.id.rowPreferences),
        Bindings.required(rootView, R.id.rowNotifications),
        Bindings.required(rootView, R.id.switchNotifications),
        Bindings.required(rootView, R.id.rowDarkMode),
        Bindings.required(rootView, R.id.rowReadingHistory));
  }
}
