package feed

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic

/** One followed topic on the home feed, with the articles already held for it. */
data class HomeFeedItem(
    val topic: Topic,
    val articles: List<ArticleUi>,
)
