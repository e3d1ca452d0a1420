package app.articledetail

import events.AppEvent
import events.AppEventBus

class RecommendedArticleClickJob(
    private val click: ArticleStore.Action.RecommendedArticleClicked,
) {
    suspend operator fun invoke() {
        // Forwards the click to the app-wide event bus only; no effect or state change follows.
        AppEventBus.publish(
            AppEvent.RecommendedArticleClicked(
                click.url,
                click.articleId,
                click.referrer,
            ),
        )
    }
}
