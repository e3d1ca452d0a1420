/*
 * Re-exposes the podcast string ids as plain static int fields, each copied from R when the class
 * loads and read at run time rather than inlined.
 */
package res;

import com.solrodor.news.R;

/** String resources of the podcast screens. */
public final class StringRes2 {
  public static int label_play_episode = R.string.label_play_episode;
  public static int label_pause_episode = R.string.label_pause_episode;
  public static int label_episodes = R.string.label_episodes;
  public static int label_explicit = R.string.label_explicit;
  public static int label_information = R.string.label_information;
  public static int label_published = R.string.label_published;
  public static int label_length = R.string.label_length;
}
