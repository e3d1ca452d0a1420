/*
 * Declares lookups of orphaned articles, topics and contents, a count of orphaned contents, and
 * one suspending call that deletes them all.
 */
package orphaned

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo

interface OrphanedDataSource {

    fun findOrphanedArticles(): List<ArticleDbo>

    fun findOrphanedTopics(): List<NewsTopicDbo>

    fun findOrphanedContents(): List<ContentDbo>

    suspend fun deleteOrphanedData()

    fun countOrphanedContents(): Int
}
