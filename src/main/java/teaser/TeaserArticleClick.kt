/*
 * Bundles an article tap for the screens that open articles. The teaser item is rebuilt from the
 * article, so as a data class it equals a list row that holds the same article.
 */
package teaser

import com.jaltevio.domain.model.ArticleUi

/** A tap on an article teaser: the teaser, its position in the list and its article. */
data class TeaserArticleClick(
    val teaserItem: TeaserItem,
    val position: Int,
    val article: ArticleUi,
) {
    /**
     * The stored position is [index], the article's rank among the articles, not the row position
     * that click carries.
     */
    companion object {
        /** The tap [click] on the article teaser that is the [index]th article of its list. */
        fun create(click: TeaserAdapterClick, index: Int, article: ArticleUi): TeaserArticleClick =
            TeaserArticleClick(TeaserItem.Article(article), index, article)
    }
}
