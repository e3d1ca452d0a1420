/*
 * Carries article requests and their outcomes from screens to the article wrapper over one
 * process-wide shared flow. Producers suspend in emit. Each collector of events() receives only
 * what is emitted while it collects, since nothing is replayed.
 */
package events

import app.model.ArticleResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** What happens to the articles that screens ask for: the article wrapper follows these. */
sealed class AnalyticsEvent {
    /** An article asked for by id arrived from the news API. */
    data class DeepLinkOpened(val articleResult: ArticleResult, val referrer: String?) : AnalyticsEvent()

    /** The article asked for by [articleId] could not be had. */
    data class TrackingEvent(val articleId: String, val throwable: Throwable) : AnalyticsEvent()

    /** A link to another article of the site, tapped in an article. */
    data class ArticleRequested(val deepLinkUrl: String, val articleId: String, val referrer: String) : AnalyticsEvent()

    /** A link that leaves the site, tapped in an article. */
    data class ExternalLinkOpened(val deepLinkUrl: String) : AnalyticsEvent()

    /** The open article is to close when [enabled]. */
    data class ArticleClosed(val enabled: Boolean) : AnalyticsEvent()
}

/** The bus that carries [AnalyticsEvent]s to every open article wrapper. */
object AnalyticsEvents {
    /**
     * Under the default overflow rule, emit suspends once a collector is sixteen events behind.
     * With no collector, an event is dropped at once.
     */
    private val bus = MutableSharedFlow<AnalyticsEvent>(extraBufferCapacity = 16)

    fun events(): SharedFlow<AnalyticsEvent> = bus.asSharedFlow()

    suspend fun emit(event: AnalyticsEvent) = bus.emit(event)
}
