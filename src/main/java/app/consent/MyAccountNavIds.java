/*
 * Exposes R.id values of the account screens as plain static int fields. They come as two search
 * fields, then the actionTo ids, then views in name order. None of the fields are final, so any
 * code could reassign one, and every later reader would see the new value.
 */
package app.consent;

import com.solrodor.news.R;

/**
 * Ids of the my-account screens' views and navigation actions, as aapt assigns them from
 * res/values/ids.xml.
 */
public final class MyAccountNavIds {
  public static int title_search_EditText = R.id.title_search_EditText;
  public static int url_search_EditText = R.id.url_search_EditText;
  public static int actionToWebContent = R.id.actionToWebContent;
  public static int actionToProfile = R.id.actionToProfile;
  public static int actionToUsPrivacyDialog = R.id.actionToUsPrivacyDialog;
  public static int actionToDevOptions = R.id.actionToDevOptions;
  public static int actionToArticlesReadHistory = R.id.actionToArticlesReadHistory;
  public static int actionToFeedback = R.id.actionToFeedback;
  public static int actionToMoreInfo = R.id.actionToMoreInfo;
  public static int actionToPreferences = R.id.actionToPreferences;
  /**
   * From here on the fields are listed in alphabetical order, and each one equals the R.id of the
   * same name.
   */
  public static int btnAlreadyVerified = R.id.btnAlreadyVerified;
  public static int btnDarkMode = R.id.btnDarkMode;
  public static int btnLoginOrRegister = R.id.btnLoginOrRegister;
  public static int btnMyDetails = R.id.btnMyDetails;
  public static int btnMyPrivacy = R.id.btnMyPrivacy;
  public static int btnNotifications = R.id.btnNotifications;
  public static int btnOptIn = R.id.btnOptIn;
  public static int btnOptOut = R.id.btnOptOut;
  public static int btnReadingList = R.id.btnReadingList;
  public static int btnSsoMoreInfo = R.id.btnSsoMoreInfo;
  public static int ivHandshake = R.id.ivHandshake;
  public static int ivNotVerifiedIcon = R.id.ivNotVerifiedIcon;
  public static int ivSsoAvatar = R.id.ivSsoAvatar;
  public static int llAccountsView = R.id.llAccountsView;
  public static int space = R.id.space;
  public static int switchNotifications = R.id.switchNotifications;
  public static int tvDoNotSellPersonalData = R.id.tvDoNotSellPersonalData;
  public static int tvMyAccountUserOptionsHeader = R.id.tvMyAccountUserOptionsHeader;
  public static int tvOptOutMessage = R.id.tvOptOutMessage;
  public static int tvSsoEmail = R.id.tvSsoEmail;
  public static int tvSsoLabel = R.id.tvSsoLabel;
  public static int tvSsoNotVerifiedLabel = R.id.tvSsoNotVerifiedLabel;
}
