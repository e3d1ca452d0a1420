/*
 * The fields hold resource ids, not colours; turning one into a colour needs a Context, for
 * example through ContextCompat.getColor.
 */
package designsystem;

import com.solrodor.news.R;

/**
 * Colour resources of the design system's layers, one per layer and role; the night qualifier
 * gives each its dark value.
 */
public final class ColorResources {
  /**
   * Names follow Layer_Role, and each field maps to the snake-case colour of the same layer and
   * role.
   */
  public static int AlertLayer_Fill = R.color.alert_layer_fill;
  public static int AlertLayer_Foreground = R.color.alert_layer_foreground;
  /**
   * Beyond Fill and Foreground, only the Background, Content, Hint and Surface layers have a
   * HighlightedForeground.
   */
  public static int BackgroundLayer_Fill = R.color.background_layer_fill;
  public static int BackgroundLayer_Foreground = R.color.background_layer_foreground;
  public static int BackgroundLayer_HighlightedForeground = R.color.background_layer_highlighted_foreground;
  public static int BrandLayer_Fill = R.color.brand_layer_fill;
  public static int BrandLayer_Foreground = R.color.brand_layer_foreground;
  public static int CanvasLayer_Fill = R.color.canvas_layer_fill;
  public static int CanvasLayer_Foreground = R.color.canvas_layer_foreground;
  public static int ContentLayer_Fill = R.color.content_layer_fill;
  public static int ContentLayer_Foreground = R.color.content_layer_foreground;
  public static int ContentLayer_HighlightedForeground = R.color.content_layer_highlighted_foreground;
  /**
   * ContentLayer is the only layer with all four roles: Fill, Foreground, HighlightedForeground
   * and MutedForeground.
   */
  public static int ContentLayer_MutedForeground = R.color.content_layer_muted_foreground;
  /**
   * HintLayer has no plain Foreground field, only Fill and HighlightedForeground.
   */
  public static int HintLayer_Fill = R.color.hint_layer_fill;
  public static int HintLayer_HighlightedForeground = R.color.hint_layer_highlighted_foreground;
  /**
   * OpinionLayer has only foreground roles and no Fill.
   */
  public static int OpinionLayer_Foreground = R.color.opinion_layer_foreground;
  public static int OpinionLayer_MutedForeground = R.color.opinion_layer_muted_foreground;
  /**
   * PrimaryLayer pairs its Fill with only a MutedForeground.
   */
  public static int PrimaryLayer_Fill = R.color.primary_layer_fill;
  public static int PrimaryLayer_MutedForeground = R.color.primary_layer_muted_foreground;
  public static int SecondaryLayer_Fill = R.color.secondary_layer_fill;
  public static int SecondaryLayer_Foreground = R.color.secondary_layer_foreground;
  public static int SurfaceLayer_Fill = R.color.surface_layer_fill;
  public static int SurfaceLayer_Foreground = R.color.surface_layer_foreground;
  public static int SurfaceLayer_HighlightedForeground = R.color.surface_layer_highlighted_foreground;
  public static int TertiaryLayer_Fill = R.color.tertiary_layer_fill;
  public static int TertiaryLayer_Foreground = R.color.tertiary_layer_foreground;
}
