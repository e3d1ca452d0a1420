/*
 * Reports a feature switch whose isEnabled method is hard-wired to return true.
 */
package app.podcasts;

public final class CompatFlags {

    public static boolean isEnabled() {
        return true;
    }

}
