package navigation

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger

/** The flows that screens ask the activity to open. */
sealed class FlowEvents {
    /** The page of one topic, under [title]; [position] is where the list that opened it stood. */
    data class Topic(val topicKey: String, val title: String, val position: Int = 0) : FlowEvents()

    /** One article; [isPremium] when it came from a premium teaser. */
    data class Article(val article: ArticleUi, val isPremium: Boolean, val origin: String) : FlowEvents()

    /** The articles of [articleIds], opened at [startAt]. */
    data class ArticleList(
        val articleIds: List<String>,
        val isPremium: Boolean,
        val startAt: Int,
        val origin: String,
    ) : FlowEvents()

    /** Sign-in, asked for from [eventOrigin], opening at [authEntry] when one is given. */
    data class SsoEvent(val eventOrigin: SsoEventOrigin, val authEntry: AuthEntry? = null) : FlowEvents()

    /** The subscription offer, for [trigger]. */
    data class SubscriptionRequested(val trigger: SubscriptionTrigger) : FlowEvents()

    /** The edit flow: the reader's choice of topics. */
    data object ToFlow : FlowEvents()
}
