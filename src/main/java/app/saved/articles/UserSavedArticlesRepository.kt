/*
 * Stores saved article ids per signed-in user in the DAO and maps the saved rows to UI articles.
 * The user id is read from the session's cached user on every call, so a sign-out takes effect at
 * once. Saving or removing also deletes those articles from the article store.
 */
package app.saved.articles

import app.auth.SessionManager
import app.data.ArticleDataSource
import app.savedarticles.SavedArticlesDao
import article.ArticleMapper
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get
import com.jaltevio.domain.model.ArticleUi

/**
 * The signed-in user's saved articles; with nobody signed in there are none to list or change. A save
 * or removal tells the lists that show the articles to read them again, as marking one read does.
 */
class UserSavedArticlesRepository(
    private val savedArticlesDao: SavedArticlesDao,
    private val sessionManager: SessionManager,
    private val articles: ArticleDataSource,
) : SavedArticlesRepository {

    /**
     * Null when the cached-user lookup is an Err, because get turns an Err into null, or when
     * there is no user.
     */
    private val userId: String? get() = sessionManager.getCachedUser().get()?.userId

    override suspend fun saveArticles(articleIds: List<String>) {
        userId?.let { savedArticlesDao.insertAll(articleIds, it) }
        // Runs even with nobody signed in, since it is outside the let.
        articles.deleteArticles(articleIds)
    }

    override suspend fun removeArticles(articleIds: List<String>) {
        userId?.let { savedArticlesDao.removeAll(articleIds, it) }
        articles.deleteArticles(articleIds)
    }

    override suspend fun getSavedArticles(): Result<List<ArticleUi>, Throwable> {
        val user = userId ?: return Err(IllegalStateException("Nobody is signed in"))
        // Rows without an article are dropped; for example, three saved rows, one with no
        // articleDbo, give two articles.
        return Ok(savedArticlesDao.getForUser(user).mapNotNull { it.articleDbo }.map { ArticleMapper.toArticleUi(it, SAVED_ARTICLES, true) })
    }

    /**
     * Zero with nobody signed in, not an error as in getSavedArticles.
     */
    override fun getSavedCount(): Int = userId?.let { savedArticlesDao.getForUser(it).size } ?: 0

    private companion object {
        const val SAVED_ARTICLES = "savedArticles"
    }
}
