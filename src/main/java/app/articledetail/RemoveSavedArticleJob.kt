/*
 * Deletes the current article from saved articles by passing its id as a one-item list.
 */
package app.articledetail

import com.jaltevio.domain.model.ArticleUi

class RemoveSavedArticleJob(
    private val executor: ArticleDetailExecutor,
    private val articleUi: ArticleUi,
) {
    suspend operator fun invoke() {
        executor.savedArticlesRepository.removeArticles(listOf(articleUi.articleId))
    }
}
