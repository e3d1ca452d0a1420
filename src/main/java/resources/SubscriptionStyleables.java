/*
 * Re-exposes the SubscriptionPackageView attribute set and its indexes as static fields.
 */
package resources;

import com.solrodor.news.R;

/** Attribute sets of the subscription package view. */
public final class SubscriptionStyleables {
  /**
   * This is the array to pass to obtainStyledAttributes; the int fields below are indexes into the
   * TypedArray that call returns.
   */
  public static int[] SubscriptionPackageView = R.styleable.SubscriptionPackageView;
  public static int SubscriptionPackageView_titleText = R.styleable.SubscriptionPackageView_titleText;
  public static int SubscriptionPackageView_descriptionText = R.styleable.SubscriptionPackageView_descriptionText;
  public static int SubscriptionPackageView_buttonText = R.styleable.SubscriptionPackageView_buttonText;
  public static int SubscriptionPackageView_showOffer = R.styleable.SubscriptionPackageView_showOffer;
  public static int SubscriptionPackageView_offerText = R.styleable.SubscriptionPackageView_offerText;
}
