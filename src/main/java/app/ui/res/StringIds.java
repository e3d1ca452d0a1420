/*
 * Collects string identifiers in one class so code can refer to them through StringIds. The first
 * block copies values from the R class's string entries when StringIds is first initialized, so
 * those follow the current resource build, while the second block holds fixed int literals. None
 * of the fields is final, so none is a constant expression usable as a switch case label or
 * annotation value, and any assignment elsewhere changes the value for all later readers.
 */
package app.ui.res;

public final class StringIds {
  /**
   * Each entry here mirrors the R.string field of the same name; renaming or removing that
   * resource needs the matching change here, or this file stops compiling.
   */
  public static int developer_dialog_add_button = com.solrodor.news.R.string.developer_dialog_add_button;
  public static int developer_dialog_cancel_button = com.solrodor.news.R.string.developer_dialog_cancel_button;
  public static int developer_option_url_exist = com.solrodor.news.R.string.developer_option_url_exist;
  public static int developer_option_url_invalid = com.solrodor.news.R.string.developer_option_url_invalid;
  public static int developer_option_url_added = com.solrodor.news.R.string.developer_option_url_added;
  public static int developer_options_title = com.solrodor.news.R.string.developer_options_title;
  public static int developer_options_share_channel_id_title = com.solrodor.news.R.string.developer_options_share_channel_id_title;
  public static int share_app_text = com.solrodor.news.R.string.share_app_text;
  public static int settings_premium_manage = com.solrodor.news.R.string.settings_premium_manage;
  public static int settings_premium_use_premium = com.solrodor.news.R.string.settings_premium_use_premium;
  public static int settings_premium_use_premium_desc_after_login = com.solrodor.news.R.string.settings_premium_use_premium_desc_after_login;
  public static int settings_premium_use_premium_desc = com.solrodor.news.R.string.settings_premium_use_premium_desc;
  public static int settings_premium_member_text = com.solrodor.news.R.string.settings_premium_member_text;
  public static int settings_already_premium_text = com.solrodor.news.R.string.settings_already_premium_text;
  public static int settings_already_premium_desc = com.solrodor.news.R.string.settings_already_premium_desc;
  public static int myaccount_logout = com.solrodor.news.R.string.myaccount_logout;
  public static int myaccount_login = com.solrodor.news.R.string.myaccount_login;
  /**
   * Literal values from here on, not linked to R, so rebuilding the resources leaves them
   * unchanged.
   */
  public static int tw__like_tweet = 2132084009;
  public static int tw__liked_tweet = 2132084010;
  public static int tw__loading_tweet = 2132084011;
  public static int tw__pause = 2132084012;
  public static int tw__play = 2132084013;
  public static int tw__relative_date_format_long = 2132084014;
  public static int tw__relative_date_format_short = 2132084015;
  public static int tw__replay = 2132084016;
  public static int tw__retweeted_by_format = 2132084017;
  public static int tw__share_tweet = 2132084018;
  public static int tw__tweet_content_description = 2132084019;
  public static int tw__tweet_media = 2132084020;
}
