/*
 * Holds the currently bound article and pushes it to the view. bind stores the article, shows the
 * mapped content and then the comment state. refresh repeats only the comment step for the stored
 * article and does nothing before the first bind.
 */
package article.ui

import article.ui.ArticleView.ArticleContent.ArticleBody.ArticleTag
import com.jaltevio.domain.model.ArticleUi

class ArticlePresenter(
    private val view: ArticleView,
    private val articleModelMapper: ArticleModelMapper,
    private val isCommentingEnabled: Boolean
) {
    private var article: ArticleUi? = null

    private fun syncCommentCount(article: ArticleUi) {
        updateCommentCount(
            article.commentCount
        )
    }

    private fun updateCommentCount(commentCount: Int) {
        // Writes the count back into the stored article. Before any bind this is skipped, and
        // commentsEnabled falls back to false.
        this.article?.commentCount = commentCount
        // Unlike map, this passes the count to the view unmasked; the view gets both flags to
        // decide visibility.
        view.showComments(isCommentingEnabled, this.article?.commentsEnabled ?: false, commentCount)
    }

    fun isArticleCommentsEnabled(articleUi: ArticleUi?): Boolean = articleUi?.commentsEnabled ?: false

    fun bind(article: ArticleUi) {
        this.article = article
        view.showArticle(articleModelMapper.map(article))
        syncCommentCount(article)
    }

    fun getTagModel(article: ArticleUi): ArticleTag {
        return articleModelMapper.mapTag(article)
    }

    fun isCommentingEnabled() = isCommentingEnabled

    fun refresh() {
        article?.let { syncCommentCount(it) }
    }
}
