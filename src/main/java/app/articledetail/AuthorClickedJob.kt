/*
 * Looks up the author's topic key in the repository, then dispatches an OpenSingleTopic effect
 * titled with the author's name.
 */
package app.articledetail

import com.jaltevio.domain.model.Author
import kotlinx.coroutines.withContext

class AuthorClickedJob(
    private val author: Author,
    private val executor: ArticleDetailExecutor,
) {
    suspend operator fun invoke() {
        val topicKey = executor.topicRepository.getAuthorKey(author)
        val topic = author.name

        // The lookup runs in the caller's context; only the effect dispatch moves to the main
        // context.
        withContext(executor.mainContext) {
            executor.dispatchEffect(
                ArticleStore.Effect.OpenSingleTopic(
                    topicKey = topicKey,
                    activityTitle = topic,
                ),
            )
        }
    }
}
