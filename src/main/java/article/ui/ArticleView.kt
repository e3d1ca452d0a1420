/*
 * Declares what the article screen exposes and the models it draws. Click streams for comments,
 * save and tag flow out of the view. showArticle takes the mapped ArticleContent, while
 * showComments updates only the comment area, so the comment state can change without redrawing
 * the whole article.
 */
package article.ui

import teaser.LeadMediaType
import teaser.Subtype
import flow.ClickFlow

interface ArticleView {

    val commentsClicks: ClickFlow<Unit>

    val savedArticleClicks: ClickFlow<Unit>

    val tagClicks: ClickFlow<Unit>

    fun showArticle(teaserArticleModel: ArticleContent)

    fun showComments(
        isAppCommentingEnabled: Boolean,
        areArticleCommentsEnabled: Boolean,
        commentCount: Int
    )

    class ArticleContent(
        val top: ArticleTop,
        val body: ArticleBody,
        val bottom: ArticleBottom,
        val isRead: Boolean
    ) {
        class ArticleTop(
            val imageUrl: String,
            private val authorImageUrl: String?,
            val subtype: Subtype,
            private val leadMediaType: LeadMediaType
        )

        class ArticleBody(
            val headline: String,
            val leadText: String?,
            private val tag: ArticleTag,
            private val megaphone: String?,
            private val articleStyle: String?,
            private val teaserStyle: String?
        ) {
            class ArticleTag(
                private val id: Int,
                val name: String
            ) {
                /**
                 * Returns false only for the -1 id the mapper gives untagged articles.
                 */
                fun hasId(): Boolean {
                    return id != -1
                }
            }
        }

        class ArticleBottom(
            val timestamp: String,
            val comments: Comments,
            val savedArticlesEnabled: Boolean,
            val isSaved: Boolean
        ) {
            data class Comments(
                val isAppCommentingEnabled: Boolean,
                val areArticleCommentsEnabled: Boolean,
                val commentsCount: Int
            ) {
                /**
                 * Both the app switch and the article must allow comments; when either is off, the
                 * mapper also sets commentsCount to -1.
                 */
                val isCommentingVisible: Boolean
                    get() = isAppCommentingEnabled && areArticleCommentsEnabled
            }
        }
    }
}
