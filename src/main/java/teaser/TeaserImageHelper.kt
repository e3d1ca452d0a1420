package teaser

import com.jaltevio.domain.model.ArticleUi
import images.ImageRatio
import images.ImageRatioResolver

/** The image of a teaser row of [viewType]. */
object TeaserImageHelper {
    /** The ratio that the teaser's image is asked for in. */
    fun findImageRatio(imageRatioResolver: ImageRatioResolver, viewType: Int): ImageRatio? = imageRatioResolver.resolveRatio()

    /** The article's own image URL, or "" when it has none. */
    fun getImageUrl(articleUi: ArticleUi, viewType: Int): String = articleUi.imageUrl.orEmpty()
}
