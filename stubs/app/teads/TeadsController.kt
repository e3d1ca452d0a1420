// Stand-in for the app's Teads video-advert controller, which can't be had here (Teads is an ad
// service): it places the article's in-body advert after its second block and serves no video
// adverts, so the Teads container stays empty and its subscribe button hidden.
package app.teads

import android.view.View
import android.view.ViewGroup
import app.ads.TeadsLayoutHandle
import app.articledetail.ArticleEvent
import app.serial.ClickSubject
import com.jaltevio.domain.model.ArticleUi

/** Where an article's adverts go: the in-body advert after [mpuAfterBlocks] blocks, and whether a video advert follows. */
data class AdvertConfig(val mpuAfterBlocks: Int, val teadsEnabled: Boolean)

class TeadsController {
    fun getAdvertConfig(articleUi: ArticleUi): AdvertConfig = AdvertConfig(mpuAfterBlocks = 2, teadsEnabled = false)

    fun createLayoutHandle(
        adContainer: ViewGroup,
        bannerContainer: ViewGroup,
        btnSubscription: View,
        isAdsEnabled: Boolean,
        isPaywalled: Boolean,
        clicks: ClickSubject<ArticleEvent>,
    ): TeadsLayoutHandle {
        btnSubscription.visibility = View.GONE
        return TeadsLayoutHandle(adContainer, bannerContainer)
    }

    fun release() = Unit
}
