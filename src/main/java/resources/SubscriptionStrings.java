/*
 * Collects subscription string ids as static int fields, copied from R when the class loads.
 */
package resources;

import com.solrodor.news.R;

/** String resources of the subscription offer and its entitlements. */
public final class SubscriptionStrings {
  /**
   * Entitlement texts come in title and subtitle pairs named by feature, such as ad_free, men_edit
   * or puzzles. SubscriptionDrawables has icons named for most of them, with the ad-free icon
   * named no_ad.
   */
  public static int entitlement_title_ad_free = R.string.entitlement_title_ad_free;
  public static int entitlement_subtitle_ad_free = R.string.entitlement_subtitle_ad_free;
  public static int entitlement_title_men_edit = R.string.entitlement_title_men_edit;
  public static int entitlement_subtitle_men_edit = R.string.entitlement_subtitle_men_edit;
  public static int entitlement_title_exclusive_offers = R.string.entitlement_title_exclusive_offers;
  public static int entitlement_subtitle_exclusive_offers = R.string.entitlement_subtitle_exclusive_offers;
  public static int entitlement_title_news_digest = R.string.entitlement_title_news_digest;
  public static int entitlement_subtitle_news_digest = R.string.entitlement_subtitle_news_digest;
  public static int entitlement_title_puzzles = R.string.entitlement_title_puzzles;
  public static int entitlement_subtitle_puzzles = R.string.entitlement_subtitle_puzzles;
  public static int entitlement_title_text_to_speech = R.string.entitlement_title_text_to_speech;
  public static int entitlement_subtitle_text_to_speech = R.string.entitlement_subtitle_text_to_speech;
  public static int entitlement_title_unlimited_articles = R.string.entitlement_title_unlimited_articles;
  public static int entitlement_subtitle_unlimited_articles = R.string.entitlement_subtitle_unlimited_articles;
  /**
   * Plan texts: a monthly text and a yearly text, the monthly label, and the annual label with and
   * without an offer.
   */
  public static int subscription_monthly_text = R.string.subscription_monthly_text;
  public static int subscription_monthly = R.string.subscription_monthly;
  public static int subscription_yearly_text = R.string.subscription_yearly_text;
  /**
   * The offer variant of the annual label sits beside the plain one; SubscriptionStyleables has
   * showOffer and offerText attributes for the package view.
   */
  public static int subscription_annual_with_offer = R.string.subscription_annual_with_offer;
  public static int subscription_annual = R.string.subscription_annual;
}
