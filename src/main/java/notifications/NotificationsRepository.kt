package notifications

import android.app.Activity

/** Opens the account dialogs that a teaser list asks for: sign in, or sign out. */
interface NotificationsRepository {
    fun loginAs(activity: Activity)

    fun logout(activity: Activity)
}
