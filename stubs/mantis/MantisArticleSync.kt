// Stand-in for the Mantis content-classification service, which can't be had here: the articles
// sent to it are kept in memory, and their metadata is what the app knows of them (topic, tags).
package mantis

import app.data.ArticleDataSource
import app.data.ArticleSyncService
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jaltevio.domain.model.ArticleUi
import java.util.concurrent.ConcurrentHashMap

class MantisArticleSync(private val articles: ArticleDataSource) : ArticleSyncService {
    private val metadata = ConcurrentHashMap<String, JsonObject>()

    override suspend fun syncAllArticles() = syncNewArticles(articles.getAllArticles())

    override suspend fun syncNewArticles(articleIdList: List<ArticleUi>) {
        articleIdList.forEach { article ->
            metadata[article.articleId] = JsonObject().apply {
                addProperty("id", article.articleId)
                addProperty("topic", article.topic)
                add("tags", JsonArray().apply { article.tags.forEach { add(it.name) } })
            }
        }
    }

    override suspend fun getMetadataJson(articleId: String): JsonObject? = metadata[articleId]
}
