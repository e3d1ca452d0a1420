/*
 * Collects shared dimension ids as static int fields, copied from R when the class loads.
 */
package resources;

import com.solrodor.news.R;

/** Dimension resources shared across the app's screens. */
public final class DimenResources {
  /**
   * Width and height of the large placeholder logo.
   */
  public static int placeholder_logo_large_width = R.dimen.placeholder_logo_large_width;
  public static int placeholder_logo_large_height = R.dimen.placeholder_logo_large_height;
  /**
   * The field name differs from the resource name view_margin_large, so search for either name
   * when tracing where it is used.
   */
  public static int viewMarginLarge = R.dimen.view_margin_large;
  public static int article_detail_content_margin_left = R.dimen.article_detail_content_margin_left;
  public static int article_detail_content_margin_right = R.dimen.article_detail_content_margin_right;
  public static int viewMarginSmall = R.dimen.viewMarginSmall;
  /**
   * Body text metrics: letter spacing, line height, paragraph spacing and size.
   */
  public static int bodyRegularLetterSpacing = R.dimen.bodyRegularLetterSpacing;
  public static int bodyRegularLineHeight = R.dimen.bodyRegularLineHeight;
  public static int bodyRegularParagraphSpacing = R.dimen.bodyRegularParagraphSpacing;
  public static int bodyRegularSize = R.dimen.bodyRegularSize;
  /**
   * Paragraph spacing and size for callout text.
   */
  public static int calloutRegularParagraphSpacing = R.dimen.calloutRegularParagraphSpacing;
  public static int calloutRegularSize = R.dimen.calloutRegularSize;
  /**
   * Gaps of the general error view, in big and extra-big sizes.
   */
  public static int general_error_gap_big = R.dimen.general_error_gap_big;
  public static int general_error_gap_extra_big = R.dimen.general_error_gap_extra_big;
  public static int paragraphVerticalMargin = R.dimen.paragraphVerticalMargin;
  public static int viewMargin = R.dimen.viewMargin;
  public static int error_push_article_dialog_icon = R.dimen.error_push_article_dialog_icon;
}
