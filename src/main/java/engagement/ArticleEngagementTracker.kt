package engagement

import com.jaltevio.domain.model.ArticleUi

/** Records the reader's engagement with an article, such as saving it. */
interface ArticleEngagementTracker {
    fun track(article: ArticleUi)
}
