/*
 * Realm-backed ContentDao. The get-all reads copy every row of a type into a list, and the lookups
 * query by id and return the first match or null.
 */
package app.content

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.GalleryContentDbo
import com.jaltevio.data.news.db.content.twitter.TwitterContentDbo
import io.realm.kotlin.Realm
import org.mongodb.kbson.BsonObjectId

class RealmContentDao(private val realm: Realm) : ContentDao {
    override fun getAllContents(): List<ContentDbo> = realm.query(ContentDbo::class).find().toList()
    override fun getAllGalleries(): List<GalleryContentDbo> = realm.query(GalleryContentDbo::class).find().toList()
    override fun getAllTwitterContents(): List<TwitterContentDbo> = realm.query(TwitterContentDbo::class).find().toList()

    /**
     * Reads the blocks through the article's content list rather than by querying blocks, so they
     * come back in the article's order. An unknown article id gives an empty list.
     */
    override fun findByArticleId(articleId: String): List<ContentDbo> =
        realm.query(ArticleDbo::class, "id == $0", articleId).first().find()?.content?.toList().orEmpty()

    override fun findById(id: BsonObjectId): ContentDbo? = realm.query(ContentDbo::class, "id == $0", id).first().find()
}
