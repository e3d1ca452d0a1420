/*
 * Specialises CoverPresenter with a play-arrow icon, takes a ContentCache through a setter after
 * construction, and exposes the inherited articleLightContent to callers outside the class.
 */
package presenter

import android.content.Context
import app.cache.ContentCache
import com.jaltevio.domain.model.content.Content
import com.solrodor.news.R
import cover.CoverPresenter
import images.ImageRatioResolver

/** A video from a video site (YouTube), shown with a play icon; it opens on the video site's page. */
class ArticleCoverPresenterImpl(context: Context, imageRatioResolver: ImageRatioResolver, private val brandColor: Int) :
    CoverPresenter(context, imageRatioResolver) {
    private var contentCache: ContentCache? = null

    override val icon: Int = R.drawable.ic_play_arrow

    fun setContentCache(cache: ContentCache) {
        contentCache = cache
    }

    /**
     * May be null, as the type of articleLightContent allows, so callers must handle that case.
     */
    fun lightContent(): Content? = articleLightContent
}
