/*
 * Holds two int identifiers as static fields that any code can reassign.
 */
package app.ui.res;

public final class AnimIds {
  public static int tw__accelerate_cubic = 2130772026;
  public static int tw__slide_out = 2130772027;
}
