/*
 * Re-exposes the podcast image height dimension id as a static field.
 */
package res;

import com.solrodor.news.R;

/** Dimension resources of the podcast screens. */
public final class DimenRes {
  public static int podcastImageHeight = R.dimen.podcastImageHeight;
}
