// Stand-in for the Taboola recommendations SDK, an ad service that can't be had here: a classic
// unit is an empty view that asks for no recommendations, so an article shows no sponsored links.
package com.taboola.android

import android.content.Context
import android.widget.FrameLayout
import com.taboola.android.listeners.TBLClassicListener

object Taboola {
    /**
     * The publisher info is ignored; the SDK registers the publisher with its service.
     */
    fun init(publisherInfo: TBLPublisherInfo) = Unit

    fun getClassicPage(pageUrl: String, pageType: String): TBLClassicPage = TBLClassicPage()
}

class TBLPublisherInfo(val publisherName: String) {
    var apiKey: String = ""
        private set

    fun setApiKey(apiKey: String): TBLPublisherInfo = apply { this.apiKey = apiKey }
}

class TBLClassicPage {
    fun setPageExtraProperties(properties: Map<String, String>): TBLClassicPage = this

    /**
     * Placement, mode, type and listener are ignored, so the listener is never called.
     */
    fun build(context: Context, placement: String, mode: String, placementType: Int, listener: TBLClassicListener): TBLClassicUnit =
        TBLClassicUnit(context)
}

/** The view a placement's recommendations would fill; here it stays empty. */
class TBLClassicUnit(context: Context) : FrameLayout(context) {
    fun fetchContent() = Unit
}
