/*
 * Declares reads over stored content: every block, every gallery and tweet row, one article's
 * blocks, and a single block by its object id. findById's result is nullable.
 */
package app.content

import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.GalleryContentDbo
import com.jaltevio.data.news.db.content.twitter.TwitterContentDbo
import org.mongodb.kbson.BsonObjectId

/** The stored article content rows. */
interface ContentDao {
    fun getAllContents(): List<ContentDbo>
    fun getAllGalleries(): List<GalleryContentDbo>
    fun getAllTwitterContents(): List<TwitterContentDbo>

    /** The article's body blocks, in order; empty for an article not stored. */
    fun findByArticleId(articleId: String): List<ContentDbo>

    fun findById(id: BsonObjectId): ContentDbo?
}
