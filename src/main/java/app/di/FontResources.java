/*
 * Exposes the Open Sans regular, bold, extra bold, light and condensed font resource ids from R as
 * static fields, so other code reads them by name.
 */
package app.di;

import com.solrodor.news.R;

/**
 * The app's bundled font resources. The files are stand-in copies of DejaVu fonts under the Open
 * Sans names that the code asks for.
 */
public final class FontResources {
  /**
   * Each field takes its R value when the class is initialized.
   */
  public static int open_sans = R.font.open_sans;
  public static int open_sans_bold = R.font.open_sans_bold;
  public static int open_sans_extra_bold = R.font.open_sans_extra_bold;
  public static int open_sans_light = R.font.open_sans_light;
  public static int open_sans_condensed_bold = R.font.open_sans_condensed_bold;
  public static int open_sans_condensed_extra_bold = R.font.open_sans_condensed_extra_bold;
  public static int open_sans_condensed_light = R.font.open_sans_condensed_light;
}
