package resources;

import com.solrodor.news.R;

/** Drawable resources of the article screens and the views they share. */
public final class ArticleDrawables {
  public static int ic_app_logo_no_background = R.drawable.ic_app_logo_no_background;
}
