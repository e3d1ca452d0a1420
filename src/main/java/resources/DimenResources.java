package resources;

import com.solrodor.news.R;

/** Dimension resources shared across the app's screens. */
public final class DimenResources {
  public static int placeholder_logo_large_width = R.dimen.placeholder_logo_large_width;
  public static int placeholder_logo_large_height = R.dimen.placeholder_logo_large_height;
  public static int viewMarginLarge = R.dimen.view_margin_large;
  public static int article_detail_content_margin_left = R.dimen.article_detail_content_margin_left;
  public static int article_detail_content_margin_right = R.dimen.article_detail_content_margin_right;
}
