/*
 * These are plain event values with no behaviour; the store decides what each one does.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import errors.ArticleError

/** What the article pager's helpers report while it opens an article, for its store to show. */
sealed class WrapperEvent {
    /**
     * Page loading and article loading are separate, each with its own Shown and Hidden event.
     */
    data object LoadingShown : WrapperEvent()
    data object LoadingHidden : WrapperEvent()
    data object ArticleLoadingShown : WrapperEvent()
    data object ArticleLoadingHidden : WrapperEvent()
    data class ErrorShown(val error: ArticleError) : WrapperEvent()
    data class ScrimEnabled(val enabled: Boolean) : WrapperEvent()
    data class OpenExternalLink(val deepLinkUrl: String) : WrapperEvent()
    data object OpenUserNameDialog : WrapperEvent()
    /**
     * utmParams and referrer mirror the wrapper's arguments of the same names.
     */
    data class OpenInternalLink(val articleUi: ArticleUi, val utmParams: String?, val referrer: String?) : WrapperEvent()
}
