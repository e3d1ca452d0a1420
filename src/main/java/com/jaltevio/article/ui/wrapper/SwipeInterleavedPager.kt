/*
 * Builds one flat pager list that mixes articles with AdMarker entries, one ad per swipeFrequency
 * articles. The phase of that pattern comes from a ReadCounter, so ads continue a cadence started
 * earlier. isAdAt picks ad slots arithmetically from startOffset and period, and the init block
 * uses it to build items. currentIndex holds the pager position, and position holds the index of
 * the article last shown.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import app.data.ReadCounter

internal class SwipeInterleavedPager(
    private val articles: List<ArticleUi>,
    private val swipeFrequency: Int,
    startArticlePosition: Int,
    articleCounter: ReadCounter,
) : ArticlePagerHandle {

    object AdMarker
    private val items: List<Any>

    private val startsWithAd: Boolean

    /**
     * Determines the number of articles between ads. Interleaving frequency of 5(five) will get us rows of:
     * - 5 articles, 1 ad
     * - 5 articles, 1 ad (and so on)
     */
    private val period = swipeFrequency + 1
    private val totalAdCount: Int
    private val startOffset: Int
    private val adsBeforeStart: Int
    private val initialOffset : Int


    private var currentIndex: Int
    var position : Int

    init{
        // The frequency must be positive because it divides the ad counts below.
        require(swipeFrequency > 0) {"Wrong strategy used. Should use DefaultSwipeAdapterHandleStrategy"}

        require(startArticlePosition >= 0 && startArticlePosition < articles.size) {
            "Invalid start article position"
        }

        // A counter already in its full condition starts the interleaving with an offset of one
        startsWithAd = articleCounter.getSize() > 0 && articleCounter.getCount() == swipeFrequency && !articleCounter.isFull()
        // When the counter is not already full, its remaining count becomes the offset that shifts
        // where ads fall.
        initialOffset = when {
            startsWithAd -> 1
            else -> articleCounter.getCount()
        }

        totalAdCount = (articles.size + initialOffset) / swipeFrequency
        adsBeforeStart = (startArticlePosition + initialOffset) / swipeFrequency
        // Example: frequency 5, offset 1, start article 4 gives adsBeforeStart = 5/5 = 1 and
        // startOffset = 4+1+1 = 6. Ads then sit at 0, 6, 12, and article 4 lands at index 5.
        startOffset = startArticlePosition + initialOffset + adsBeforeStart
        items = buildList {
            if (articles.isEmpty()) return@buildList
            for (idx in 0 until (articles.size + totalAdCount)) {
                if (isAdAt(idx)) add(AdMarker)
                else {
                    // Subtracting the markers already added maps the pager index back to an
                    // article index; index 7 after two markers is article 5. The range check skips
                    // slots past the last article.
                    val adCountBeforeArticle = count { it == AdMarker }
                    val realIdx = idx - adCountBeforeArticle
                    if (realIdx in articles.indices) add(articles[realIdx])
                }
            }
        }

        // indexOf returns the first equal entry, so a duplicated article resolves to its earliest
        // occurrence.
        currentIndex = items.indexOf(articles[startArticlePosition])
        position = startArticlePosition
    }

    override fun getArticle(position: Int): ArticleUi? = when (val item = items[position]) {
        is ArticleUi -> item
        else -> null
    }

    override fun getCurrentPosition(): Int = currentIndex

    override fun getLastPosition() : Int = position

    override fun scrollToPosition(position: Int) {
        this.currentIndex = position
        // On an ad slot the article index is left as it was, so getLastPosition keeps reporting
        // the article shown before the ad.
        if(!isAdAt(position)) this.position = articles.indexOf(items[getCurrentPosition()])
    }

    /**
     * mod, unlike %, stays non-negative for positions before startOffset, so the pattern also
     * repeats backward.
     */
    override fun isAdAt(position: Int): Boolean =
        (position - startOffset).mod(period) == 0

    override fun hashCode(): Int {
        return items.hashCode() + swipeFrequency
    }

    override fun equals(other: Any?): Boolean {
        return when (val classHandle = other as? SwipeInterleavedPager) {
            null -> false
            else -> this.swipeFrequency == classHandle.swipeFrequency &&
                    this.items == classHandle.items
        }
    }

    override fun getItemsCount(): Int = items.size


}
