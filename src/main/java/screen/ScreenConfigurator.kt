/*
 * Gives pages one call to name their activity; configure ignores its arguments.
 */
package screen

import android.app.Activity

/**
 * The screen that a tracked page is shown in: the page names its activity when it starts. Nothing in
 * this build reads it back, so configuring keeps nothing.
 */
object ScreenConfigurator {
    sealed class Config {
        /**
         * activity is a plain parameter, not a property, so no reference to it is kept.
         */
        class ForActivity(activity: Activity) : Config()
    }

    fun configure(activity: Activity, config: Config) = Unit
}
