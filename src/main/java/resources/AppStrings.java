/*
 * Gathers string ids used across screens into static int fields. Each field is copied from R when
 * the class loads, so Java and Kotlin callers can refer to these ids through this class without
 * importing the app's R class. The fields are grouped by screen or feature.
 */
package resources;

import com.solrodor.news.R;

/** String resources shared across the app's screens. */
public final class AppStrings {
  public static int app_name = R.string.app_name;
  public static int loading_articles_bottom_text = R.string.loading_articles_bottom_text;
  /**
   * The podcast error strings split between a connection problem and an unknown one, and between
   * loading episodes, loading a podcast and starting playback.
   */
  public static int error_podcast_unknown_description_text = R.string.error_podcast_unknown_description_text;
  public static int button_connection_retry = R.string.button_connection_retry;
  public static int error_podcast_load_episodes = R.string.error_podcast_load_episodes;
  public static int error_podcast_load_podcast = R.string.error_podcast_load_podcast;
  public static int error_podcast_no_connection_description_text = R.string.error_podcast_no_connection_description_text;
  public static int error_podcast_play_no_connection = R.string.error_podcast_play_no_connection;
  public static int trinity_mirror_error_generic_error = R.string.trinity_mirror_error_generic_error;
  public static int article_detail_time_format = R.string.article_detail_time_format;
  public static int offline_text = R.string.offline_text;
  /**
   * Highlight strings for the privacy and terms parts of registration.
   */
  public static int registration_privacy_highlight = R.string.registration_privacy_highlight;
  public static int registration_terms_highlight = R.string.registration_terms_highlight;
  /**
   * Titles and subtitles come in pairs named by feature, such as title_commenting with
   * subtitle_commenting. ValueProposition holds its title and subtitle as String, so these ids
   * must be resolved through a Context before one is built.
   */
  public static int value_proposition_register_title_commenting = R.string.value_proposition_register_title_commenting;
  public static int value_proposition_register_subtitle_commenting = R.string.value_proposition_register_subtitle_commenting;
  public static int value_proposition_register_title_personalise = R.string.value_proposition_register_title_personalise;
  public static int value_proposition_register_subtitle_personalise = R.string.value_proposition_register_subtitle_personalise;
  public static int value_proposition_register_title_read_later = R.string.value_proposition_register_title_read_later;
  public static int value_proposition_register_subtitle_read_later = R.string.value_proposition_register_subtitle_read_later;
  public static int value_proposition_register_title_share_app = R.string.value_proposition_register_title_share_app;
  public static int value_proposition_register_subtitle_share_app = R.string.value_proposition_register_subtitle_share_app;
  public static int value_proposition_register_title_my_news = R.string.value_proposition_register_title_my_news;
  public static int value_proposition_register_subtitle_my_news = R.string.value_proposition_register_subtitle_my_news;
  public static int value_proposition_register_title_saved_articles = R.string.value_proposition_register_title_saved_articles;
  public static int value_proposition_register_subtitle_saved_articles = R.string.value_proposition_register_subtitle_saved_articles;
  /**
   * Validation messages for a field left empty and for two values that don't match.
   */
  public static int trinity_mirror_error_not_empty = R.string.trinity_mirror_error_not_empty;
  public static int trinity_mirror_error_not_maching_value = R.string.trinity_mirror_error_not_maching_value;
  /**
   * The consent form's message, with its privacy policy and terms strings.
   */
  public static int ccpa_consent_form_message = R.string.ccpa_consent_form_message;
  public static int ccpa_consent_form_privacy_policy = R.string.ccpa_consent_form_privacy_policy;
  public static int ccpa_consent_form_terms = R.string.ccpa_consent_form_terms;
}
