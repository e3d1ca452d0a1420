/*
 * Holds one flag check; isEnabled always returns true and takes no inputs.
 */
package app.episode.ui;

public final class FeatureFlags {
  public FeatureFlags() {}

  public static boolean isEnabled() {
    return true;
  }
}
