/*
 * Holds the generated R.layout values of five screens in static fields. The fields are set once
 * when the class loads and are not final.
 */
package app.consent;

import com.solrodor.news.R;

/** Layouts of the my-account and privacy screens, as aapt assigns them. */
public final class LayoutIds {
  public static int fragment_developer_options = R.layout.fragment_developer_options;
  public static int developer_options_dialog_view = R.layout.developer_options_dialog_view;
  public static int fragment_profile = R.layout.fragment_profile;
  public static int fragment_my_account = R.layout.fragment_my_account;
  public static int us_privacy_consent_form = R.layout.us_privacy_consent_form;
}
