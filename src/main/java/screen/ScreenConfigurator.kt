package screen

import android.app.Activity

/** The screen that a tracked page is shown in: the page names its activity when it starts. */
object ScreenConfigurator {
    sealed class Config {
        class ForActivity(val activity: Activity) : Config()
    }

    var configured: Activity? = null
        private set

    fun configure(activity: Activity, config: Config) {
        configured = (config as? Config.ForActivity)?.activity ?: activity
    }
}
