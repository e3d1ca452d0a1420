package notifications

import android.app.Activity

/**
 * Opens the account dialogs that a teaser list asks for (sign in, or sign out), and asks for the
 * permission to post notifications.
 */
interface NotificationsRepository {
    fun loginAs(activity: Activity)

    fun logout(activity: Activity)

    /** Asks for the notification permission on the first run. */
    suspend fun requestPermission()

    /** Turns notifications on, from the home feed's prompt. */
    fun requestEnable(activity: Activity)

    /** Opens the app's notification settings. */
    fun openSettings(activity: Activity)
}
