/*
 * Declares one method that processes an Intent for a given Activity.
 */
package deeplink

import android.app.Activity
import android.content.Intent

interface ActivityIntentHandler {
    fun handleIntent(activity: Activity, intent: Intent)
}
