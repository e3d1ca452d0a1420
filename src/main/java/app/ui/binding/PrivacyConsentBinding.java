/*
 * Gives typed access to the views of the privacy consent layout. inflate loads that layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up five required children
 * by id and stores them, with the root ConstraintLayout, in final fields. A missing child stops
 * binding with an exception naming the absent id, so callers get either a fully populated binding
 * or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.consent.LayoutIds;
import app.consent.MyAccountNavIds;

public final class PrivacyConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOptIn;

  @NonNull
  public final Button btnOptOut;

  @NonNull
  public final ImageView ivHandshake;

  @NonNull
  public final TextView tvDoNotSellPersonalData;

  @NonNull
  public final TextView tvOptOutMessage;

  private PrivacyConsentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOptIn,
      @NonNull Button btnOptOut, @NonNull ImageView ivHandshake,
      @NonNull TextView tvDoNotSellPersonalData, @NonNull TextView tvOptOutMessage) {
    this.rootView = rootView;
    this.btnOptIn = btnOptIn;
    this.btnOptOut = btnOptOut;
    this.ivHandshake = ivHandshake;
    this.tvDoNotSellPersonalData = tvDoNotSellPersonalData;
    this.tvOptOutMessage = tvOptOutMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand afterwards; a
    // non-null parent still supplies layout parameters for the root. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.us_privacy_consent_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyConsentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds the id of the first view not
    // found. The checks run in field order and stop at that first miss.
    missingId: {
      id = MyAccountNavIds.btnOptIn;
      Button btnOptIn = ViewBindings.findChildViewById(rootView, id);
      if (btnOptIn == null) {
        break missingId;
      }

      id = MyAccountNavIds.btnOptOut;
      Button btnOptOut = ViewBindings.findChildViewById(rootView, id);
      if (btnOptOut == null) {
        break missingId;
      }

      id = MyAccountNavIds.ivHandshake;
      ImageView ivHandshake = ViewBindings.findChildViewById(rootView, id);
      if (ivHandshake == null) {
        break missingId;
      }

      id = MyAccountNavIds.tvDoNotSellPersonalData;
      TextView tvDoNotSellPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (tvDoNotSellPersonalData == null) {
        break missingId;
      }

      id = MyAccountNavIds.tvOptOutMessage;
      TextView tvOptOutMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOptOutMessage == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new PrivacyConsentBinding((ConstraintLayout) rootView, btnOptIn, btnOptOut,
          ivHandshake, tvDoNotSellPersonalData, tvOptOutMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
