/*
 * Announces on the app event bus that a topic was added from the recommendation placement, then
 * tells the view through an effect.
 */
package app.articledetail

import events.AppEvent
import events.EventBus as AppEventBus

class PrimaryTagPlacementJob(
    private val executor: ArticleDetailExecutor,
) {
    suspend operator fun invoke() {
        AppEventBus.emit(AppEvent.TopicAdded(AppEvent.Placement.TOPIC_RECOMMENDATION_PLACEMENT))
        executor.dispatchEffect(ArticleStore.Effect.OnTopicAddedFromRecommendationPlacement)
    }
}
