/*
 * Declares a closed set of cases for the article list. Cases with no data are singleton objects,
 * and cases with a payload are data classes. Because the type is sealed, a `when` over it can
 * cover every case without an else branch.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic

sealed class ArticleListAction {

    data object LoadingArticles : ArticleListAction()

    data object ArticlesLoadingFailed : ArticleListAction()

    data class SetCurrentArticle(
        val articleUi: ArticleUi
    ) : ArticleListAction()

    data class SetCurrentPagerPosition(
        val currentPagerPosition: Int
    ) : ArticleListAction()

    /**
     * `topic` is nullable, so this case can also carry no topic.
     */
    data class SetCurrentTopic(
        val topic: Topic?
    ) : ArticleListAction()

    /**
     * Delivers the loaded list and its pager handle together in one value.
     */
    data class Articles(
        val articles: List<ArticleUi>,
        val handle: ArticlePagerHandle
    ) : ArticleListAction()
}
