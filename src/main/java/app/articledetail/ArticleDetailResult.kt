/*
 * Outcomes of loading an article: its contents with lock and placement flags, one shared failure
 * value for no result after retry or a processing error, or a bootstrap message whose topic key is
 * non-null.
 */
package app.articledetail

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.content.Content

sealed class ArticleDetailResult {
    data class ContentsResult(
        val contents: List<Content>,
        val isArticleLocked: Boolean,
        val displayPrimaryTagPlacement: Boolean,
        val displayWhatsAppPlacement: Boolean,
    ) : ArticleDetailResult()

    data object NoResultAfterRetryOrProcessingError : ArticleDetailResult()

    data class BootstrapMessage(
        val articleUi: ArticleUi,
        val topicKey: String,
        val hasActivePaywall: Boolean,
    ) : ArticleDetailResult()
}
