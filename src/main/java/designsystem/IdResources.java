/*
 * Re-exposes six R.id values as fields; a view made in code with one of these ids can later be
 * found by that id like an inflated one.
 */
package designsystem;

import com.solrodor.news.R;

/** View ids that the article views give the views they make in code. */
public final class IdResources {
  public static int btnArticleDetailTag = R.id.btnArticleDetailTag;
  public static int ivOverFlowing = R.id.ivOverFlowing;
  public static int lblImageContentCaption = R.id.lblImageContentCaption;
  public static int lblImageContentCredit = R.id.lblImageContentCredit;
  public static int lblOverFlowingFullWidth = R.id.lblOverFlowingFullWidth;
  public static int llOverFlowingParagraphs = R.id.llOverFlowingParagraphs;
}
