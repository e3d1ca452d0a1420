/*
 * Exposes the reading-history string ids under this class, for callers that reach them here. Each
 * field is copied from the matching R.string id once, when the class is initialised. Because the
 * fields are not final, they are read at run time rather than inlined into callers as constants.
 */
package ia;

import com.solrodor.news.R;

/** String resources of the reading history. */
public final class IxteTroStrings {
  public static int articles_reading_history = R.string.articles_reading_history;
  public static int articles_reading_history_clear = R.string.articles_reading_history_clear;
  public static int articles_reading_history_no_thanks = R.string.articles_reading_history_no_thanks;
  public static int articles_reading_history_clear_dialog_title = R.string.articles_reading_history_clear_dialog_title;
  public static int articles_reading_history_clear_dialog_message = R.string.articles_reading_history_clear_dialog_message;
  public static int articles_reading_history_empty_title = R.string.articles_reading_history_empty_title;
  public static int articles_reading_history_empty_subtitle = R.string.articles_reading_history_empty_subtitle;
  public static int articles_reading_history_today = R.string.articles_reading_history_today;
  public static int articles_reading_history_yesterday = R.string.articles_reading_history_yesterday;
}
