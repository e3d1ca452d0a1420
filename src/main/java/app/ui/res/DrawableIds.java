/*
 * Maps drawable names to int identifiers kept in one class. Four entries are copied from the R
 * class's drawable entries when this class is initialized, and the rest are fixed literals. Every
 * field is public, static and non-final, so none is a constant expression usable as a switch case
 * label, and any code can reassign one, which changes what every later reader sees.
 */
package app.ui.res;

public final class DrawableIds {
  /**
   * These four read R.drawable when DrawableIds is first initialized, so they track whatever
   * values R holds; removing or renaming the matching resource stops this file compiling.
   */
  public static int ic_profile_field_account = com.solrodor.news.R.drawable.ic_profile_field_account;
  public static int ic_profile_field_mail = com.solrodor.news.R.drawable.ic_profile_field_mail;
  public static int ic_profile_field_password = com.solrodor.news.R.drawable.ic_profile_field_password;
  public static int ic_myaccount_default_avatar = com.solrodor.news.R.drawable.ic_myaccount_default_avatar;
  /**
   * From here down the values are int literals fixed at compile time rather than read from R, so
   * changing the resources does not change them.
   */
  public static int tw__action_heart_off_default = 2131231824;
  public static int tw__action_heart_on_default = 2131231825;
  public static int tw__bg_media_badge = 2131231826;
  public static int tw__call_to_action = 2131231827;
  public static int tw__gif_badge = 2131231828;
  public static int tw__ic_gif_badge = 2131231829;
  public static int tw__ic_inline_share = 2131231830;
  public static int tw__ic_logo_blue = 2131231831;
  public static int tw__ic_logo_white = 2131231832;
  public static int tw__ic_play_default = 2131231833;
  public static int tw__ic_play_pressed = 2131231834;
  public static int tw__ic_retweet_dark = 2131231835;
  public static int tw__ic_retweet_light = 2131231836;
  public static int tw__ic_seekbar_bg = 2131231837;
  public static int tw__ic_seekbar_progress_bg = 2131231838;
  public static int tw__ic_seekbar_secondary_bg = 2131231839;
  public static int tw__ic_tweet_photo_error_dark = 2131231840;
  public static int tw__ic_tweet_photo_error_light = 2131231841;
  public static int tw__ic_video_pause = 2131231842;
  public static int tw__ic_video_pause_pressed = 2131231843;
  public static int tw__ic_video_play = 2131231844;
  public static int tw__ic_video_play_pressed = 2131231845;
  public static int tw__ic_video_replay = 2131231846;
  public static int tw__ic_video_replay_pressed = 2131231847;
  public static int tw__like_action = 2131231848;
  public static int tw__player_overlay = 2131231849;
  public static int tw__quote_tweet_border = 2131231850;
  public static int tw__seekbar_thumb = 2131231851;
  public static int tw__share_action = 2131231852;
  public static int tw__video_pause_btn = 2131231853;
  public static int tw__video_play_btn = 2131231854;
  public static int tw__video_replay_btn = 2131231855;
  public static int tw__video_seekbar = 2131231856;
}
