/*
 * Fills an ArticleCoverView from one content block. The base bind picks the image, falls back to
 * the article's image url, and sets the caption, the credit and the subclass's icon. Subclasses
 * only swap the icon or, for sharing, record the url in the cache from create after the base bind.
 */
package cover

import android.content.Context
import androidx.collection.LruCache
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.VideoContent
import com.solrodor.news.R
import images.ImageRatioResolver

/**
 * Shows an image block in an [ArticleCoverView]: the block's image (a gallery's first, a video's
 * still), caption and credit, with this presenter's [icon] over the image. The bound block is
 * [articleLightContent], which a tap opens.
 */
abstract class CoverPresenter(protected val context: Context, private val imageRatioResolver: ImageRatioResolver) {
    /**
     * Null until the first bind, then the block of the latest bind.
     */
    var articleLightContent: Content? = null
        private set

    protected open val icon: Int? = null

    open fun bind(view: ArticleCoverView, articleUi: ArticleUi, content: Content) {
        articleLightContent = content
        val image = coverImage(content)
        // A null or empty url falls back to articleUi.imageUrl; a gallery with no images gives no
        // image, so the article's image shows.
        view.showImage(image?.url?.takeIf { it.isNotEmpty() } ?: articleUi.imageUrl)
        // Only a gallery's title stands in, and only when its image lacks a caption or there is no
        // image.
        view.setCaption(image?.caption ?: (content as? GalleryContent)?.title)
        view.setCredit(image?.credit)
        view.showIcon(icon)
    }

    private fun coverImage(content: Content): ImageContent? = when (content) {
        is ImageContent -> content
        is GalleryContent -> content.images.firstOrNull()
        is VideoContent -> content.leadMedia as? ImageContent
        else -> null
    }

    companion object {
        /** The covers last shared, by article id: what a share of the same article shows again. */
        fun create(): LruCache<String, String> = LruCache(SHARED_COVERS)

        private const val SHARED_COVERS = 8
    }
}

/** A video played by the app's own video player. */
class JwVideoCoverPresenter(context: Context, imageRatioResolver: ImageRatioResolver, private val flavorCode: String) :
    CoverPresenter(context, imageRatioResolver) {
    override val icon: Int = R.drawable.ic_play_arrow
}

/** A gallery of photos. */
class GalleryCoverPresenter(context: Context, imageRatioResolver: ImageRatioResolver, private val flavorCode: String) :
    CoverPresenter(context, imageRatioResolver) {
    override val icon: Int = R.drawable.ic_fab_gallery
}

/** A single image that the reader can share. */
class ShareCoverPresenter(
    context: Context,
    private val sharedCovers: LruCache<String, String>,
    imageRatioResolver: ImageRatioResolver,
    private val flavorCode: String,
) : CoverPresenter(context, imageRatioResolver) {
    override fun bind(view: ArticleCoverView, articleUi: ArticleUi, content: Content) {
        super.bind(view, articleUi, content)
        (content as? ImageContent)?.url?.let { sharedCovers.put(articleUi.articleId, it) }
        view.showShareIcon()
    }
}
