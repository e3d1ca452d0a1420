/*
 * Binds the settings screen's views from an already inflated root. bind fetches seven required
 * children by id in a fixed order and wraps them, plus the root, in a binding whose fields are all
 * final. The root ConstraintLayout is stored twice, as rootView and as userOptionsLayout, so both
 * refer to one object. Unlike the privacy consent binding it offers no inflate method, so the
 * caller must inflate the layout. A missing child aborts with an exception naming that child's id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.consent.MyAccountNavIds;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDarkMode;

  @NonNull
  public final MaterialButton btnMyDetails;

  @NonNull
  public final MaterialButton btnMyPrivacy;

  @NonNull
  public final MaterialButton btnNotifications;

  @NonNull
  public final MaterialButton btnReadingList;

  /**
   * Same object as rootView, so any change made through it also shows on the view returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout userOptionsLayout;

  @NonNull
  public final SwitchCompat switchNotifications;

  @NonNull
  public final AppCompatTextView tvMyAccountUserOptionsHeader;

  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnDarkMode,
      @NonNull MaterialButton btnMyDetails, @NonNull MaterialButton btnMyPrivacy,
      @NonNull MaterialButton btnNotifications, @NonNull MaterialButton btnReadingList,
      @NonNull ConstraintLayout userOptionsLayout, @NonNull SwitchCompat switchNotifications,
      @NonNull AppCompatTextView tvMyAccountUserOptionsHeader) {
    this.rootView = rootView;
    this.btnDarkMode = btnDarkMode;
    this.btnMyDetails = btnMyDetails;
    this.btnMyPrivacy = btnMyPrivacy;
    this.btnNotifications = btnNotifications;
    this.btnReadingList = btnReadingList;
    this.userOptionsLayout = userOptionsLayout;
    this.switchNotifications = switchNotifications;
    this.tvMyAccountUserOptionsHeader = tvMyAccountUserOptionsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so after a break it names the first missing view; lookups stop
    // at that first miss.
    missingId: {
      id = MyAccountNavIds.btnDarkMode;
      MaterialButton btnDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDarkMode == null) {
        break missingId;
      }

      id = MyAccountNavIds.btnMyDetails;
      MaterialButton btnMyDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnMyDetails == null) {
        break missingId;
      }

      id = MyAccountNavIds.btnMyPrivacy;
      MaterialButton btnMyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnMyPrivacy == null) {
        break missingId;
      }

      id = MyAccountNavIds.btnNotifications;
      MaterialButton btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = MyAccountNavIds.btnReadingList;
      MaterialButton btnReadingList = ViewBindings.findChildViewById(rootView, id);
      if (btnReadingList == null) {
        break missingId;
      }

      // The root view itself doubles as the user options container.
      ConstraintLayout userOptionsLayout = (ConstraintLayout) rootView;

      id = MyAccountNavIds.switchNotifications;
      SwitchCompat switchNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifications == null) {
        break missingId;
      }

      id = MyAccountNavIds.tvMyAccountUserOptionsHeader;
      AppCompatTextView tvMyAccountUserOptionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAccountUserOptionsHeader == null) {
        break missingId;
      }

      // userOptionsLayout is passed for both the rootView and the userOptionsLayout parameters.
      return new SettingsBinding(userOptionsLayout, btnDarkMode, btnMyDetails,
          btnMyPrivacy, btnNotifications, btnReadingList, userOptionsLayout, switchNotifications,
          tvMyAccountUserOptionsHeader);
    }
    // getResourceName turns the stored int id into its resource name for the message. It throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
