/*
 * Defines every kind of row that a teaser list holds, as data classes and objects so that diffing
 * can compare rows by value. The helpers that read articles and ids from a row list live on
 * Placeholder and are imported from there.
 */
package teaser

import ads.AdLoadError
import com.jaltevio.domain.model.ArticleUi

/** The rows of a teaser list: article teasers, and the slots that adverts fill between them. */
sealed class TeaserItem {
    /** An article's teaser. */
    data class Article(val article: ArticleUi) : TeaserItem()

    /** A loaded advert, in the slot of a [Placeholder]. */
    data class Ad(val adView: AdLoadError) : TeaserItem()

    /** A slot that an advert fills once one is loaded. It also holds the helpers over teaser lists. */
    data object Placeholder : TeaserItem() {
        /** The articles of a teaser list, in list order. */
        val List<TeaserItem>.articlesOf: List<ArticleUi>
            get() = filterIsInstance<Article>().map { it.article }

        /** The ids of a teaser list's articles, in list order, as the article pager takes them. */
        fun List<TeaserItem>.toArticleIds(): List<String> = articlesOf.map { it.articleId }
    }

    /** A gap between rows. */
    data object Spacer : TeaserItem()

    /** The home feed's heading of a topic's rows; [position] is its row in the list shown. */
    data class TopicHeader(val name: String, val key: String) : TeaserItem() {
        /**
         * Declared in the body, so it is left out of equals, hashCode and copy. Two headers with
         * the same name and key are equal whatever their position.
         */
        var position: Int = 0
    }

    /** The end of a topic's rows on the home feed, which opens the whole topic. */
    data class TopicFooter(val name: String, val key: String) : TeaserItem()

    /**
     * The rows of the home feed's in-feed placements (feed.FeedPlacementType), each after the topic
     * that the settings give it: notifications, the subscription offer, the header, signing in.
     */
    data object InFeedAds : TeaserItem()

    /**
     * VideoTeaser, MenuTeaser and BreakingTeaser all render as PLACEMENT rows.
     * TeaserPlacementViewHolder maps VideoTeaser to the subscription offer and MenuTeaser to the
     * header.
     */
    data object VideoTeaser : TeaserItem()

    data object MenuTeaser : TeaserItem()

    data object BreakingTeaser : TeaserItem()

    /** Whether opening this teaser needs a subscription: an article behind the paywall does. */
    fun isSubscriptionRequired(): Boolean = this is Article && article.paywallStatus
}
