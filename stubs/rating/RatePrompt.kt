// Stand-in for the app-rating prompt library (the dialog that asks the user to rate the app in the
// store), which can't be had here: a plain stand-in that keeps the settings it is given and never
// shows the prompt.
package rating

import android.app.Activity

class RatePrompt private constructor() {
    var launchTimes = 0
        private set
    var installDays = 0
        private set
    var remindInterval = 0
        private set
    var title = ""
        private set
    var message = ""
        private set

    fun setLaunchTimes(launchTimes: Int) = apply { this.launchTimes = launchTimes }

    fun setInstallDays(installDays: Int) = apply { this.installDays = installDays }

    fun setRemindInterval(remindInterval: Int) = apply { this.remindInterval = remindInterval }

    fun setDebug(debug: Boolean) = this

    fun setTitle(title: String) = apply { this.title = title }

    fun setMessage(message: String) = apply { this.message = message }

    fun monitor() = Unit

    companion object {
        fun with(activity: Activity): RatePrompt = RatePrompt()

        /** The store's rating dialog can't be shown here. */
        fun showIfMeetsConditions(activity: Activity) = Unit
    }
}
