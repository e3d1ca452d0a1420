package app.articledetail

import events.AnalyticsEvent
import events.AnalyticsEvents

class RecommendedArticleClickJob(
    private val click: ArticleStore.Action.RecommendedArticleClicked,
) {
    suspend operator fun invoke() {
        // Forwards the click to the article wrapper's bus only, which opens the article; no effect
        // or state change follows.
        AnalyticsEvents.emit(
            AnalyticsEvent.ArticleRequested(
                click.url,
                click.articleId,
                click.referrer,
            ),
        )
    }
}
