/*
 * Publishes an effect that asks the page to show the saved-article snackbar.
 */
package com.jaltevio.topic.ui.page

internal class AddSavedArticleAction(private val executor: TopicExecutor) {

    suspend operator fun invoke() {
        executor.publish(TopicPageEffect.ShowSavedArticleSnackbar(show = true))
    }
}
