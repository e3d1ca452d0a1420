/*
 * Re-exposes two article-screen layout ids, a progress dialog view and an overflowing view, as
 * static fields.
 */
package resources;

import com.solrodor.news.R;

/** Layouts of the article screens. */
public final class ArticleLayouts {
  public static int progress_dialog_view = R.layout.progress_dialog_view;
  public static int overflowing_view = R.layout.overflowing_view;
}
