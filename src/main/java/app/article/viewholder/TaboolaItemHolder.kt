/*
 * Hosts a Taboola classic unit inside the item container. Each bind builds a unit for the article
 * URL, replaces whatever the container held with it, and starts fetching its content. Clicked item
 * URLs that are non-empty are routed through ArticleLinkHandler with the TABOOLA origin.
 */
package app.article.viewholder

import android.view.ViewGroup
import analytics3.ArticleOrigin
import app.article2.ArticleUrl
import app.navigation.ArticleLinkHandler
import app.checks.DomainChecker
import app.taboola.TaboolaClassicUnitLoader
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

class TaboolaItemHolder(
    itemContainer: ViewGroup,
    private val taboolaController: TaboolaClassicUnitLoader,
    private val domainChecker: DomainChecker
) : ArticleContentViewHolder(itemContainer) {

    val container: ViewGroup = itemContainer

    private fun reportTaboolaItem(urlClicked: String?): Boolean {
        urlClicked?.takeIf { it.isNotEmpty() }?.let {
            ArticleLinkHandler.handle(domainChecker, ArticleUrl(it), it, ArticleOrigin.TABOOLA.value)
        }
        // Returns false whether or not a URL was handed to the link handler.
        return false
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // A null article URL is passed to the loader as an empty string.
        val unit = taboolaController.loadClassicUnit(articleUi.url ?: "") { reportTaboolaItem(it) }
        container.removeAllViews()
        container.addView(unit)
        unit.fetchContent()
    }
}
