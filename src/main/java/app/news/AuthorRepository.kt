/*
 * Answers the blocked-author check by asking the author store whether the numeric author id is
 * marked selected.
 */
package app.news

import app.author.AuthorStore
import app.config.AppConfig
import app.config.TopicConfigRepository
import app.data.AuthorBlockList
import tags.TagRepository
import com.jaltevio.data.news.remote.NewsApi

class AuthorRepository(
    private val authorDao: AuthorStore,
    private val appConfigDataSource: AppConfig,
    private val topicConfigDataSource: TopicConfigRepository,
    private val tagDataSource: TagRepository,
    private val newsApi: NewsApi
) : AuthorBlockList {

    override fun isAuthorBlocked(authorId: String): Boolean {
        // toLong throws NumberFormatException when the id is not a decimal number.
        return authorDao.isAuthorSelected(authorId.toLong())
    }

}
