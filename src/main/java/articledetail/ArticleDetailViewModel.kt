/*
 * Holds the open article and sends a link-opened analytics event for it, but only while the
 * delegated consent flag is set.
 */
package articledetail

import analytics.AnalyticsService
import androidx.lifecycle.ViewModel
import com.jaltevio.domain.model.ArticleUi
import consent.ConsentAware

/**
 * The article the reader has open, across the pages of the article screen, and the reader's
 * engagement with it: following a link out of it, from the recommender's articles or any other.
 */
class ArticleDetailViewModel(
    private val analyticsService: AnalyticsService,
    consent: ConsentAware,
) : ViewModel(), ConsentAware by consent {
    /**
     * Stays null until setCurrentArticle is called; while it is null, nothing is tracked.
     */
    var currentArticle: ArticleUi? = null
        private set

    fun setCurrentArticle(article: ArticleUi?) {
        currentArticle = article
    }

    fun trackEngagement() = track(null)

    fun trackFelizEngagement() = track(FELIZ)

    private fun track(referrer: String?) {
        val article = currentArticle ?: return
        if (consentFlag.get()) {
            // The referrer is null for an ordinary link and FELIZ for the recommender's. For
            // article a1 that gives article_id a1 and referrer feliz.
            analyticsService.trackEvent(EVENT, mapOf("article_id" to article.articleId, "referrer" to referrer))
        }
    }

    private companion object {
        const val EVENT = "article link opened"
        const val FELIZ = "feliz"
    }
}
