package app.ui.res;

/**
 * Identifiers for strings. The short and long relative date formats and the like and liked pairs
 * are separate values. Fields are not final, so callers read them at run time.
 */
public final class StringIds {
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
