/*
 * Keeps the ordered rows an article page shows and rebuilds them from the last setContent call.
 * setContent stores a Source and calls refresh, which derives every row from it. insertTaboola,
 * insertWhatsApp and replaceMoreTags then edit the built list, and the next refresh discards those
 * edits. The advert rows are made once per collection, so the slot getters find them in whatever
 * rows are current. release returns to the placeholder rows.
 */
package app.article.collection

import androidx.recyclerview.widget.RecyclerView
import app.teads.AdvertConfig
import com.jaltevio.article.fragment.adapter.content.ActionBarContent
import com.jaltevio.article.fragment.adapter.content.BottomActionBarContent
import com.jaltevio.article.fragment.adapter.content.BottomSpacingContent
import com.jaltevio.article.fragment.adapter.content.CommentCountContent
import com.jaltevio.article.fragment.adapter.content.ContentBannerAdvert
import com.jaltevio.article.fragment.adapter.content.ContentExtraMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ContentMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ContentTeadsAdvert
import com.jaltevio.article.fragment.adapter.content.ImageCreditContent
import com.jaltevio.article.fragment.adapter.content.LastParagraphSpacingContent
import com.jaltevio.article.fragment.adapter.content.LeadContent
import com.jaltevio.article.fragment.adapter.content.LoadingContent
import com.jaltevio.article.fragment.adapter.content.LockedContent
import com.jaltevio.article.fragment.adapter.content.MoreTagsContent
import com.jaltevio.article.fragment.adapter.content.PrimaryTagPlacementContent
import com.jaltevio.article.fragment.adapter.content.TaboolaFeedItemContent
import com.jaltevio.article.fragment.adapter.content.TaboolaFeedTitleContent
import com.jaltevio.article.fragment.adapter.content.WhatsAppPlacementContent
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.ParagraphContent
import com.jaltevio.domain.model.content.RecommendedArticlesContent
import com.jaltevio.domain.model.content.VideoContent

/**
 * The rows of an article page, built from the article's content: its head (with the lead media,
 * the content's first block when that is an image, gallery or video) and action bar, the body, a
 * locked notice in place of the rest of a locked article, the lead image's credit, the tags or the
 * primary tag's placement, the comment count, the recommended articles and the page's end. Advert
 * slots (a banner after the head, an MPU in the body and one after its end) are rows of their own
 * unless adverts are off ([adsEnabled]) or the reader subscribes ([isSubscriptionEnabled]).
 */
class ContentCollection(
    private val advertConfig: AdvertConfig,
    private val adsEnabled: Boolean,
    private val isSubscriptionEnabled: Boolean,
) {
    /**
     * Both flags are fixed at construction, so a collection either always or never shows advert
     * rows.
     */
    private val showsAdverts get() = adsEnabled && !isSubscriptionEnabled
    /**
     * The same advert objects go back into rows on every refresh. The slot getters and positions
     * look for exactly these objects.
     */
    private val banner = ContentBannerAdvert()
    private val extraMpu = ContentExtraMpuAdvert()
    private val mpu = ContentMpuAdvert(1)
    /**
     * Before any content arrives, the rows are a lead with no media and a loading row.
     */
    private var rows: List<Content> = listOf(LeadContent(null), LoadingContent())
    /**
     * This is null until setContent and again after release. While it is null, refresh builds
     * nothing.
     */
    private var lastSource: Source? = null

    private data class Source(
        val contents: List<Content>,
        val isArticleLocked: Boolean,
        val displayPrimaryTagPlacement: Boolean,
        val displayWhatsAppPlacement: Boolean,
    )

    /**
     * A position outside 0 until getSize() throws IndexOutOfBoundsException.
     */
    operator fun get(position: Int): Content = rows[position]

    fun getSize(): Int = rows.size

    /** The article's own blocks among the rows. */
    fun getCount(): Int = rows.count { it is ParagraphContent || it is ImageContent || it is GalleryContent || it is VideoContent }

    /**
     * This is true before the first setContent and after release, even though rows still holds two
     * placeholder rows.
     */
    fun isEmpty(): Boolean = lastSource == null

    fun setContent(contentList: List<Content>, isArticleLocked: Boolean, displayPrimaryTagPlacement: Boolean, displayWhatsAppPlacement: Boolean) {
        lastSource = Source(contentList, isArticleLocked, displayPrimaryTagPlacement, displayWhatsAppPlacement)
        refresh()
    }

    /** Builds the rows again from the last content set. */
    fun refresh() {
        val source = lastSource ?: return
        // A paragraph as the first block stays in the body, and the lead row then gets null.
        val lead = source.contents.firstOrNull()?.takeIf { it is ImageContent || it is GalleryContent || it is VideoContent }
        // The lead is compared by identity, so only that first block leaves the body. Recommended
        // blocks move to the end of the page.
        val body = source.contents.filter { it !== lead && it !is RecommendedArticlesContent }
        val recommended = source.contents.filterIsInstance<RecommendedArticlesContent>()
        rows = buildList {
            add(LeadContent(lead))
            add(ActionBarContent())
            if (showsAdverts) add(banner)
            if (source.isArticleLocked) {
                // A locked article shows at most its first two body blocks. It gets no MPU, no end
                // rows and no recommended articles, though the banner still shows.
                addAll(body.take(LOCKED_PREVIEW_BLOCKS))
                add(LockedContent(LockedContent.LockedType.PAYWALL))
            } else {
                body.forEachIndexed { index, block ->
                    add(block)
                    // index counts from 0, so with mpuAfterBlocks 3 the MPU follows the third
                    // block. A value of 0, or one larger than the body, places no MPU.
                    if (showsAdverts && index + 1 == advertConfig.mpuAfterBlocks) add(mpu)
                }
                add(LastParagraphSpacingContent())
                (lead as? ImageContent)?.credit?.takeIf { it.isNotEmpty() }?.let { add(ImageCreditContent(it)) }
                // Exactly one of the two tag rows is added, so replaceMoreTags finds a
                // MoreTagsContent only when the placement was off.
                add(if (source.displayPrimaryTagPlacement) PrimaryTagPlacementContent() else MoreTagsContent())
                if (source.displayWhatsAppPlacement) add(WhatsAppPlacementContent())
                add(CommentCountContent())
                add(BottomActionBarContent())
                if (showsAdverts) add(extraMpu)
                if (showsAdverts && advertConfig.teadsEnabled) add(ContentTeadsAdvert())
                addAll(recommended)
            }
            // This row is always last, which insertBeforeEnd depends on when it inserts at size -
            // 1.
            add(BottomSpacingContent())
        }
    }

    /**
     * Advert objects are kept for the next setContent.
     */
    fun release() {
        lastSource = null
        rows = listOf(LeadContent(null), LoadingContent())
    }

    /** Adds Taboola's recommendations before the page's end, once. */
    fun insertTaboola(item: TaboolaFeedItemContent): Boolean = insertBeforeEnd(listOf(TaboolaFeedTitleContent(), item))

    /** Adds the WhatsApp group placement before the page's end, once. */
    fun insertWhatsApp(item: WhatsAppPlacementContent): Boolean = insertBeforeEnd(listOf(item))

    /** Shows the primary tag's placement in place of the tags. */
    fun replaceMoreTags(): Boolean {
        // Replaces only the first MoreTagsContent. It returns false when there is none, for
        // example on a locked article or after an earlier replacement.
        val index = rows.indexOfFirst { it is MoreTagsContent }
        if (index < 0) return false
        rows = rows.toMutableList().apply { set(index, PrimaryTagPlacementContent()) }
        return true
    }

    private fun insertBeforeEnd(items: List<Content>): Boolean {
        // Nothing is added if any new item's id is already a row's id. A repeated call therefore
        // returns false, and so does a partial overlap.
        if (rows.any { row -> items.any { it.id == row.id } }) return false
        // After a refresh this inserts before BottomSpacingContent; on placeholder rows it inserts
        // before LoadingContent.
        rows = rows.toMutableList().apply { addAll(size - 1, items) }
        return true
    }

    // The advert slots: first the banner, second the one after the article's end, third the MPU in
    // the body, each while the article shows it. An advert placed in a slot replaces the one before.
    fun getFirst(): Content? = banner.takeIf { it in rows }

    fun getSecond(): Content? = extraMpu.takeIf { it in rows }

    fun getThird(): Content? = mpu.takeIf { it in rows }

    fun getFirstPosition(): Int = positionOf(banner)

    fun getSecondPosition(): Int = positionOf(extraMpu)

    fun getThirdPosition(): Int = positionOf(mpu)

    /**
     * Returns null instead of NO_POSITION when the MPU is absent, as with a locked article or
     * adverts off.
     */
    fun getAdvertPosition(): Int? = positionOf(mpu).takeIf { it != RecyclerView.NO_POSITION }

    fun getSecondAdvertPosition(): Int? = positionOf(extraMpu).takeIf { it != RecyclerView.NO_POSITION }

    /** The advert row of each slot, placed or not. */
    fun slot(position: Int): Content? = when (position) { 1 -> banner; 2 -> extraMpu; 3 -> mpu; else -> null }

    /**
     * indexOf matches by equals.
     */
    private fun positionOf(row: Content): Int = rows.indexOf(row).takeIf { it >= 0 } ?: RecyclerView.NO_POSITION

    private companion object {
        /** What a locked article shows before the locked notice. */
        const val LOCKED_PREVIEW_BLOCKS = 2
    }
}
