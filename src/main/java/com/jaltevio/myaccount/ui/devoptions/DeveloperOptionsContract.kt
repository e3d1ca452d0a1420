/*
 * Holds the developer options screen's whole stack: the store contract, an executor that keeps
 * test links in shared preferences, the view model that builds and binds the store, navigation
 * directions, and the list adapter. The executor loads the links on bootstrap and after each
 * change, then dispatches them as a Loading state together with the limit, which the reducer takes
 * as it is. Navigation, dialogs and add results go to the fragment as side effects. Links are
 * stored as one string, one link per line, with title and url split by a tab.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.RecyclerView
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsFragment.Event
import com.solrodor.news.R
import databinding.ItemTestUrlBinding
import kotlinx.coroutines.Dispatchers
import mvi.events

/** A link kept in the developer options to open again, such as a deep link under test. */
data class TestUrl(val url: String, val title: String)

/** The developer options: the kept test links and where the options lead. */
interface DeveloperOptionsContract : Store<Event, DeveloperOptionsContract.State, DeveloperOptionsContract.SideEffect> {
    /**
     * Editing is only the starting state; after bootstrap the executor dispatches Loading with the
     * list and the limit.
     */
    sealed class State {
        data object Editing : State()
        data class Loading(val items: List<TestUrl>, val limit: Int) : State()
    }

    sealed class SideEffect {
        data object NavigateToRemoteConfigs : SideEffect()
        data object NavigateToDbHealth : SideEffect()
        data class ShareChannelId(val intent: Intent) : SideEffect()
        data object ShowTestUrlDialog : SideEffect()
        data class OpenUrl(val url: String) : SideEffect()
        /**
         * Reports the result of an add attempt: the link was invalid, was already kept, or was
         * added.
         */
        data class ClearErrors(val status: UrlStatus) : SideEffect()

        enum class UrlStatus { Exists, Invalid, Added }
    }
}

/** Keeps the test links in [preferences], the newest first and at most [LIMIT]; the channel id shared is the app's installation id. */
class DeveloperOptionsExecutor(
    private val preferences: SharedPreferences,
    private val channelId: () -> String?,
) : CoroutineExecutor<Event, Unit, DeveloperOptionsContract.State, DeveloperOptionsContract.State, DeveloperOptionsContract.SideEffect>() {
    private fun urls(): List<TestUrl> = preferences.getString(KEY, "").orEmpty().lines().filter { it.isNotBlank() }
        .map { line -> TestUrl(url = line.substringAfter('\t'), title = line.substringBefore('\t')) }

    /**
     * Writes at most LIMIT links and drops those past the end. It then re-reads them, so the
     * dispatched state shows exactly what was stored; apply updates the in-memory preferences at
     * once, so the re-read sees the new value.
     */
    private fun save(urls: List<TestUrl>) {
        preferences.edit().putString(KEY, urls.take(LIMIT).joinToString("\n") { "${it.title}\t${it.url}" }).apply()
        dispatch(DeveloperOptionsContract.State.Loading(urls(), LIMIT))
    }

    override fun executeAction(action: Unit) = dispatch(DeveloperOptionsContract.State.Loading(urls(), LIMIT))

    /**
     * Adding checks the format first and then looks for duplicates by url alone, so the same url
     * under another title is still refused as existing.
     */
    override fun executeIntent(intent: Event) = when (intent) {
        is Event.AddIxteTro -> when {
            !URL.matches(intent.url) -> publish(DeveloperOptionsContract.SideEffect.ClearErrors(DeveloperOptionsContract.SideEffect.UrlStatus.Invalid))
            urls().any { it.url == intent.url } -> publish(DeveloperOptionsContract.SideEffect.ClearErrors(DeveloperOptionsContract.SideEffect.UrlStatus.Exists))
            else -> {
                // The new link goes first, with its url as the title when the title is blank; with
                // ten links kept, adding one makes eleven, and save drops the last and oldest.
                save(listOf(TestUrl(intent.url, intent.title.ifBlank { intent.url })) + urls())
                publish(DeveloperOptionsContract.SideEffect.ClearErrors(DeveloperOptionsContract.SideEffect.UrlStatus.Added))
            }
        }
        is Event.RemoveTestUrlClicked -> save(urls().filterNot { it.url == intent.url })
        is Event.TestUrlClicked -> publish(DeveloperOptionsContract.SideEffect.OpenUrl(intent.url))
        Event.AddTestUrlClicked -> publish(DeveloperOptionsContract.SideEffect.ShowTestUrlDialog)
        Event.RemoteConfigsClicked -> publish(DeveloperOptionsContract.SideEffect.NavigateToRemoteConfigs)
        Event.DbHealthClicked -> publish(DeveloperOptionsContract.SideEffect.NavigateToDbHealth)
        // The shared text is the channel id, or an empty string when there is none; the send
        // intent is only built here and goes out as a side effect for the view to handle.
        Event.ShareChannelIdClicked -> publish(
            DeveloperOptionsContract.SideEffect.ShareChannelId(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, channelId().orEmpty()),
            ),
        )
    }

    private companion object {
        /**
         * The preferences key under which the whole list is kept as one string.
         */
        const val KEY = "developer_test_urls"
        /**
         * At most ten links are kept; both save and the adapter cut the list to this size.
         */
        const val LIMIT = 10
        val URL = Regex("^(https?|app)://\\S+$")
    }
}

class DeveloperOptionsViewModel(executor: DeveloperOptionsExecutor) : ViewModel() {
    /**
     * Built with the default store factory; the Unit bootstrap makes the executor load the links
     * once. The reducer returns the message itself, so each dispatched state replaces the old one
     * whole.
     */
    private val store: DeveloperOptionsContract = object : DeveloperOptionsContract,
        Store<Event, DeveloperOptionsContract.State, DeveloperOptionsContract.SideEffect> by DefaultStoreFactory().create(
            name = "DeveloperOptionsStore",
            initialState = DeveloperOptionsContract.State.Editing,
            bootstrapper = SimpleBootstrapper(Unit),
            executorFactory = { executor },
            reducer = Reducer<DeveloperOptionsContract.State, DeveloperOptionsContract.State> { it },
        ) {}

    fun bind(view: DeveloperOptionsFragment, lifecycle: Lifecycle) {
        // Connects view events to the store, and the store's states and labels to the view,
        // between create and destroy of the given lifecycle, on the main thread without a
        // redispatch when already on it.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            view.events bindTo store
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
        }
    }

    /**
     * Disposes the store together with the view model, which ends its executor's work.
     */
    override fun onCleared() = store.dispose()
}

/** Where the developer options lead: remote configs (no screen in this build) and DB health. */
object DeveloperOptionsDirections {
    fun remoteConfigsDirections(): NavDirections = ActionOnlyNavDirections(R.id.actionToRemoteConfigs)

    fun dbHealthDirections(): NavDirections = ActionOnlyNavDirections(R.id.actionToDbHealth)
}

/** Whether a test link leaves the app (a web address) rather than being one of its own. */
object UrlMatchers {
    fun isExternal(url: String): Boolean = url.startsWith("http://") || url.startsWith("https://")
}

/** The kept test links: tapping one opens it, its remove button drops it. */
class IxteTroAdapter : RecyclerView.Adapter<IxteTroAdapter.Holder>() {
    interface Listener {
        fun onRemoveClicked(url: String, title: String)
        fun onUrlClicked(url: String, title: String)
    }

    class Holder(val binding: ItemTestUrlBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Null until setListener is called, so clicks made before then are ignored.
     */
    private var listener: Listener? = null
    private var items: List<TestUrl> = emptyList()

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Keeps at most limit items and redraws the whole list, since no per-item change is worked
     * out.
     */
    fun update(items: List<TestUrl>, limit: Int) {
        this.items = items.take(limit)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemTestUrlBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    /**
     * Listeners are set again on every bind because holders are reused for other items; each click
     * reports the url and title of the item bound at that moment.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.txtTitle.text = item.title
        holder.binding.txtUrl.text = item.url
        holder.binding.root.setOnClickListener { listener?.onUrlClicked(item.url, item.title) }
        holder.binding.btnRemove.setOnClickListener { listener?.onRemoveClicked(item.url, item.title) }
    }
}
