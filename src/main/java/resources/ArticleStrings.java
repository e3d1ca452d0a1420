/*
 * Collects the string ids of the article screens as static int fields, copied from R when the
 * class loads.
 */
package resources;

import com.solrodor.news.R;

/** String resources of the article screens. */
public final class ArticleStrings {
  /**
   * Labels for the kinds of factbox backing: advertiser content, affiliate, association,
   * partnership and sponsorship. The view ids for factboxes are in ArticleIds.
   */
  public static int article_content_factbox_advertiser_content = R.string.article_content_factbox_advertiser_content;
  public static int article_content_factbox_affiliate = R.string.article_content_factbox_affiliate;
  public static int article_content_factbox_association_with = R.string.article_content_factbox_association_with;
  public static int article_content_factbox_partnership_with = R.string.article_content_factbox_partnership_with;
  public static int article_content_factbox_sponsored_by = R.string.article_content_factbox_sponsored_by;
  /**
   * Dismiss and retry actions of the push error.
   */
  public static int article_error_push_dismiss = R.string.article_error_push_dismiss;
  public static int article_error_push_retry = R.string.article_error_push_retry;
  /**
   * Lead media texts: an image credit, and the affiliate warning with its tap prompt.
   */
  public static int article_lead_image_credit = R.string.article_lead_image_credit;
  public static int article_lead_media_affiliate_tap_here = R.string.article_lead_media_affiliate_tap_here;
  public static int article_lead_media_affiliate_warning = R.string.article_lead_media_affiliate_warning;
  /**
   * Error dialog texts for a missing article, missing comments and being offline.
   */
  public static int dialog_error_no_article_available = R.string.dialog_error_no_article_available;
  public static int dialog_error_no_article_with_retry = R.string.dialog_error_no_article_with_retry;
  public static int dialog_error_no_comments_available = R.string.dialog_error_no_comments_available;
  public static int dialog_error_user_offline_with_retry = R.string.dialog_error_user_offline_with_retry;
  /**
   * A pair for the save control: one label before saving and one after.
   */
  public static int save_article = R.string.save_article;
  public static int saved_article = R.string.saved_article;
  public static int share_article_title = R.string.share_article_title;
  public static int share_id_type = R.string.share_id_type;
}
