/*
 * Saves an article's engagement through the DAO.
 */
package engagement

import com.jaltevio.domain.model.ArticleUi
import engagement.data.ArticleEngagementDao

/** Records the reader's engagement with an article in the articleEngagement table: saving it. */
class ArticleEngagementTracker(private val engagementDao: ArticleEngagementDao) {
    fun track(article: ArticleUi) {
        // A null heading is stored as an empty string.
        engagementDao.markSaved(article.articleId, article.heading.orEmpty())
    }
}
