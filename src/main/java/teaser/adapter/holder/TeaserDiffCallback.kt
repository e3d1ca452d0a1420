/*
 * Tells DiffUtil how teaser list items match: articles by articleId, other items by equality. It
 * then decides whether a matched item's visible content changed, and treats ads and placeholders
 * as unchanged whenever both sides have the same type.
 */
package teaser.adapter.holder

import androidx.recyclerview.widget.DiffUtil
import teaser.adapter.delegate.TeaserListCallback
import teaser.TeaserItem
import teaser.TeaserItem as TeaserListItem

class TeaserDiffCallback(private val syleRioDelegate: TeaserListCallback) :
    DiffUtil.ItemCallback<TeaserListItem>() {

    override fun areItemsTheSame(oldItem: TeaserListItem, newItem: TeaserListItem): Boolean = when {
        // Example: the same articleId with a new commentCount counts as the same item with changed
        // contents, so the row is rebound rather than removed and inserted.
        oldItem is TeaserItem.Article && newItem is TeaserItem.Article -> oldItem.article.articleId == newItem.article.articleId
        else -> oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: TeaserListItem, newItem: TeaserListItem): Boolean = when {
        oldItem is TeaserItem.Article &&
            newItem is TeaserItem.Article -> areArticlesContentsTheSame(oldItem, newItem)

        else -> isSameItemType(oldItem, newItem)
    }

    private fun areArticlesContentsTheSame(
        oldItem: TeaserItem.Article,
        newItem: TeaserItem.Article
    ): Boolean {
        val oldArticle = oldItem.article
        val newArticle = newItem.article
        val isSameTitle = oldArticle.heading == newArticle.heading
        // Compares the delegate's positionOf for each item, so an otherwise identical article
        // whose result differs still counts as changed.
        val isSameIndex =
            syleRioDelegate.positionOf(oldItem) == syleRioDelegate.positionOf(newItem)
        val isSameCommentsCount = oldArticle.commentCount == newArticle.commentCount
        val isSameSaved = oldArticle.isSaved == newArticle.isSaved
        val isSameTag = oldArticle.primaryTag == newArticle.primaryTag

        return isSameTitle && isSameIndex && isSameCommentsCount && isSameSaved && isSameTag
    }

    /**
     * Mixed types, or any type other than Ad and Placeholder, give false.
     */
    private fun isSameItemType(oldItem: TeaserListItem, newItem: TeaserListItem): Boolean =
        oldItem is TeaserItem.Ad && newItem is TeaserItem.Ad ||
            oldItem is TeaserItem.Placeholder && newItem is TeaserItem.Placeholder
}
