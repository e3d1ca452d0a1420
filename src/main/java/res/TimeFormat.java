/*
 * Re-exposes the reset and term time string ids as static fields.
 */
package res;

import com.solrodor.news.R;

/** The metered paywall's time texts. */
public final class TimeFormat {
  public static int reset_time = R.string.reset_time;
  public static int term_time = R.string.term_time;
}
