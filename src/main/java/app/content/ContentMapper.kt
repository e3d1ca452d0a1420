/*
 * Converts a stored block into its domain Content by testing its nullable sub-objects in a fixed
 * order and building from the first one present. Because the first match wins, a block holding
 * both a paragraph and a gallery becomes a paragraph. Ids become hex strings of the stored object
 * ids.
 */
package app.content

import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.EmbeddedContent
import com.jaltevio.domain.model.content.FactboxContent
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.model.content.InstagramContent
import com.jaltevio.domain.model.content.LiveEventContent
import com.jaltevio.domain.model.content.ParagraphContent
import com.jaltevio.domain.model.content.VideoContent

/**
 * The stored block as the screens read it. Blocks whose body the store does not keep (podcasts,
 * tweets, an empty lead media slot) keep only their kind, as an image slot.
 */
fun toContent(content: ContentDbo): Content {
    val type = content.type
    // Every built block except the Instagram one takes this value as its id; the Instagram block
    // keeps the id from its own sub-object.
    val id = content.id.toHexString()
    return content.paragraphContentDbo?.let { ParagraphContent(type, it.body, id) }
        ?: content.instagramContentDbo?.let { InstagramContent(type, it.id, it.html) }
        ?: content.factboxContentDbo?.let {
            // isCommercial is passed twice: once as its string form, "true" or "false", and once
            // as the boolean itself.
            FactboxContent(
                it.sponsorshipType.orEmpty(), it.title, it.body, id,
                it.leadMedia?.let { image -> ImageContent("image", image.id.toHexString(), image.url, image.caption, image.credit) },
                it.isCommercial.toString(), it.sponsorshipName.orEmpty(), it.sponsorshipUrl.orEmpty(), it.isCommercial,
            )
        }
        ?: content.embeddedContentDbo?.let { EmbeddedContent(type, it.url, it.title, it.label, id) }
        ?: toGalleryContent(content)
        ?: content.liveEventContentDbo?.let { LiveEventContent(type, it.url, id) }
        ?: content.videoContentDbo?.let { VideoContent(type, it.leadMedia?.let(::toContent), id, it.duration, it.subType, it.mediaId, it.title) }
        ?: ImageContent(type, id, content.imageContentDbo?.url.orEmpty(), content.imageContentDbo?.caption.orEmpty(), content.imageContentDbo?.credit.orEmpty())
}

/** The block's gallery, or null when it holds none. */
fun toGalleryContent(content: ContentDbo): GalleryContent? =
    content.galleryContentDbo?.let { gallery ->
        GalleryContent(content.type, gallery.title, gallery.images.map { ImageContent("image", it.id.toHexString(), it.url, it.caption, it.credit) }, content.id.toHexString())
    }
