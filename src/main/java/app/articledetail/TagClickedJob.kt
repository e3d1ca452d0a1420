/*
 * Opens a topic screen by dispatching OpenSingleTopic with the given key and title, with no lookup
 * or context switch.
 */
package app.articledetail

class TagClickedJob(
    private val executor: ArticleDetailExecutor,
    private val topicKey: String,
    private val activityTitle: String,
) {
    suspend operator fun invoke() {
        executor.dispatchEffect(
            ArticleStore.Effect.OpenSingleTopic(
                topicKey = topicKey,
                activityTitle = activityTitle,
            ),
        )
    }
}
