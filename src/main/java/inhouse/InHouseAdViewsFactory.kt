/*
 * Inflates a new ad view on each call. With no parent, the layout root's layout parameters are not
 * applied.
 */
package inhouse

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.solrodor.news.R

/** Makes the app's own advert views, shown in a slot that the ad service left empty. */
class InHouseAdViewsFactory(private val context: Context) {
    fun create(): View = LayoutInflater.from(context).inflate(R.layout.in_house_ad, null)
}
