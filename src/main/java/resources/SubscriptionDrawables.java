/*
 * Re-exposes the drawable ids of the subscription entitlements as static fields, copied from R
 * when the class loads.
 */
package resources;

import com.solrodor.news.R;

/** Drawable resources of the subscription entitlements. */
public final class SubscriptionDrawables {
  /**
   * Named no_ad, while SubscriptionStrings names its strings ad_free.
   */
  public static int ic_entitlement_no_ad = R.drawable.ic_entitlement_no_ad;
  public static int ic_entitlement_men_edit = R.drawable.ic_entitlement_men_edit;
  public static int ic_entitlement_news_digest = R.drawable.ic_entitlement_news_digest;
  public static int ic_entitlement_puzzles = R.drawable.ic_entitlement_puzzles;
  public static int ic_entitlement_text_to_speech = R.drawable.ic_entitlement_text_to_speech;
  public static int ic_entitlement_unlimited_articles = R.drawable.ic_entitlement_unlimited_articles;
}
