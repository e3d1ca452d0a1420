/*
 * Adds to the article view contract the placing of a card by list index and the showing of a
 * numbered tag.
 */
package app.teaser2

import article.ui.ArticleView
import article.ui.ArticleView.ArticleContent.ArticleBody.ArticleTag

interface TeaserView : ArticleView {

    fun setPosition(index: Int)
    fun showTag(index: Int, tag: ArticleTag)
}
