package teaser

import com.jaltevio.domain.model.ArticleUi

/** A tap on an article teaser: the teaser, its position in the list and its article. */
data class TeaserArticleClick(
    val teaserItem: TeaserItem,
    val position: Int,
    val article: ArticleUi,
)
