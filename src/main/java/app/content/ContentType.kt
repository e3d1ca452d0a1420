/*
 * Each constant lists the type strings it accepts. matches compares them ignoring case, so
 * "YouTube" matches YOUTUBE_VIDEO and null matches nothing.
 */
package app.content

/** The kinds of media an article's content and lead media name, each by the type strings it goes by. */
enum class ContentType(private vararg val types: String) {
    YOUTUBE_VIDEO("youtube", "youtube_video"),
    JW_VIDEO("jwplayer", "jw_video"),
    VIDEO("video"),
    PHOTO_GALLERY("gallery", "photo_gallery"),
    IMAGE("image");

    fun matches(type: String?): Boolean = types.any { it.equals(type, ignoreCase = true) }
}
