/*
 * Sets up the Taboola SDK each time a loader is constructed and builds classic recommendation
 * units for article pages. Because the init block runs in the constructor, the SDK is always set
 * up before getClassicPage is called. Each unit sends the current dark-theme flag as a page
 * property and passes item clicks on to the caller's lambda.
 */
package app.taboola

import android.content.Context
import com.taboola.android.TBLClassicUnit
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLClassicListener
import screen.ScreenBounds
import config.FlavorConfig

class TaboolaClassicUnitLoader(private val context: Context, flavorConfig: FlavorConfig) {
    init {
        Taboola.init(TBLPublisherInfo("YOUR_PUBLISHER_NAME").setApiKey(flavorConfig.taboolaApiKey()))
    }

    fun loadClassicUnit(pageUrl: String, click: (String?) -> Boolean): TBLClassicUnit {
        return Taboola.getClassicPage(pageUrl, "article")
                .setPageExtraProperties(hashMapOf("darkMode" to ScreenBounds.isDarkTheme(context).toString()))
                .build(context, "Below Article Thumbnails", "thumbnails-feed", 1,
                        object : TBLClassicListener() {
                            override fun onItemClick(placementName: String?, itemId: String?, clickUrl: String?, isOrganic: Boolean, customData: String?): Boolean {
                                // The caller's Boolean is returned unchanged as the listener's
                                // click result, and clickUrl may be null.
                                return click(clickUrl)
                            }
                        })
    }
}
