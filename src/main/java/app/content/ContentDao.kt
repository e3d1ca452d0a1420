package app.content

import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.GalleryContentDbo
import com.jaltevio.data.news.db.content.twitter.TwitterContentDbo

/** The stored article content rows. */
interface ContentDao {
    fun getAllContents(): List<ContentDbo>
    fun getAllGalleries(): List<GalleryContentDbo>
    fun getAllTwitterContents(): List<TwitterContentDbo>
}
