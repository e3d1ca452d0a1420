/*
 * Binds to the custom tabs service of a supporting browser and keeps the session it yields, which
 * getCustomTabsIntent uses to build a tab. connect and disconnect bracket a screen's start. open
 * launches the tab, or hands the link to a fallback when no supporting browser exists.
 */
package customtabs

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.appcompat.content.res.AppCompatResources
import links.LinkDispatcherNavigatable

/** Keeps a connection to the browser's custom tabs service while a screen is started, for faster tabs. */
class CustomTabsHelper {
    /**
     * Set only from the service callbacks, so it is null until the service connects.
     */
    var session: CustomTabsSession? = null
        private set
    private var connection: CustomTabsServiceConnection? = null

    fun connect(activity: Activity) {
        // Repeated calls while bound do nothing.
        if (connection != null) return
        // Gives null when no browser supports the service, and then nothing is bound.
        val packageName = CustomTabsClient.getPackageName(activity, null) ?: return
        val newConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                client.warmup(0)
                session = client.newSession(null)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                session = null
            }
        }
        // Kept only on a successful bind, so after a failed one connect can try again.
        if (CustomTabsClient.bindCustomTabsService(activity, packageName, newConnection)) connection = newConnection
    }

    fun disconnect(activity: Activity) {
        // Clearing the fields lets a later connect bind anew.
        connection?.let(activity::unbindService)
        connection = null
        session = null
    }

    companion object {
        /** Opens [uri] in a custom tab, or through [fallback] when no browser offers custom tabs. */
        fun open(activity: Activity, intent: CustomTabsIntent, uri: Uri, fallback: LinkDispatcherNavigatable) {
            // Checked again here, so the fallback is chosen even when connect was never called.
            if (CustomTabsClient.getPackageName(activity, null) != null) {
                intent.launchUrl(activity, uri)
            } else {
                fallback.openLink(activity, uri.toString())
            }
        }
    }
}

object CustomTabsHelpers {
    /** A tab in the app's colours, whose close button is [closeIcon]. */
    fun getCustomTabsIntent(context: Context, session: CustomTabsSession?, @DrawableRes closeIcon: Int, @ColorRes toolbarColor: Int): CustomTabsIntent {
        // Without a session the tab still opens, just without the warmed connection.
        val builder = session?.let { CustomTabsIntent.Builder(it) } ?: CustomTabsIntent.Builder()
        builder.setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder().setToolbarColor(ContextCompat.getColor(context, toolbarColor)).build(),
        )
        // A drawable that does not resolve leaves the default close button.
        AppCompatResources.getDrawable(context, closeIcon)?.let { builder.setCloseButtonIcon(it.toBitmap()) }
        return builder.build()
    }
}
