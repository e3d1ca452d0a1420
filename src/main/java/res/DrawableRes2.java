/*
 * Re-exposes the drawable ids of the podcast screens (play, pause, back and the podcast icon) as
 * static fields.
 */
package res;

import com.solrodor.news.R;

/** Drawable resources of the podcast screens. */
public final class DrawableRes2 {
  public static int ic_play_arrow = R.drawable.ic_play_arrow;
  public static int ic_pause_small = R.drawable.ic_pause_small;
  public static int ic_arrow_back_podcast = R.drawable.ic_arrow_back_podcast;
  public static int ic_podcast = R.drawable.ic_podcast;
}
