/*
 * Collects the drawable ids of the article screens and the views they share as static int fields,
 * copied from R when the class loads.
 */
package resources;

import com.solrodor.news.R;

/** Drawable resources of the article screens and the views they share. */
public final class ArticleDrawables {
  /**
   * The app logo without its background.
   */
  public static int ic_app_logo_no_background = R.drawable.ic_app_logo_no_background;
  public static int ic_header_exclusive_offers = R.drawable.ic_header_exclusive_offers;
  /**
   * Auth icons for saved articles, my news, comments and premium.
   */
  public static int ic_auth_saved_article = R.drawable.ic_auth_saved_article;
  public static int ic_auth_my_news = R.drawable.ic_auth_my_news;
  public static int ic_auth_comment = R.drawable.ic_auth_comment;
  public static int ic_auth_premium = R.drawable.ic_auth_premium;
  public static int ic_profile_default_avatar = R.drawable.ic_profile_default_avatar;
  public static int ic_small_check = R.drawable.ic_small_check;
  /**
   * A pair for the save button of the bottom action bar: one for a saved article and one for an
   * unsaved one.
   */
  public static int ic_bottom_action_bar_saved_article = R.drawable.ic_bottom_action_bar_saved_article;
  public static int ic_bottom_action_bar_not_saved_article = R.drawable.ic_bottom_action_bar_not_saved_article;
  public static int ic_article_primary_tag_placement = R.drawable.ic_article_primary_tag_placement;
  public static int ic_article_whatsapp_placement = R.drawable.ic_article_whatsapp_placement;
  public static int ic_small_add = R.drawable.ic_small_add;
  public static int ic_header_saved_articles = R.drawable.ic_header_saved_articles;
  public static int ic_premium_header = R.drawable.ic_premium_header;
  public static int ic_reading = R.drawable.ic_reading;
  public static int ic_recycle_bin = R.drawable.ic_recycle_bin;
  public static int bg_circle = R.drawable.bg_circle;
  public static int article_reading_list = R.drawable.article_reading_list;
}
