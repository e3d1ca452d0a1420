/*
 * Gives the screen position-based access to articles, whichever pager the factory built.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi

interface ArticlePagerHandle {
    fun getArticle(position: Int): ArticleUi?
    fun getItemsCount(): Int
    fun getLastPosition(): Int
    fun getCurrentPosition(): Int
    fun scrollToPosition(position: Int)
    fun isAdAt(position: Int): Boolean
}
