/*
 * Every variant except Tagged carries its own display text, while Tagged uses an article tag.
 */
package teaser

import article.ui.ArticleView.ArticleContent.ArticleBody.ArticleTag

/** The label over a teaser's headline: a kind of article with its text, or the article's tag. */
sealed class Subtype {
    data class Label(val text: String) : Subtype()
    data class Premium(val text: String) : Subtype()
    data class Opinion(val text: String) : Subtype()
    data class Live(val text: String) : Subtype()
    data class Breaking(val text: String) : Subtype()
    data class Exclusive(val text: String) : Subtype()
    data class Tagged(val tag: ArticleTag) : Subtype()
}
