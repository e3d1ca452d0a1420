package resources;

import com.solrodor.news.R;

/** Dimension resources shared across the app's screens. */
public final class DimenResources {
  public static int placeholder_logo_large_width = R.dimen.placeholder_logo_large_width;
}
