package resources;

import com.solrodor.news.R;

/** String resources shared across the app's screens. */
public final class AppStrings {
  public static int loading_articles_bottom_text = R.string.loading_articles_bottom_text;
  public static int error_podcast_unknown_description_text = R.string.error_podcast_unknown_description_text;
  public static int button_connection_retry = R.string.button_connection_retry;
  public static int error_podcast_load_episodes = R.string.error_podcast_load_episodes;
  public static int error_podcast_load_podcast = R.string.error_podcast_load_podcast;
  public static int error_podcast_no_connection_description_text = R.string.error_podcast_no_connection_description_text;
  public static int error_podcast_play_no_connection = R.string.error_podcast_play_no_connection;
  public static int trinity_mirror_error_generic_error = R.string.trinity_mirror_error_generic_error;
  public static int article_detail_time_format = R.string.article_detail_time_format;
  public static int offline_text = R.string.offline_text;
}
