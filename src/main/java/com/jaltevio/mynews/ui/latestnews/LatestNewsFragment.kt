/*
 * Shows a personalised news feed as a grid of teasers, draws whole-screen states pushed by a view
 * model, and turns user actions into LatestNewsEvent intents. The view model is bound in
 * onViewCreated and calls render with State2 values. It also sends one-shot effects through
 * sideEffect, which navigate, show a snackbar or re-bind single rows. Every intent, whether from a
 * lifecycle callback, a button or an adapter event flow, goes through one relay that observers
 * reach through events. Scroll position has two stores: savedScrollPosition, set from instance
 * state, tag navigation and fragment results, and the activity-scoped scrollPositionStore, written
 * in onStop. restoreScrollPosition reads both after each content submission.
 */
package com.jaltevio.mynews.ui.latestnews

import analytics3.ArticleOrigin as ContentSource
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.solrodor.news.R.string as Strings
import mvilifecycle.lifecycleOf as binderLifecycle
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.sharedui.view.GeneralErrorView
import config.FlavorConfig
import com.solrodor.news.R.bool as Bools
import com.solrodor.news.R.dimen as Dimens
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentLatestNewsBinding
import extensions.gone as hide
import util.AnalyticsHelper
import util.isValidPosition
import extensions.visible as show
import extensions.viewBinding
import time.TimeFormatter
import images.ImageRatioResolver
import animation.AdapterWrapper as FloatingAdapter
import animation.AnimatedDecorator as FloatingAnimationAdapter
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber as AppLogger
import snackbar.SnackbarHelper as Snackbars
import mvi.PresenterContract as IntentSource
import mvi.ViewContract
import com.jaltevio.mynews.R.layout as Layouts
import com.jaltevio.mynews.ui.latestnews.LatestNewsViewModel2 as LatestNewsFeature
import navigation.BaseNavigationFragment as LatestNewsBaseFragment
import navigation.FlowEvents as Destination
import network.NetworkChecker
import notification.NotificationsRepository
import app.callbacks.Disposable
import app.callbacks.Observer
import app.serial.ClickSubject
import app.serial.Subjects
import app.data.UserSession as ConfigRepository
import app.data.TopicSettingsState as InFeedPlacementRepository
import app.ui.ScrollPositionViewModel
import teaser.TeaserAdapterBase as BaseSyleRio
import teaser.TeaserListConfig as SyleRioCallbacks
import teaser.TeaserListAdapter
import teaser.TeaserItemAdapter as TeaserListCallback
import teaser.InFeedPlacementClick
import teaser.TeaserAdapterClick as SyleRioClick
import teaser.TeaserAdapterEvent as SyleRioEvent
import teaser.TeaserArticleClick
import teaser.TeaserItem
import com.solrodor.news.R.integer as Integers
import teaserlist.TeaserListView

/**
 * Hilt supplies the injected fields before onViewCreated runs. As ViewContract the fragment
 * receives states through render, and as IntentSource it hands out its intent stream through
 * events.
 */
@AndroidEntryPoint
class LatestNewsFragment :
    LatestNewsBaseFragment(Layouts.fragment_latest_news),
    ViewContract<LatestNewsFeature.State2>,
    IntentSource<LatestNewsEvent> {
    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var imageRatioResolver: ImageRatioResolver

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var timeFormatter: TimeFormatter

    @Inject
    lateinit var notificationsRepository: NotificationsRepository

    @Inject
    lateinit var inFeedPlacementRepository: InFeedPlacementRepository

    @Inject
    lateinit var networkChecker: NetworkChecker

    /**
     * The binding exists only while the fragment has a view, which is why onStop and the posted
     * scroll blocks check view != null before they touch it.
     */
    private val binding by viewBinding(FragmentLatestNewsBinding::bind)
    /**
     * Scoped to the activity, so the stored position outlives this fragment's view. onStop writes
     * it, and restoreScrollPosition reads it only while savedScrollPosition is null, then clears
     * it.
     */
    private val scrollPositionStore: ScrollPositionViewModel by activityViewModels()
    private val viewModel: LatestNewsViewModel by viewModels()
    /**
     * Every intent goes through this relay, both from the fragment's own callbacks and from render
     * for the Init state. Observers get it through events.
     */
    private val userIntentRelay: ClickSubject<LatestNewsEvent> = Subjects.create()
    /**
     * These are read lazily from resources on first use, so the fragment must be attached by then.
     * The same values feed the grid layout manager and the adapter callbacks.
     */
    private val spanCount by lazy { resources.getInteger(Integers.teaser_list_span_count) }
    private val largeTeaserSpanSize by lazy { resources.getInteger(Integers.teaser_list_span_size_large_teaser) }
    private val smallTeaserSpanSize by lazy { resources.getInteger(Integers.teaser_list_span_size_small_teaser) }
    private val isTabletLayout by lazy { resources.getBoolean(Bools.is_tablet) }

    /**
     * Null means this fragment has no position of its own, so restoreScrollPosition falls back to
     * scrollPositionStore. After a restore it becomes 0, not null, and later restores then skip
     * the scroll because they require a value above 0.
     */
    private var savedScrollPosition: Int? = null

    /**
     * Assigned in setupListAdapter during onViewCreated. sideEffect, the click mappers and
     * TeaserSpanSizeLookup all read it, and reading it before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var teaserListAdapter: TeaserListAdapter
    private var syleRio: TeaserListCallback? = null

    /**
     * Pushes the intent straight to the relay, so only observers subscribed through events receive
     * it.
     */
    fun sendIntent(userIntent: LatestNewsEvent) {
        userIntentRelay.onNext(userIntent)
    }

    /**
     * The returned Disposable belongs to the caller, who ends this subscription with it.
     */
    override fun events(observer: Observer<LatestNewsEvent>): Disposable {
        return userIntentRelay.subscribe(observer)
    }

    /**
     * Each effect is handled immediately on the calling thread. Adapter-side positions are
     * converted in different places: OpenComments and NotifyArticleUpdated go through
     * toAdapterPosition, OpenTag is converted inside openTagTeasers, and CommentCountUpdated
     * passes its adapterPosition as it is.
     */
    fun sideEffect(sideEffect: LatestNewsFeature.Effect) {
        when (sideEffect) {
            LatestNewsFeature.Effect.OpenEdit -> navigateToFlow(Destination.ToFlow)
            is LatestNewsFeature.Effect.OpenSubscription -> openSubscription(sideEffect.trigger)
            is LatestNewsFeature.Effect.ShowLoginDialog -> openSsoLogin(sideEffect.eventOrigin)
            is LatestNewsFeature.Effect.ShowUnVerifyDialog -> openAccountCreation(sideEffect.email)
            is LatestNewsFeature.Effect.ShowSavedArticleSnackbar ->
                showSavedMessage(
                    isSavedArticle = sideEffect.showSavedArticle,
                    view = binding.root,
                    messageResolver = ::resolveString
                )
            is LatestNewsFeature.Effect.OpenComments -> {
                // The clicked position is mapped to a list position before navigation; openArticle
                // takes it as articlePosition.
                openArticle(
                    articleUi = sideEffect.teaserArticleClick.article,
                    articlePosition = teaserListAdapter.toAdapterPosition(sideEffect.teaserArticleClick.position)
                )
            }
            is LatestNewsFeature.Effect.OpenTag -> {
                openTagTeasers(
                    topicKey = sideEffect.topicKey,
                    tagName = sideEffect.tagName,
                    tagPosition = sideEffect.position
                )
            }
            is LatestNewsFeature.Effect.StartArticleDetail -> openArticleList(
                articleIds = sideEffect.articlesIds,
                clickedArticlePosition = sideEffect.teaserArticlePosition
            )
            is LatestNewsFeature.Effect.CommentCountUpdated ->
                updateCommentCount(
                    articlePosition = sideEffect.adapterPosition,
                    commentCount = sideEffect.commentCount,
                    binding = binding
                )
            is LatestNewsFeature.Effect.NotifyArticleUpdated ->
                refreshTeaserItem(teaserListAdapter, sideEffect.originalPosition)
        }
    }

    /**
     * Each branch other than Init and Content shows one state container and hides the rest.
     * Content also makes the swipe-refresh list visible and submits the teasers.
     */
    override fun render(model: LatestNewsFeature.State2) {
        when (model) {
            // Init changes no views; it only sends the Init intent back, so the view model's first
            // state prompts it to start loading.
            LatestNewsFeature.State2.Init -> sendIntent(LatestNewsEvent.Init)
            is LatestNewsFeature.State2.Content -> showTeasers(model.teasers)
            LatestNewsFeature.State2.Default -> showDefaultState()
            LatestNewsFeature.State2.MigratedUser -> showMigratedState()
            LatestNewsFeature.State2.NoContent -> showNoContentState()
            LatestNewsFeature.State2.Loading -> showLoadingState()
            is LatestNewsFeature.State2.Error -> showOfflineOrError()
        }
    }

    /**
     * Destroy is sent while the view still exists. The layout manager, adapter and scroll
     * listeners are then detached from the RecyclerView, the view model is unbound, and super runs
     * last so the binding stays readable until this point.
     */
    override fun onDestroyView() {
        sendIntent(LatestNewsEvent.Destroy)
        binding.rvLatestNews.layoutManager = null
        binding.rvLatestNews.adapter = null
        binding.rvLatestNews.clearOnScrollListeners()
        viewModel.unbind()
        super.onDestroyView()
    }

    /**
     * Pause is sent before super.onPause, while the fragment is still resumed.
     */
    override fun onPause() {
        sendIntent(LatestNewsEvent.Pause)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Sends the resume intent after a 500 ms delay
        lifecycle.coroutineScope.launch {
            delay(500)
            sendIntent(LatestNewsEvent.Resume)
        }
    }

    /**
     * Nothing is written while savedScrollPosition is null, so onViewCreated only restores a
     * position that was actually recorded.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        savedScrollPosition?.let { outState.putInt(SAVED_SCROLL_POSITION, it) }
    }

    /**
     * The check skips the binding when there is no view. The layout manager is a
     * GridLayoutManager, which extends LinearLayoutManager, so the safe cast yields null only
     * after onDestroyView has cleared it.
     */
    override fun onStop() {
        super.onStop()
        if (view != null) {
            (binding.rvLatestNews.layoutManager as? LinearLayoutManager)
                ?.findFirstCompletelyVisibleItemPosition()
                .let {
                    // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION when
                    // no item is fully visible. Only positions accepted by isValidPosition
                    // overwrite the stored value; otherwise the earlier value stays.
                    if (it.isValidPosition()) {
                        scrollPositionStore.latestNewsScrollPosition = it
                    }
                }
        }
    }

    /**
     * setupLayoutManager builds the adapter as well, so the list is fully wired before any Content
     * state is rendered into it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.observeLifecycle(this, binderLifecycle(viewLifecycleOwner))
        setupClickListeners()
        setupLayoutManager(activity)

        // For example, a bundle holding scrollPosition = 12 sets savedScrollPosition to 12, and
        // the next showTeasers scrolls the list to 12.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_SCROLL_POSITION)) {
            savedScrollPosition = savedInstanceState.getInt(SAVED_SCROLL_POSITION)
        }
    }

    /**
     * Rejects negative positions, such as RecyclerView.NO_POSITION, and any click while the
     * activity is finishing.
     */
    private fun isClickable(teaserEvent: SyleRioEvent) =
        teaserEvent.position >= 0 && !isUnavailable(activity)

    /**
     * Pairs the raw click with the index returned by indexOfItem and the article at that position.
     * getArticleAt throws if the clicked item is not an article.
     */
    private fun mapTeaserClick(click: SyleRioClick): TeaserArticleClick {
        val articleUi = getArticleAt(click.position)
        val articlePosition = teaserListAdapter.indexOfItem(click.position)
        return TeaserArticleClick.create(click, articlePosition, articleUi)
    }

    /**
     * The original position is converted to a list position first. A null payload makes the
     * adapter do a full rebind of that row.
     */
    private fun refreshTeaserItem(adapter: TeaserListAdapter, originalPosition: Int) {
        val listPosition = adapter.toAdapterPosition(originalPosition)
        adapter.notifyItemChanged(listPosition, null)
    }

    /**
     * Notifies whatever adapter is set on the RecyclerView, which is the decorated wrapper, with a
     * Bundle payload so the row can update partly. After onDestroyView the adapter is null and the
     * call does nothing.
     */
    private fun updateCommentCount(
        articlePosition: Int,
        commentCount: Int,
        binding: FragmentLatestNewsBinding
    ) {
        // The bundle carries only the new count under PAYLOAD_COMMENTS_COUNT.
        val payload = Bundle().apply {
            putInt(PAYLOAD_COMMENTS_COUNT, commentCount)
        }
        binding.rvLatestNews.adapter?.notifyItemChanged(articlePosition, payload)
    }

    /**
     * Navigates to a single article, with isPremium fixed to false and the TEASER origin value
     * passed as origin.
     */
    private fun openArticle(articleUi: ArticleUi, articlePosition: Int) {
        navigateToFlow(
            Destination.Article(
                article = articleUi,
                isPremium = false,
                origin = ContentSource.TEASER.value
            )
        )
    }

    private fun openSubscription(subscriptionTrigger: SubscriptionTrigger) {
        navigateToFlow(Destination.SubscriptionRequested(subscriptionTrigger))
    }

    /**
     * Returns without navigating if the activity is finishing. Otherwise it records the converted
     * position so that returning to this feed scrolls back to the tag's row.
     */
    private fun openTagTeasers(topicKey: String, tagName: String, tagPosition: Int) {
        if (isUnavailable(activity)) return

        val listTagPosition = teaserListAdapter.toAdapterPosition(tagPosition)

        navigateToFlow(
            Destination.Topic(
                topicKey = topicKey,
                title = tagName,
                position = listTagPosition
            )
        )

        // For example, if toAdapterPosition maps tag position 5 to 7, the next restore after
        // content arrives scrolls to row 7.
        savedScrollPosition = listTagPosition
    }

    /**
     * Runs after every submitList. The result listener is tied to the view lifecycle, and
     * registering it again for the same key replaces the previous one. The listener only updates
     * savedScrollPosition; the actual scroll happens on a later restore.
     */
    private fun restoreScrollPosition() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            SCROLL_POSITION_REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle: Bundle ->
            val storedPosition = savedScrollPosition ?: 0
            // A teaser position is converted to a list position, while a topic position is stored
            // as it is. When both keys are present the topic value wins because it is applied
            // second.
            if (bundle.containsKey("teaserScrollPosition")) {
                val articlePosition = bundle.getInt("teaserScrollPosition", storedPosition)
                savedScrollPosition =
                    teaserListAdapter.toAdapterPosition(articlePosition)
            }
            if (bundle.containsKey("topicScrollPosition")) {
                savedScrollPosition = bundle.getInt("topicScrollPosition", storedPosition)
            }
        }

        // The position is copied into a local so the posted block uses the value from this call,
        // even if the result listener changes the field meanwhile.
        val position = savedScrollPosition

        // Without a position of its own, the activity store is used. The scroll is posted so it
        // runs after the current layout work, and it happens only if the view still exists and the
        // stored index is above 0.
        if (position == null) {
            scrollPositionStore.latestNewsScrollPosition?.let {
                AppLogger.d("#restoring home feed scroll position: $it")
                binding.rvLatestNews.post {
                    if (view != null && it > 0) {
                        binding.rvLatestNews.scrollToPosition(it)
                        resetScrollPosition()
                    }
                }
            }
        } else {
            // A null layout manager means the view has been torn down, so nothing is posted.
            if (binding.rvLatestNews.layoutManager == null) return
            binding.rvLatestNews.post {
                if ((view != null) && (position > 0)) {
                    binding.rvLatestNews.scrollToPosition(position)
                    resetScrollPosition()
                }
            }
        }
    }

    /**
     * The adapter is built before the layout manager because TeaserSpanSizeLookup reads
     * teaserListAdapter. The cast requires the host activity to implement TeaserListView and
     * throws otherwise.
     */
    private fun setupLayoutManager(activity: Activity?) {
        setupListAdapter()
        val layoutManager = createLayoutManager(activity)
        binding.rvLatestNews.layoutManager = layoutManager
        (activity as TeaserListView).recycledViewPool?.let {
            // Sharing the activity's view pool lets rows be reused across lists.
            // setRecycleChildrenOnDetach returns this list's children to that pool when the
            // RecyclerView is detached.
            binding.rvLatestNews.setRecycledViewPool(it)
            layoutManager.setRecycleChildrenOnDetach(true)
        }
    }

    /**
     * Each refresh source sends a different number to Refresh (swipe 3, error view 4, no-content
     * button 5), and each primary button sends its own number to OpenEdit (default 1, migrated 2).
     */
    private fun setupClickListeners() {
        binding.srlLatestNewsContent.setOnRefreshListener { refreshTeasers(fragment = this@LatestNewsFragment) }
        binding.defaultState.btnPrimary.setOnClickListener { onActionOneClicked(fragment = this@LatestNewsFragment, view = it) }
        binding.migratedState.btnPrimary.setOnClickListener { onActionTwoClicked(fragment = this@LatestNewsFragment, view = it) }
        binding.migratedState.btnSecondary.setOnClickListener { onActionThreeClicked(fragment = this@LatestNewsFragment, view = it) }
        binding.noContentState.btnPrimary.setOnClickListener { onActionFourClicked(fragment = this@LatestNewsFragment, view = it) }
        binding.gevMyNews.setOnRefreshListener(object : GeneralErrorView.RefreshListener {
            override fun onRefresh() {
                sendIntent(LatestNewsEvent.Refresh(4))
            }
        })
    }

    private fun refreshTeasers(fragment: LatestNewsFragment) {
        fragment.sendIntent(LatestNewsEvent.Refresh(3))
    }

    private fun onActionOneClicked(
        fragment: LatestNewsFragment,
        view: View?
    ) {
        fragment.sendIntent(LatestNewsEvent.OpenEdit(1))
    }

    private fun onActionTwoClicked(
        fragment: LatestNewsFragment,
        view: View?
    ) {
        fragment.sendIntent(LatestNewsEvent.OpenEdit(2))
    }

    private fun onActionThreeClicked(
        fragment: LatestNewsFragment,
        view: View?
    ) {
        // This is the only button that sends MigratedSecondaryClicked.
        fragment.sendIntent(LatestNewsEvent.MigratedSecondaryClicked)
    }

    private fun onActionFourClicked(
        fragment: LatestNewsFragment,
        view: View?
    ) {
        fragment.sendIntent(LatestNewsEvent.Refresh(5))
    }

    /**
     * The base adapter holds the callbacks, image ratio resolver and placeholder, and
     * TeaserListAdapter wraps it with the view lifecycle. The non-null assertion throws if the
     * flavour's placeholder drawable cannot be loaded.
     */
    private fun setupListAdapter() {

        val syleRioCallbacks = createAdapterCallbacks()

        val baseSyleRio = BaseSyleRio(
            config = syleRioCallbacks,
            imageRatioResolver = imageRatioResolver,
            placeholder = AppCompatResources.getDrawable(requireContext(), flavorConfig.placeholder)!!
        )
        syleRio = baseSyleRio

        teaserListAdapter = TeaserListAdapter(
            parent = baseSyleRio,
            lifecycleOwner = viewLifecycleOwner,
            isLargeDevice = flavorConfig.isLargeDevice,
            inFeedPlacementRepository = inFeedPlacementRepository
        )

        // Add click listeners
        teaserListAdapter.events
            .onEach {
                // Every emission is cast to SyleRioClick; any other event type here would
                // throw.
                val click = it as SyleRioClick
                // Clicks that fail isClickable are dropped without sending any intent.
                if (isClickable(click)) {
                    sendIntent(LatestNewsEvent.TeaserClicked(mapTeaserClick(click)))
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Comment clicks go through the same gate and mapping as teaser clicks, differing only in
        // the intent they send.
        teaserListAdapter.commentEvents
            .onEach {
                val click = it as SyleRioClick
                if (isClickable(click)) {
                    sendIntent(LatestNewsEvent.CommentsClicked(mapTeaserClick(click)))
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.saveEvents
            .onEach {
                val click = it as SyleRioClick
                if (isClickable(click)) {
                    sendIntent(LatestNewsEvent.SavedArticleClicked(mapTeaserClick(click)))
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.tagEvents
            .onEach {
                val click = it as SyleRioClick
                if (isClickable(click)) {
                    sendIntent(
                        LatestNewsEvent.TagClicked(mapTeaserClick(click))
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Remove-ads clicks skip the isClickable check, since the event's value is not read.
        teaserListAdapter.removeAdsEvents
            .onEach {
                sendIntent(LatestNewsEvent.RemoveAdsClicked)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Notification placements are handled here directly rather than through the view model. A
        // prompt acts only when accepted, and any other InFeedPlacementClick type is ignored.
        teaserListAdapter.notificationsClicks
            .onEach {
                when (it) {
                    is InFeedPlacementClick.NotificationsPrompt ->
                        if (it.accepted) {
                            notificationsRepository.requestEnable(requireActivity())
                        }
                    is InFeedPlacementClick.NotificationsSettings -> notificationsRepository.openSettings(requireActivity())
                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Change animations are switched off so that notifyItemChanged calls for comment counts
        // and refreshed rows rebind without a cross-fade. The default DefaultItemAnimator is a
        // SimpleItemAnimator, so the cast holds unless another animator is set first.
        teaserListAdapter
            .decorateAdapter()
            .also {
                (binding.rvLatestNews.itemAnimator as SimpleItemAnimator).apply {
                    supportsChangeAnimations = false
                }
            }
            .also { binding.rvLatestNews.adapter = it }
    }

    /**
     * The unchecked cast turns the out-projected adapter into the invariant type that
     * FloatingAdapter takes. The result wraps it again in FloatingAnimationAdapter and is what
     * becomes the RecyclerView's adapter.
     */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.Adapter<out RecyclerView.ViewHolder>.decorateAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        val floatingAdapter = FloatingAdapter(this as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        return FloatingAnimationAdapter(floatingAdapter).apply {
            // The height is half the large teaser image height in pixels; for example, a 400 px
            // image gives 200.
            setHeight(
                resources.getDimensionPixelSize(Dimens.teaser_large_image_with_curve_height)
                    .div(2)
            )
            setOffset(3)
            // The duration is the platform's config_longAnimTime, and the interpolator decelerates
            // with a factor of 1.2.
            setDuration(
                resources.getInteger(android.R.integer.config_longAnimTime)
            )
            setInterpolator(DecelerateInterpolator(1.2f))
        }
    }

    /**
     * The getters read through to the fragment on each call. isLandscapeProvider returns a lambda
     * that checks orientation when it is invoked, so the adapter sees the current configuration
     * rather than the one at setup.
     */
    private fun createAdapterCallbacks(): SyleRioCallbacks {
        return object : SyleRioCallbacks {
            override fun isPremiumUser(): Boolean {
                return configRepository.isPremium
            }

            override val smallTeaserSpanSize: Int
                get() = this@LatestNewsFragment.smallTeaserSpanSize

            override val largeTeaserSpanSize: Int
                get() = this@LatestNewsFragment.largeTeaserSpanSize

            override val spanCount: Int
                get() = this@LatestNewsFragment.spanCount

            override val isLargeDevice: Boolean
                get() = flavorConfig.isLargeDevice

            override fun isTablet(): Boolean {
                return isTabletLayout
            }

            override fun isLandscapeProvider(): () -> Boolean = { isLandscape() }

            /**
             * Each teaser's time label comes from timeFormatter.getTeaserDate, called with the
             * Long the adapter passes in.
             */
            override fun timeLabelProvider(): (Long) -> String {
                return timeFormatter::getTeaserDate
            }
        }
    }

    /**
     * Each show method makes exactly one container visible and hides the others, so any new state
     * container must be hidden in all of them.
     */
    private fun showDefaultState() {
        val empty = binding.defaultState
        empty.latestNewsDefault.show()
        binding.srlLatestNewsContent.hide()
        binding.migratedState.latestNewsMigrated.hide()
        binding.noContentState.latestNewsNoContent.hide()
        binding.gevMyNews.hide()
    }

    private fun openSsoLogin(ssoEventOrigin: SsoEventOrigin) {
        navigateToFlow(Destination.SsoEvent(ssoEventOrigin))
    }

    /**
     * The origin is fixed to LatestNews with Trigger.Screen, and the email goes into an
     * AccountCreated auth entry.
     */
    private fun openAccountCreation(emailAddress: String) {
        navigateToFlow(
            Destination.SsoEvent(SsoEventOrigin.LatestNews(Trigger.Screen), AuthEntry.AccountCreated(emailAddress))
        )
    }

    private fun showMigratedState() {
        binding.migratedState.latestNewsMigrated.apply {
            show()
            binding.srlLatestNewsContent.hide()
            binding.noContentState.latestNewsNoContent.hide()
            binding.defaultState.latestNewsDefault.hide()
            binding.gevMyNews.hide()
        }
    }

    private fun showNoContentState() {
        binding.noContentState.latestNewsNoContent.apply {
            show()
            binding.srlLatestNewsContent.hide()
            binding.migratedState.latestNewsMigrated.hide()
            binding.defaultState.latestNewsDefault.hide()
            binding.gevMyNews.hide()
        }
    }

    /**
     * The error view's state is chosen by connectivity at render time, not by the contents of the
     * Error state.
     */
    private fun showOfflineOrError() {
        if (!networkChecker.isConnected()) {
            showError(1)
        } else {
            showError(2)
        }
        binding.srlLatestNewsContent.hide()
        binding.migratedState.latestNewsMigrated.hide()
        binding.noContentState.latestNewsNoContent.hide()
        binding.defaultState.latestNewsDefault.hide()
    }

    /**
     * Loading reuses the general error view, set to state 0, instead of a separate progress
     * container.
     */
    private fun showLoadingState() {
        showError(0)
        binding.srlLatestNewsContent.hide()
        binding.migratedState.latestNewsMigrated.hide()
        binding.noContentState.latestNewsNoContent.hide()
        binding.defaultState.latestNewsDefault.hide()
    }

    private fun showError(errorType: Int) {
        binding.gevMyNews.apply {
            setState(errorType)
            show()
        }
    }

    /**
     * The refresh spinner is stopped before the new list is submitted. The restore then posts its
     * scroll, so it runs after the work already queued on the main thread.
     */
    private fun showTeasers(teasers: List<TeaserItem>) {
        binding.apply {
            srlLatestNewsContent.isRefreshing = false
            srlLatestNewsContent.show()
            teaserListAdapter.submitList(teasers)
            restoreScrollPosition()

            migratedState.latestNewsMigrated.hide()
            noContentState.latestNewsNoContent.hide()
            defaultState.latestNewsDefault.hide()
            gevMyNews.hide()
        }
    }

    /**
     * The saved position is set to 0 rather than null, so this fragment instance never falls back
     * to the activity store again. The store is cleared so other instances do not reuse it either.
     */
    private fun resetScrollPosition() {
        savedScrollPosition = 0
        scrollPositionStore.latestNewsScrollPosition = null
    }

    /**
     * The grid has spanCount columns, and the lookup asks the fragment's adapter for each row's
     * width.
     */
    private fun createLayoutManager(activity: Activity?): GridLayoutManager {
        return GridLayoutManager(activity, spanCount).apply {
            spanSizeLookup = TeaserSpanSizeLookup(activity, this@LatestNewsFragment)
        }
    }

    private fun resolveString(messageRes: Int): String {
        return getString(messageRes)
    }

    /**
     * Returns without a snackbar if the activity is finishing. The flag picks the saved or removed
     * message resource, which messageResolver turns into text.
     */
    private fun showSavedMessage(
        isSavedArticle: Boolean,
        view: ViewGroup,
        messageResolver: (Int) -> String
    ) {
        if (isUnavailable(activity)) return

        val message = if (isSavedArticle) {
            Strings.teaser_list_saved_articles
        } else {
            Strings.teaser_list_removed_from_saved_articles
        }

        messageResolver(message).run {
            Snackbars.showMessage(view, messageResolver(message))
        }
    }

    /**
     * Only TeaserItem.Article rows succeed; any other row type throws IllegalArgumentException
     * with the index.
     */
    private fun getArticleAt(index: Int): ArticleUi {
        return teaserListAdapter.getTeaserItem(index)
            .let {
                when (it) {
                    is TeaserItem.Article -> it.article
                    else -> throw IllegalArgumentException("Position $index is not an article")
                }
            }
    }

    /**
     * startAt is the clicked article's position taken from the effect, and isPremium is fixed to
     * false.
     */
    private fun openArticleList(
        articleIds: List<String>,
        clickedArticlePosition: Int
    ) {
        navigateToFlow(
            Destination.ArticleList(
                articleIds = articleIds,
                isPremium = false,
                startAt = clickedArticlePosition,
                origin = ContentSource.TEASER.value
            )
        )
    }

    /**
     * Reads the current resources on each call, so a rotation is picked up without rebuilding the
     * callbacks.
     */
    private fun isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Called by GridLayoutManager for every row during layout. Non-teaser rows, and all rows while
     * the activity is finishing, take one span. Teaser rows take the width spanFor gives; for
     * example, with a span count of 2, a teaser of span 2 fills a whole row.
     */
    class TeaserSpanSizeLookup(
        private val activity: Activity?,
        private val fragment: LatestNewsFragment
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int =
            if (isUnavailable(activity)) {
                1
            } else {
                when (fragment.teaserListAdapter.isTeaser(position)) {
                    true -> fragment.teaserListAdapter.spanFor(fragment.teaserListAdapter.getTeaserItem(position))
                    else -> 1
                }
            }
    }

    companion object {
        /**
         * The instance-state key for savedScrollPosition, written in onSaveInstanceState and read
         * in onViewCreated.
         */
        private const val SAVED_SCROLL_POSITION = "scrollPosition"
        /**
         * The Bundle key that updateCommentCount puts the comment count under in the change
         * payload.
         */
        private const val PAYLOAD_COMMENTS_COUNT = "payload_comments_count"
        /**
         * The fragment-result key that restoreScrollPosition listens on in the activity's fragment
         * manager.
         */
        private const val SCROLL_POSITION_REQUEST_KEY = "teaserScrollPositionRequest"

        /**
         * Delegates to AnalyticsHelper.isFinishing. It gates clicks, tag navigation, snackbars and
         * span sizes.
         */
        private fun isUnavailable(activity: Activity?) = AnalyticsHelper.isFinishing(activity)
    }
}
