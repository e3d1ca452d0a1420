/*
 * Picks which pager implementation backs a list of articles.
 */
package com.jaltevio.article.ui.wrapper

import app.data.ReadCounter
import com.jaltevio.domain.model.ArticleUi

class ArticlePagerFactory(
    private val articleCounter: ReadCounter
) {

    fun createPager(
        articles: List<ArticleUi>,
        startArticlePosition: Int,
        adSwipeFrequency: Int,
        isOnline: Boolean,
        isSubscribed: Boolean
    ): ArticlePagerHandle {

        // Ads are interleaved only for an unsubscribed reader who is online with a nonzero
        // frequency; for example, a frequency of 0 or a subscriber gets the plain list pager.
        return if (!isSubscribed && isOnline && adSwipeFrequency != 0)
            SwipeInterleavedPager(articles, adSwipeFrequency, startArticlePosition, articleCounter)
        else
            ArticleListPager(articles, startArticlePosition)
    }
}
