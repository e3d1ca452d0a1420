/*
 * Declares a closed set of screen effects. Loading indicators come as paired show and hide
 * singletons, and each link case carries its target.
 */
package com.jaltevio.article.ui.wrapper

import errors.ArticleError
import com.jaltevio.domain.model.ArticleUi

sealed class ArticleScreenEffect {

    data class ShowError(
        val error: ArticleError
    ) : ArticleScreenEffect()

    /**
     * A single case carries the flag, so enabling and disabling the scrim share one type.
     */
    data class EnableScrim(
        val enable: Boolean
    ) : ArticleScreenEffect()

    data object ShowLoading : ArticleScreenEffect()

    data object HideLoading : ArticleScreenEffect()

    data object ShowArticleLoading : ArticleScreenEffect()

    data object HideArticleLoading : ArticleScreenEffect()

    data class OpenExternalLink(
        val deepLinkUrl: String
    ) : ArticleScreenEffect()

    /**
     * `utmParams` and `referrer` are nullable, so an internal link can be opened without either
     * one.
     */
    data class OpenInternalLink(
        val articleUi: ArticleUi,
        val utmParams: String?,
        val referrer: String?
    ) : ArticleScreenEffect()

    data object OpenUserNameDialog : ArticleScreenEffect()
}
