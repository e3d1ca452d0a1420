/*
 * A single command asks to load an article's content, with an optional topic key.
 */
package app.articledetail

import com.jaltevio.domain.model.ArticleUi

sealed class ArticleDetailCommand {
    data class LoadArticleContent(val articleUi: ArticleUi, val topicKey: String?) : ArticleDetailCommand()
}
