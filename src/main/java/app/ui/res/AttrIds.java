/*
 * Groups attribute identifiers as public static int fields with literal values. The fields are not
 * final, so they are not compile-time constants: they can't serve as switch case labels or
 * annotation values, and any code may overwrite one and change it for every later reader.
 */
package app.ui.res;

public final class AttrIds {
  public static int contentDescriptionOff = 2130969011;
  public static int contentDescriptionOn = 2130969012;
  public static int state_toggled_on = 2130970127;
  public static int toggleOnClick = 2130970329;
  public static int tw__action_color = 2130970368;
  public static int tw__action_highlight_color = 2130970369;
  public static int tw__container_bg_color = 2130970370;
  public static int tw__frame_layout_aspect_ratio = 2130970371;
  public static int tw__frame_layout_dimension_to_adjust = 2130970372;
  public static int tw__primary_text_color = 2130970373;
  public static int tw__tweet_actions_enabled = 2130970374;
  public static int tw__tweet_id = 2130970375;
}
