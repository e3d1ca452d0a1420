/*
 * Re-exposes the view ids of article rows as static ints, so Java and Kotlin code can find these
 * views with findViewById.
 */
package resources;

import com.solrodor.news.R;

/** View ids of the article rows. */
public final class ArticleIds {
  /**
   * Ids of the factbox's affiliate, body, sponsorship and title views; ArticleStrings holds
   * factbox labels with matching names.
   */
  public static int article_content_factbox_affiliate = R.id.article_content_factbox_affiliate;
  public static int article_content_factbox_body = R.id.article_content_factbox_body;
  public static int article_content_factbox_sponsorship = R.id.article_content_factbox_sponsorship;
  public static int article_content_factbox_title = R.id.article_content_factbox_title;
  public static int btnAction = R.id.btnAction;
  public static int btnBottomActionBarSave = R.id.btnBottomActionBarSave;
  public static int btnBottomActionBarShare = R.id.btnBottomActionBarShare;
  public static int ivIcon = R.id.ivIcon;
  public static int lblDescription = R.id.lblDescription;
}
