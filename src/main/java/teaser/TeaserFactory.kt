/*
 * Turns a topic's articles into the rows of a teaser list: article teasers with duplicates
 * removed, advert placeholders between them, and an optional trailing spacer.
 */
package teaser

import com.jaltevio.domain.model.ArticleUi
import config.FlavorConfig
import device.DeviceConfig

/** Builds a topic's teaser rows from its articles. */
object TeaserFactory {
    /** An advert slot follows every this many teasers. */
    private const val ADVERT_INTERVAL = 4

    /**
     * One teaser per article (the first of each id), with an advert slot after every
     * [ADVERT_INTERVAL] teasers unless the reader's subscription makes the app ad free. A paywalled
     * topic's teasers are locked for a reader without a subscription. [endWithSpacer] closes the
     * rows with a gap. The rows are the same on every [deviceConfig].
     */
    @Suppress("UNUSED_PARAMETER")
    fun build(
        articles: List<ArticleUi>,
        flavorConfig: FlavorConfig,
        deviceConfig: DeviceConfig,
        isSubscriptionActive: Boolean,
        isTopicPaywalled: Boolean,
        endWithSpacer: Boolean,
    ): List<TeaserItem> {
        // Adverts drop out only when the reader subscribes and the flavour supports subscriptions.
        // Otherwise even subscribers get advert slots.
        val adFree = isSubscriptionActive && flavorConfig.isSubscriptionEnabled()
        val rows = mutableListOf<TeaserItem>()
        // distinctBy keeps the first article of each id, and index counts only the kept articles,
        // so dropped duplicates do not shift the advert spacing.
        articles.distinctBy { it.articleId }.forEachIndexed { index, article ->
            val locked = isTopicPaywalled && !isSubscriptionActive
            rows.add(TeaserItem.Article(if (locked) article.copy(paywallStatus = true) else article))
            // Slots follow the 4th, 8th and later teasers. For example, 9 articles give slots
            // after teasers 4 and 8, and 3 articles give none.
            if (!adFree && (index + 1) % ADVERT_INTERVAL == 0) rows.add(TeaserItem.Placeholder)
        }
        if (endWithSpacer) rows.add(TeaserItem.Spacer)
        return rows
    }
}
