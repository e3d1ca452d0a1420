/*
 * Shows one line of text for a topic row and turns taps on the row's end into an event that opens
 * that topic. bind records the item it was given, and topicClicks reads that record only when a
 * tap arrives, so a tap always acts on whatever item was bound last.
 */
package teaser.adapter.holder

import android.widget.TextView
import belrabex.coroutines.throttleFirst
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import teaser.R
import teaser.TeaserAdapterEvent
import teaser.TeaserItem
import viewclicks.clicks

/**
 * The home feed's heading of a topic's rows, or the end of them: the end names the topic and opens
 * it when tapped.
 */
class TeaserTopicViewHolder(private val label: TextView) : TeaserBaseViewHolder(label) {
    /**
     * Null until the first bind; a tap before then yields no event.
     */
    private var item: TeaserItem? = null

    override fun bind(item: TeaserItem, position: Int, payloads: List<Any>) {
        this.item = item
        label.text = when (item) {
            is TeaserItem.TopicHeader -> item.name
            is TeaserItem.TopicFooter -> label.context.getString(R.string.home_feed_more_from_topic, item.name)
            else -> ""
        }
    }

    /** Taps on a topic's end, as the topic to open; taps on a heading are not passed on. */
    val topicClicks: Flow<TeaserAdapterEvent>
        get() = label.clicks().throttleFirst(1000L).mapNotNull {
            (item as? TeaserItem.TopicFooter)?.let { TeaserAdapterEvent.OpenTopic(it.key, it.name, bindingAdapterPosition) }
        }
}
