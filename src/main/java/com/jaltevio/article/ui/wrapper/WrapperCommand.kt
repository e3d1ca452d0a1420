/*
 * Carries the values that link handling passes back to the wrapper.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic

/** What the wrapper's link handling sets in the wrapper's own state. */
sealed class WrapperCommand {
    /** The article to show, with the utm parameters of the link that opened it. */
    data class SetArticleWithUtm(val article: ArticleUi, val utmParams: String?) : WrapperCommand()

    /**
     * Carries only a topic, which may be null.
     */
    data class SetTopicOnly(val topic: Topic?) : WrapperCommand()
}
