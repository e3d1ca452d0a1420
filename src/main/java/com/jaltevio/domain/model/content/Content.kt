package com.jaltevio.domain.model.content

/** One block of an article's body; [type] is the kind the news API gave it. */
sealed class Content {
    abstract val type: String
}

data class ParagraphContent(override val type: String, val text: String) : Content()

/** An image slot; the store keeps no more than its kind. */
data class ImageContent(override val type: String) : Content()

data class GalleryContent(override val type: String, val title: String?, val images: List<ImageContent>) : Content()

data class FactboxContent(override val type: String, val title: String?, val body: String?) : Content()

data class EmbeddedContent(override val type: String, val url: String, val title: String?, val label: String?) : Content()

data class InstagramContent(override val type: String, val id: String, val html: String) : Content()

data class LiveEventContent(override val type: String, val url: String) : Content()

data class VideoContent(override val type: String, val leadMedia: Content?) : Content()
