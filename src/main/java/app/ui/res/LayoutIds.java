/*
 * Holds seven layout identifiers as int literals in public static fields; being non-final, any
 * code can reassign them at run time.
 */
package app.ui.res;

public final class LayoutIds {
  public static int tw__action_bar = 2131624308;
  public static int tw__gallery_activity = 2131624309;
  public static int tw__media_badge = 2131624310;
  public static int tw__player_activity = 2131624311;
  public static int tw__tweet_compact = 2131624312;
  public static int tw__tweet_quote = 2131624313;
  public static int tw__video_control = 2131624314;
}
