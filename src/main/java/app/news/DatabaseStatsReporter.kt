/*
 * Builds database health reports as lists of label-value rows in two sections. One section counts
 * orphaned records found by the orphaned-data source. The other gives row counts for each stored
 * entity type, read through the topic, article, content, bookmark and topic-config sources. Each
 * section opens with a row that has a label and no value. Every call re-runs all queries, so
 * nothing is kept between reports.
 */
package app.news

import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.GalleryContentDbo
import com.jaltevio.data.news.db.content.twitter.TwitterContentDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import app.article.ArticleDataSource
import app.savedarticles.SavedArticlesDao as BookmarkDao
import app.config.TopicConfigRepository
import app.content.ContentDao
import topic.TopicDao
import dbhealth.DbHealthReporter
import dbhealth.DbHealthRow
import orphaned.OrphanedDataSource

class DatabaseStatsReporter(
    private val topicConfigDataSource: TopicConfigRepository,
    private val topicDao: TopicDao,
    private val articleDao: ArticleDataSource,
    private val contentDao: ContentDao,
    private val bookmarkDao: BookmarkDao,
    private val orphanedDataSource: OrphanedDataSource
) : DbHealthReporter {
    override fun getOrphanedDataStats(): List<DbHealthRow> {
        // Topics, articles and contents are counted by the size of the list each find call
        // returns, while content items come from a separate count call, so the last two rows can
        // differ.
        return listOf(
            DbHealthRow("Orphaned data"),
            DbHealthRow("topics", orphanedDataSource.findOrphanedTopics().size.toString()),
            DbHealthRow("articles", orphanedDataSource.findOrphanedArticles().size.toString()),
            DbHealthRow("contents", orphanedDataSource.findOrphanedContents().size.toString()),
            DbHealthRow("content items", orphanedDataSource.countOrphanedContents().toString())
        )
    }

    override fun getRealmStats(): List<DbHealthRow> {
        // Labels are the simple names of the stored classes, so renaming a class changes the label
        // shown; values are list sizes, e.g. three saved bookmarks yield the value "3".
        return listOf(
            DbHealthRow("Realm"),
            DbHealthRow(ConfigTopicDbo::class.java.simpleName, topicConfigDataSource.allTopics.size.toString()),
            DbHealthRow(NewsTopicDbo::class.java.simpleName, topicDao.getAllNewsTopics().size.toString()),
            DbHealthRow(TagDbo::class.java.simpleName, topicDao.getAllTags().size.toString()),
            DbHealthRow(AuthorDbo::class.java.simpleName, topicDao.getAllAuthors().size.toString()),
            DbHealthRow(ArticleDbo::class.java.simpleName, articleDao.getAllArticles().size.toString()),
            DbHealthRow(ContentDbo::class.java.simpleName, contentDao.getAllContents().size.toString()),
            DbHealthRow(SavedArticlesDbo::class.java.simpleName, bookmarkDao.getAll().size.toString()),
            DbHealthRow(GalleryContentDbo::class.java.simpleName, contentDao.getAllGalleries().size.toString()),
            DbHealthRow(TwitterContentDbo::class.java.simpleName, contentDao.getAllTwitterContents().size.toString())
        )
    }

}
