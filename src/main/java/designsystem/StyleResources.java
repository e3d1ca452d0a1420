/*
 * Holds R.style ids as int fields for text appearances and a dialog theme, plus one attribute id.
 */
package designsystem;

import com.solrodor.news.R;

/** Text styles of the design system. */
public final class StyleResources {
  public static int Text_TypographyBodyRegular = R.style.Text_TypographyBodyRegular;
  public static int Text_TypographyCalloutItalic = R.style.Text_TypographyCalloutItalic;
  public static int Text_TypographyCalloutRegular = R.style.Text_TypographyCalloutRegular;
  public static int Text_TypographyCaption = R.style.Text_TypographyCaption;
  public static int Text_TypographyCaption2Regular = R.style.Text_TypographyCaption2Regular;
  public static int Text_TypographyFootnoteRegular = R.style.Text_TypographyFootnoteRegular;
  public static int Text_TypographySubheadBold = R.style.Text_TypographySubheadBold;
  public static int BaseThemeDialog = R.style.BaseThemeDialog;
  /**
   * An R.attr id, not a style id: it names a theme attribute, so the style used is whatever the
   * current theme assigns to it.
   */
  public static int standardTagButtonStyle = R.attr.materialButtonOutlinedStyle;
}
