package res;

import com.solrodor.news.R;

/** String resources of the podcast screens. */
public final class StringRes2 {
  public static int label_play_episode = R.string.label_play_episode;
  public static int label_pause_episode = R.string.label_pause_episode;
}
