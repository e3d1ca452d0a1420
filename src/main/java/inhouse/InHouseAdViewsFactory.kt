package inhouse

import android.view.View

/** Makes the app's own advert views, shown in a slot that the ad service left empty. */
interface InHouseAdViewsFactory {
    fun create(): View
}
