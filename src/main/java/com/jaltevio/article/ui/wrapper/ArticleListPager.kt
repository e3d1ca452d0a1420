/*
 * Adapts a fixed article list to ArticlePagerHandle with no ads, so pager positions and list
 * indices are the same. scrollToPosition stores the position that both getCurrentPosition and
 * getLastPosition return.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi

class ArticleListPager(
    private val articles: List<ArticleUi>,
    private var startPosition: Int
) : ArticlePagerHandle {
    /**
     * Indexes the list directly, so this never returns null and throws for an out-of-range
     * position.
     */
    override fun getArticle(position: Int): ArticleUi? = articles[position]

    override fun getCurrentPosition() = startPosition

    override fun getLastPosition() = getCurrentPosition()

    override fun scrollToPosition(position: Int) {
        startPosition = position
    }

    override fun isAdAt(position: Int): Boolean = false

    /**
     * Equality and hash both combine the list with the current position, so two pagers match only
     * when both agree.
     */
    override fun hashCode(): Int = articles.hashCode() + getCurrentPosition()

    override fun equals(other: Any?): Boolean {
        return when(val classHandle = other as? ArticleListPager) {
            null -> false
            else -> this.articles == classHandle.articles &&
                    this.getCurrentPosition() == classHandle.getCurrentPosition()
        }
    }

    override fun getItemsCount(): Int = articles.size
}
