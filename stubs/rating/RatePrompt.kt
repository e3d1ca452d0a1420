// Stand-in for the app-rating prompt library (the dialog that asks the user to rate the app in the
// store), which can't be had here: a plain stand-in that takes its settings and never shows the
// prompt.
package rating

import android.app.Activity

class RatePrompt private constructor() {
    fun setLaunchTimes(launchTimes: Int) = this

    fun setInstallDays(installDays: Int) = this

    fun setRemindInterval(remindInterval: Int) = this

    fun setDebug(debug: Boolean) = this

    fun setTitle(title: String) = this

    fun setMessage(message: String) = this

    /**
     * Records nothing, unlike the library's monitor, which counts launches toward its conditions.
     */
    fun monitor() = Unit

    companion object {
        fun with(activity: Activity): RatePrompt = RatePrompt()

        /** The store's rating dialog can't be shown here. */
        fun showIfMeetsConditions(activity: Activity) = Unit
    }
}
