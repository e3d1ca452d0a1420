/*
 * Shows TeaserItem rows in a RecyclerView. It diffs each submitted list in the background and
 * leaves row types and holders to the parent TeaserItemAdapter. Each holder's tap flows are
 * collected on the lifecycle owner's scope and re-emitted on this adapter's flows. A shared weak
 * map records which adapter owns each holder, so a holder that moves between lists through a
 * shared pool reports to the list that bound it last. Positions refer to currentList, which
 * changes only once a diff has been applied.
 */
package teaser

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.data.TopicSettingsState
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import teaser.adapter.delegate.TeaserListCallback
import teaser.adapter.holder.TeaserAdvertPlaceholderViewHolder
import teaser.adapter.holder.TeaserArticleViewHolder
import teaser.adapter.holder.TeaserBaseViewHolder
import teaser.adapter.holder.TeaserDiffCallback
import teaser.adapter.holder.TeaserPlacementViewHolder
import teaser.adapter.holder.TeaserTopicViewHolder

/**
 * A teaser list: its rows come from [parent], and the taps on them come out as flows, one per kind
 * of tap, while [lifecycleOwner] lives.
 */
class TeaserListAdapter(
    private val parent: TeaserItemAdapter,
    private val lifecycleOwner: LifecycleOwner,
    isLargeDevice: Boolean,
    inFeedPlacementRepository: TopicSettingsState,
) : RecyclerView.Adapter<TeaserBaseViewHolder>(), TeaserListCallback {

    /**
     * AdapterListUpdateCallback applies each finished diff as item changes on this adapter.
     * TeaserDiffCallback receives this adapter as its TeaserListCallback.
     */
    private val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(TeaserDiffCallback(this)).build(),
    )

    /** The items shown now; a submitted list replaces them once its difference is worked out. */
    val currentList: List<TeaserItem> get() = differ.currentList

    /**
     * Each flow has 8 extra buffer slots and no replay. A tap with no collector is lost, and the
     * relaying collection suspends only when a collector lags 8 events behind.
     */
    private val teaserClicks = MutableSharedFlow<TeaserAdapterEvent>(extraBufferCapacity = 8)
    private val commentClicks = MutableSharedFlow<TeaserAdapterEvent>(extraBufferCapacity = 8)
    private val saveClicks = MutableSharedFlow<TeaserAdapterEvent>(extraBufferCapacity = 8)
    private val tagClicks = MutableSharedFlow<TeaserAdapterEvent>(extraBufferCapacity = 8)
    private val removeAdsClicks = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
    private val dialogs = MutableSharedFlow<TeaserDialogEvent>(extraBufferCapacity = 8)
    private val topicTaps = MutableSharedFlow<TeaserAdapterEvent>(extraBufferCapacity = 8)
    private val placementTaps = MutableSharedFlow<InFeedPlacementClick>(extraBufferCapacity = 8)

    /**
     * Exposed as Flow so that callers collect from these flows and do not emit into them.
     */
    val events: Flow<TeaserAdapterEvent> = teaserClicks
    val commentEvents: Flow<TeaserAdapterEvent> = commentClicks
    val saveEvents: Flow<TeaserAdapterEvent> = saveClicks
    val tagEvents: Flow<TeaserAdapterEvent> = tagClicks
    val removeAdsEvents: Flow<Unit> = removeAdsClicks
    val dialogEvents: Flow<TeaserDialogEvent> = dialogs

    /** The home feed's taps: a topic's end, and its in-feed placements by kind. */
    val topicClicks: Flow<TeaserAdapterEvent> = topicTaps
    /**
     * Each filtered flow is a separate subscriber of placementTaps, so a tap reaches only the
     * flows whose filter it passes. For example, Dismiss reaches only dismissClicks.
     */
    val subscriptionOfferClicks: Flow<InFeedPlacementClick> = placementTaps.filter { it is InFeedPlacementClick.SubscriptionOffer }
    val registrationOfferClicks: Flow<InFeedPlacementClick> = placementTaps.filter { it is InFeedPlacementClick.RegistrationOffer }
    val notificationsClicks: Flow<InFeedPlacementClick> = placementTaps.filter {
        it is InFeedPlacementClick.NotificationsPrompt || it is InFeedPlacementClick.NotificationsSettings
    }
    val whatsAppGroupClicks: Flow<InFeedPlacementClick> = placementTaps.filter { it is InFeedPlacementClick.WhatsAppGroup }
    val dismissClicks: Flow<InFeedPlacementClick> = placementTaps.filter { it is InFeedPlacementClick.Dismiss }

    /** No row of these lists offers a retry or the privacy policy, so these stay silent. */
    val retryClicks: Flow<Unit> = emptyFlow()
    val privacyPolicyClicks: Flow<Unit> = emptyFlow()

    /**
     * A newer submit supersedes a diff that is still running. currentList changes only when the
     * latest diff is applied.
     */
    fun submitList(items: List<TeaserItem>) = differ.submitList(items)

    /**
     * Reads the list that is shown now; a position outside it throws.
     */
    private fun getItem(position: Int): TeaserItem = differ.currentList[position]

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int = parent.getItemViewType(getItem(position))

    /**
     * Connects each holder when it is created, and again on every bind in case another list has
     * taken the holder over since.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TeaserBaseViewHolder =
        parent.createViewHolder(viewGroup, viewType).also(::connect)

    /**
     * Sends the holder's taps to this adapter's flows. Lists share their recycled holders, so a
     * holder that another list made or last showed is taken over here when this list binds it.
     */
    private fun connect(holder: TeaserBaseViewHolder) {
        // A holder this adapter already owns returns early, so rebinding never restarts its
        // collections.
        val owner = owners[holder]
        if (owner?.first === this) return
        // Cancels the previous owner's collections first, so the holder's taps stop going to that
        // list.
        owner?.second?.forEach { it.cancel() }
        // The collections also end when this owner's lifecycle is destroyed, even if no other list
        // claims the holder.
        val scope = lifecycleOwner.lifecycleScope
        // The holder's class decides which tap flows are relayed. Article taps become
        // TeaserAdapterClick with the position the holder reports. The advert and gap holders fall
        // to else and relay nothing.
        owners[holder] = this to when (holder) {
            is TeaserArticleViewHolder -> listOf(
                holder.teaserClicks.onEach { teaserClicks.emit(TeaserAdapterClick(it.position)) }.launchIn(scope),
                holder.commentsClicks.onEach { commentClicks.emit(TeaserAdapterClick(it.position)) }.launchIn(scope),
                holder.savedArticlesClicks.onEach { saveClicks.emit(TeaserAdapterClick(it.position)) }.launchIn(scope),
                holder.tagClicks.onEach { tagClicks.emit(TeaserAdapterClick(it.position)) }.launchIn(scope),
            )
            is TeaserAdvertPlaceholderViewHolder ->
                listOf(holder.selectToRemoveClicks.onEach { removeAdsClicks.emit(Unit) }.launchIn(scope))
            is TeaserTopicViewHolder -> listOf(holder.topicClicks.onEach { topicTaps.emit(it) }.launchIn(scope))
            is TeaserPlacementViewHolder -> listOf(holder.placementClicks.onEach { placementTaps.emit(it) }.launchIn(scope))
            else -> emptyList()
        }
    }

    /**
     * connect runs before bind, so a recycled holder reports to this list before it shows this
     * list's item.
     */
    override fun onBindViewHolder(holder: TeaserBaseViewHolder, position: Int) =
        connect(holder).let { holder.bind(getItem(position), position, emptyList()) }

    override fun onBindViewHolder(holder: TeaserBaseViewHolder, position: Int, payloads: MutableList<Any>) =
        connect(holder).let { holder.bind(getItem(position), position, payloads) }

    fun getTeaserItem(position: Int): TeaserItem = getItem(position)

    /** Whether the row at [position] is an article teaser. */
    fun isTeaser(position: Int): Boolean = getItem(position) is TeaserItem.Article

    /** The grid columns that [item] takes: one each. */
    fun spanFor(item: TeaserItem): Int = 1

    /** The index among the list's articles of the article row at [position]. */
    fun indexOfItem(position: Int): Int = currentList.take(position).count { it is TeaserItem.Article }

    /** The adapter position of list position [position]: the list is shown as it is. */
    fun toAdapterPosition(position: Int): Int = position

    /**
     * Searches all rows by equality and returns the first match; for example, two Spacer rows both
     * resolve to the first one.
     */
    override fun positionOf(item: TeaserItem): Int = currentList.indexOf(item)

    /**
     * A companion member, so one map is shared by every adapter instance, including the lists that
     * trade holders through a shared pool. Weak keys let a discarded holder's entry go with it.
     */
    private companion object {
        /** Which list each holder's taps go to now, with the collections that send them. */
        val owners = WeakHashMap<TeaserBaseViewHolder, Pair<TeaserListAdapter, List<Job>>>()
    }
}
