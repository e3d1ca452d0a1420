/*
 * Holds three int identifiers as reassignable public static fields.
 */
package app.ui.res;

public final class TimeIds {
  public static int tw__time_hours = 2131951626;
  public static int tw__time_mins = 2131951627;
  public static int tw__time_secs = 2131951628;
}
