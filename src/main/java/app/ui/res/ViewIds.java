/*
 * Lists view identifiers as int literals in public static fields. Because the fields are not final
 * they are not compile-time constants, so they can't label switch cases, and a reassignment
 * anywhere changes the value every later reader gets.
 */
package app.ui.res;

public final class ViewIds {
  public static int bottom_separator = 2131427541;
  public static int call_to_action_view = 2131427657;
  /**
   * Like every field here, height (and width below) holds a fixed int identifier, not a size
   * computed at run time.
   */
  public static int height = 2131428122;
  public static int quote_tweet_holder = 2131428723;
  public static int tw__aspect_ratio_media_container = 2131429127;
  public static int tw__author_attribution = 2131429128;
  public static int tw__current_time = 2131429129;
  public static int tw__duration = 2131429130;
  public static int tw__entity_index = 2131429131;
  public static int tw__gif_badge = 2131429132;
  public static int tw__progress = 2131429133;
  public static int tw__state_control = 2131429134;
  public static int tw__tweet_action_bar = 2131429135;
  public static int tw__tweet_author_avatar = 2131429136;
  public static int tw__tweet_author_full_name = 2131429137;
  public static int tw__tweet_author_screen_name = 2131429138;
  public static int tw__tweet_like_button = 2131429139;
  public static int tw__tweet_media_badge = 2131429140;
  public static int tw__tweet_retweeted_by = 2131429141;
  public static int tw__tweet_share_button = 2131429142;
  public static int tw__tweet_text = 2131429143;
  public static int tw__tweet_timestamp = 2131429144;
  public static int tw__twitter_logo = 2131429145;
  public static int tw__video_duration = 2131429146;
  public static int tw__view_pager = 2131429147;
  public static int tweet_media_view = 2131429148;
  public static int video_control_view = 2131429178;
  public static int video_progress_view = 2131429181;
  public static int video_view = 2131429184;
  public static int width = 2131429218;
}
