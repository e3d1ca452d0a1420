/*
 * Shows a scrollable grid of teasers grouped under topic headers. List clicks become
 * HomeFeedAction events on a relay that a presenter subscribes to through events(), and each
 * HomeFeedStore.State passed to render is drawn. onViewCreated hands the fragment to
 * HomeFeedViewModel with a view lifecycle delayed by 500 ms, then builds the adapter, the layout
 * listeners, the app-bar listener and the grid layout manager, in that order. Each rendered teaser
 * list also feeds a topic spinner and a scroll listener that swaps the header between logo and
 * topic name, while app-bar offsets drive a collapse effect that scales the logo, resizes the
 * topic selector and blends header colours. Scroll position and app-bar offset are kept in the
 * activity-scoped TopicViewModel across onStop, and most store side effects arriving through
 * handleSideEffect end in a navigateToFlow call.
 */
package com.jaltevio.topic.ui.homefeed

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.URLUtil
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.navigation.model.WebContentType
import com.jaltevio.sharedui.view.GeneralErrorView
import com.jaltevio.topic.ui.homefeed.HomeFeedAction as HomeFeedUiEvent
import com.jaltevio.topic.view.SnappedGridLayoutManager
import common.R as CommonR
import app.callbacks.Disposable
import app.callbacks.Observer
import app.serial.ClickSubject
import designsystem.ColorResources
import config.FlavorConfig
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentHomeFeedBinding
import design.R as DesignR
import androidx.core.graphics.ColorUtils.blendARGB as blendColors
import extensions.gone
import extensions.viewBinding
import extensions.visible
import app.featureflags.FeatureFlags
import images.ImageRatioResolver
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import links.LinkDispatcherNavigatable
import mvi.PresenterContract
import mvi.ViewContract
import mvilifecycle.lifecycleOf
import navigation.BaseNavigationFragment as BaseHomeFeedFragment
import navigation.FlowEvents as FlowDestination
import navigation.EventSink as ToFlowNavigatable
import network.NetworkChecker
import notification.NotificationsRepository
import app.data.UserSession as ConfigRepository
import app.data.TopicSettingsState as InFeedPlacementRepository
import teaser.TeaserAdapterBase as DefaultTeaserItemDecoration
import teaser.TeaserItemAdapter as TeaserItemDecoration
import teaser.TeaserListAdapter
import teaser.TeaserListConfig
import teaserlist.R as TeaserListR
import teaser.InFeedPlacementClick
import teaser.TeaserAdapterClick as SyleRioClick
import teaser.TeaserArticleClick
import teaser.TeaserItem as TeaserListItem
import teaser.TeaserAdapterEvent as TopicAdapterClick
import time.TimeFormatter
import topic.R
import app.ui.ScrollPositionViewModel as TopicViewModel
import teaserlist.TeaserListView
import ui.TopicIdlingResource
import analytics3.ArticleOrigin as ArticleSource
import snackbar.SnackbarHelper as SnackbarUtils
import timber.log.Timber
import ui.SystemBars
import util.AnalyticsHelper
import util.isValidPosition
import viewlifecycle.delayedLifecycle
import destination.WebContentDestination
import viewsetup.LifecycleSetup

/**
 * Feed fragment showing a list of teasers.
 */
@AndroidEntryPoint
class HomeFeedFragment :
    BaseHomeFeedFragment(R.layout.fragment_home_feed),
    ViewContract<HomeFeedStore.State>,
    PresenterContract<HomeFeedUiEvent> {
    /**
     * Consulted by render and showEmptyMessage to choose between the disconnected and connected
     * variants of the error and empty messages.
     */
    @Inject
    lateinit var networkChecker: NetworkChecker

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var timeFormatter: TimeFormatter

    @Inject
    lateinit var imageRatioResolver: ImageRatioResolver

    @Inject
    lateinit var featureFlags: FeatureFlags

    /**
     * Read on every isPremiumUser call of the teaser list config, so the answer follows the
     * current session rather than a value captured at setup.
     */
    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var notificationsRepository: NotificationsRepository

    /**
     * Passed straight into TeaserListAdapter; the fragment itself only reacts to the placement
     * clicks the adapter emits.
     */
    @Inject
    lateinit var inFeedPlacementRepository: InFeedPlacementRepository

    @Inject
    lateinit var linkDispatcherNavigatable: LinkDispatcherNavigatable

    /**
     * Counted up when the list starts moving from idle and down when it settles, so the resource
     * reports busy for the whole of a scroll.
     */
    @Inject
    lateinit var topicIdlingResource: TopicIdlingResource

    private val disposables = mutableListOf<Disposable>()

    /**
     * Scoped to this fragment, unlike topicViewModelLazy, which is shared with the activity.
     */
    private val viewModelLazy = viewModels<HomeFeedViewModel>()

    private val binding by viewBinding(FragmentHomeFeedBinding::bind)

    /**
     * Activity-scoped, so the scroll position and toolbar offset stored here outlive this
     * fragment's view and can be restored by the next one.
     */
    private val topicViewModelLazy: Lazy<TopicViewModel> =
        activityViewModels<TopicViewModel>()

    /**
     * Resolved from resources on first access and cached afterwards; first access must happen
     * while the fragment is attached.
     */
    private val spanCountLazy: Lazy<Int> =
        lazy {
            resources.getInteger(
                TeaserListR.integer.teaser_list_span_count,
            )
        }

    private val largeTeaserSpanSizeLazy: Lazy<Int> =
        lazy {
            resources.getInteger(
                TeaserListR.integer.teaser_list_span_size_large_teaser,
            )
        }

    private val smallTeaserSpanSizeLazy: Lazy<Int> =
        lazy {
            resources.getInteger(
                TeaserListR.integer.teaser_list_span_size_small_teaser,
            )
        }

    /**
     * Read through isTablet by the teaser list config.
     */
    private val isTabletLazy: Lazy<Boolean> =
        lazy {
            resources.getBoolean(DesignR.bool.is_tablet)
        }

    init {
        // Runs at construction, before any lifecycle callback of this fragment.
        LifecycleSetup.register(this)
    }

    /**
     * Single channel for all UI actions: emitEvent pushes into it and events() subscribes
     * presenters to it.
     */
    private val eventRelay: ClickSubject<HomeFeedUiEvent> = ClickSubject()
    /**
     * Assigned only in setupListAdapter; isUiReady checks isInitialized so renders that arrive
     * before setup, or after setup was skipped, do nothing.
     */
    private lateinit var teaserListAdapter: TeaserListAdapter
    private var teaserItemDecoration: TeaserItemDecoration? = null
    /**
     * Adapter position taken from a fragment result in restoreScrollPosition; cleared together
     * with the TopicViewModel copy once a scroll is performed.
     */
    private var savedScrollPosition: Int? = null
    /**
     * Last vertical offset reported by the app bar, zero when fully expanded and negative while
     * collapsing; it lets onAppBarOffsetChanged ignore repeated offsets.
     */
    private var appBarOffset = 0
    /**
     * Negated total scroll range of the app bar, so also zero or negative; used as the divisor in
     * computeHeaderPercent.
     */
    private var appBarRange = 0
    /**
     * Full-size measurements captured by the first global layout pass; applyCollapseProgress
     * scales from these, and they stay 0 until that pass has run.
     */
    private var logoHeight = 0
    private var titleWidth = 0
    private var spinnerHeight = 0

    private val topicViewModel get() = topicViewModelLazy.value
    private val teaserSpanCount get() = spanCountLazy.value
    private val largeTeaserSpanSize get() = largeTeaserSpanSizeLazy.value
    private val smallTeaserSpanSize get() = smallTeaserSpanSizeLazy.value
    private val isTablet get() = isTabletLazy.value
    private val homeFeedViewModel get() = viewModelLazy.value
    /**
     * True only once the adapter exists, the activity is not finishing and a view is present.
     */
    private val isUiReady: Boolean
        get() = ::teaserListAdapter.isInitialized && !AnalyticsHelper.isFinishing(activity) && view != null

    /**
     * Presenter side of the contract: observers are attached to eventRelay, which every emitEvent
     * call feeds.
     */
    override fun events(observer: Observer<HomeFeedUiEvent>): Disposable = eventRelay.subscribe(observer)

    override fun onPause() {
        // Emitted before super.onPause, while the fragment still counts as resumed.
        emitEvent(HomeFeedUiEvent.Pause)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resume is sent 500 ms after resuming, from the fragment's lifecycleScope, which is
        // cancelled only when the fragment is destroyed.
        lifecycleScope.launch {
            delay(500)
            emitEvent(HomeFeedUiEvent.Resume)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The view model is attached before the finishing check, so it receives this fragment as
        // view and presenter even when the rest of setup is skipped.
        homeFeedViewModel.onViewCreated(this, delayedLifecycle(lifecycleOf(viewLifecycleOwner), 500L))
        // When the activity is finishing, nothing is built; teaserListAdapter stays uninitialised
        // and isUiReady keeps render from touching the views.
        if (AnalyticsHelper.isFinishing(activity)) return
        setupSystemBars()
        setupTeaserList(activity)
    }

    override fun onStop() {
        // Only touches binding while a view exists; the toolbar offset and range below are saved
        // even without one.
        if (view != null) {
            // A GridLayoutManager is a LinearLayoutManager, so the cast succeeds for the layout
            // manager built in createLayoutManager; any other type gives null.
            val layoutManager =
                binding.rvHomeFeedFragment.layoutManager as? LinearLayoutManager
            val position = layoutManager?.findFirstCompletelyVisibleItemPosition()

            if (position.isValidPosition()) {
                // Read back by restoreScrollPosition when no fragment-result position is pending.
                topicViewModel.homeFeedScrollPosition = position
            }
        }
        topicViewModel.homeFeedToolbarOffset = appBarOffset
        topicViewModel.homeFeedToolbarScrollRange = appBarRange

        super.onStop()
    }

    override fun onDestroyView() {
        // Detaches the layout manager, the adapter and the scroll listeners, so the adapter, built
        // with this view's lifecycle owner, is no longer held by a destroyed view.
        if (view != null) {
            binding.rvHomeFeedFragment.layoutManager = null
            binding.rvHomeFeedFragment.adapter = null
            binding.rvHomeFeedFragment.clearOnScrollListeners()
        }

        super.onDestroyView()
    }

    fun emitEvent(event: HomeFeedUiEvent) {
        // Public so that handleSideEffect and other callers outside the click wiring can feed the
        // same relay.
        eventRelay.onNext(event)
    }

    private fun setupSystemBars() {
        SystemBars.apply(requireActivity(), SystemBars.Appearance.Default(requireActivity()))
    }

    /**
     * The adapter is created first because the span lookup of the layout manager calls into
     * teaserListAdapter on the first layout.
     */
    private fun setupTeaserList(activity: Activity?) {
        setupListAdapter()
        setupLayoutListeners()
        setupAppBarListener()

        val layoutManager = this.createLayoutManager(activity)

        binding.rvHomeFeedFragment.layoutManager = layoutManager
        // Precondition: the host activity must implement TeaserListView, otherwise this cast
        // throws.
        val recycledViewPool = (activity as TeaserListView).recycledViewPool
        if (recycledViewPool != null) {
            binding.rvHomeFeedFragment.setRecycledViewPool(recycledViewPool)
            // With a shared pool, child views go back into it when the RecyclerView detaches, so
            // other lists using the same pool can reuse them.
            layoutManager.recycleChildrenOnDetach = true
        }

        // Pull-to-refresh and the retry action of the error view both end in a Refresh event.
        binding.srlHomeFeedFragment.setOnRefreshListener { requestRefresh() }

        binding.gevHomeFeed.setOnRefreshListener(
            object : GeneralErrorView.RefreshListener {
                override fun onRefresh() {
                    emitEvent(HomeFeedUiEvent.Refresh)
                }
            },
        )
    }

    /**
     * Teaser rows get the span the adapter computes for their item and every other row gets one
     * span; with a span count of 2, a non-teaser row fills one of the two columns.
     */
    private fun createLayoutManager(activity: Activity?): GridLayoutManager {
        return SnappedGridLayoutManager(activity, teaserSpanCount).apply {
            spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // While the activity is finishing, every position answers 1 without
                        // consulting the adapter.
                        if (!AnalyticsHelper.isFinishing(activity) && teaserListAdapter.isTeaser(position)) {
                            return teaserListAdapter.spanFor(teaserListAdapter.getTeaserItem(position))
                        }
                        return 1
                    }
                }
        }
    }

    private fun requestRefresh() {
        emitEvent(HomeFeedUiEvent.Refresh)
    }

    /**
     * Every member reads the fragment at call time, so the lazily loaded resource values resolve
     * on first use, and isLandscapeProvider returns a lambda that checks the orientation whenever
     * it is invoked rather than once.
     */
    private fun createTeaserListConfig(): TeaserListConfig =
        object : TeaserListConfig {
            override val largeTeaserSpanSize: Int
                get() = this@HomeFeedFragment.largeTeaserSpanSize

            override fun isPremiumUser(): Boolean =
                configRepository.isPremium

            override val smallTeaserSpanSize: Int
                get() = this@HomeFeedFragment.smallTeaserSpanSize

            override val spanCount: Int
                get() = teaserSpanCount

            override val isLargeDevice: Boolean
                get() = flavorConfig.isLargeDevice

            override fun isTablet(): Boolean =
                this@HomeFeedFragment.isTablet

            override fun isLandscapeProvider(): () -> Boolean =
                { resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }

            override fun timeLabelProvider(): (Long) -> String =
                { time -> timeFormatter.getTeaserDate(time) }
        }

    /**
     * Each adapter flow is collected in the view lifecycle scope, so collection stops with the
     * view. Article clicks are cast to SyleRioClick and filtered by canBeHandled before the
     * article is looked up. Placement clicks are cast to one specific InFeedPlacementClick
     * subtype, so a value of another type throws here.
     */
    private fun setupListAdapter() {
        val decoration =
            DefaultTeaserItemDecoration(
                createTeaserListConfig(),
                imageRatioResolver,
                AppCompatResources.getDrawable(requireContext(), flavorConfig.placeholder)!!,
            )
        teaserItemDecoration = decoration
        teaserListAdapter =
            TeaserListAdapter(
                decoration,
                viewLifecycleOwner,
                flavorConfig.isLargeDevice,
                inFeedPlacementRepository,
            )

        // Teaser, comment, save and tag clicks share one pattern: validate the position, resolve
        // the article, then emit the matching event.
        teaserListAdapter.events.onEach {
            val click = it as SyleRioClick
            if (click.canBeHandled()) {
                emitEvent(HomeFeedUiEvent.TeaserClicked(resolveTeaserArticleClick(click)))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.commentEvents.onEach {
            val click = it as SyleRioClick
            if (click.canBeHandled()) {
                emitEvent(HomeFeedUiEvent.CommentsClicked(resolveTeaserArticleClick(click)))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.saveEvents.onEach {
            val click = it as SyleRioClick
            if (click.canBeHandled()) {
                emitEvent(HomeFeedUiEvent.SavedArticleClicked(resolveTeaserArticleClick(click)))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.tagEvents.onEach {
            val click = it as SyleRioClick
            if (click.canBeHandled()) {
                emitEvent(HomeFeedUiEvent.TagClicked(resolveTeaserArticleClick(click)))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Topic clicks skip canBeHandled and pass their own position through unchanged.
        teaserListAdapter.topicClicks.onEach {
            val openTopic = it as TopicAdapterClick.OpenTopic
            emitEvent(HomeFeedUiEvent.ContinueToTopicClicked(openTopic.topicKey, openTopic.topicName, openTopic.position))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.retryClicks.onEach {
            emitEvent(HomeFeedUiEvent.Refresh)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Subscription offers navigate directly instead of going through the presenter.
        teaserListAdapter.subscriptionOfferClicks.onEach {
            openSubscription((it as InFeedPlacementClick.SubscriptionOffer).trigger)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.registrationOfferClicks.onEach {
            val origin = (it as InFeedPlacementClick.RegistrationOffer).eventOrigin
            emitEvent(HomeFeedUiEvent.OpenAuthFlow(origin))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.notificationsClicks.onEach {
            when (it) {
                is InFeedPlacementClick.NotificationsPrompt -> {
                    // A declined prompt does nothing here; only an accepted one asks the
                    // repository to enable notifications.
                    if (it.accepted) {
                        notificationsRepository.requestEnable(requireActivity())
                    }
                }
                is InFeedPlacementClick.NotificationsSettings -> {
                    notificationsRepository.openSettings(requireActivity())
                }
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.whatsAppGroupClicks.onEach {
            val url = (it as InFeedPlacementClick.WhatsAppGroup).url
            // Malformed URLs are dropped without any message to the user.
            if (URLUtil.isValidUrl(url)) {
                linkDispatcherNavigatable.openLink(requireActivity(), url)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.privacyPolicyClicks.onEach {
            openPrivacyPolicy()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.dismissClicks.onEach {
            val placement = (it as InFeedPlacementClick.Dismiss).placement
            emitEvent(HomeFeedUiEvent.InFeedPlacementDismissed(placement))
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        (binding.rvHomeFeedFragment.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The adapter is attached only after every collector is running and change animations are
        // switched off.
        binding.rvHomeFeedFragment.adapter = teaserListAdapter
    }

    /**
     * Negative positions and clicks made while the activity is finishing are ignored.
     */
    private fun TopicAdapterClick.canBeHandled(): Boolean = position >= 0 && !AnalyticsHelper.isFinishing(activity)

    /**
     * Only article rows are valid here; any other item type throws IllegalArgumentException, so
     * callers must pass positions of article teasers.
     */
    private fun getArticleAt(position: Int): ArticleUi {
        val teaser = teaserListAdapter.getTeaserItem(position)

        if (teaser is TeaserListItem.Article) {
            return teaser.article
        } else {
            throw IllegalArgumentException("Position $position is not an article")
        }
    }

    private fun resolveTeaserArticleClick(click: SyleRioClick): TeaserArticleClick {
        val article = getArticleAt(click.position)
        // Combines the raw click, the adapter's indexOfItem for its position and the article found
        // at that position.
        return TeaserArticleClick.create(click, teaserListAdapter.indexOfItem(click.position), article)
    }

    /**
     * The branches exclude each other in a fixed order: an error wins over loading, and loading
     * wins over content, so a state with both error and isLoading shows the error.
     */
    override fun render(model: HomeFeedStore.State) {
        if (!isUiReady) return

        if (AnalyticsHelper.isFinishing(activity)) {
            Timber.d("Activity is null, finishing or being destroyed, so stop now.")
            return
        }

        val error = model.error
        // The error view gets code 1 when the network checker reports no connection and 2
        // otherwise; the caller then makes the error container visible.
        if (error != null) {
            Timber.e(error)
            if (!networkChecker.isConnected()) {
                showError(1)
            } else {
                showError(2)
            }
            binding.nsvHomeFeedErrorView.visible()
        } else if (model.isLoading) {
            // Loading hides the refresh layout and shows the error container with the error view
            // set to state 0.
            binding.gevHomeFeed.setState(0)
            binding.srlHomeFeedFragment.visibility = View.GONE
            binding.nsvHomeFeedErrorView.visible()
        } else {
            val teasers = model.teaserItems
            // A null or empty list only produces a snackbar; the visibility of the list and error
            // views is left as it was.
            if (teasers.isNullOrEmpty()) {
                showEmptyMessage()
            } else {
                // The topic count comes from homeFeedItems, or 0 when it is null.
                submitTeasers(teasers, model.homeFeedItems?.size ?: 0)
                showContent()
            }
        }
    }

    private fun showEmptyMessage() {
        if (AnalyticsHelper.isFinishing(activity)) return
        // Also skips the snackbar while the error view already reports an error.
        if (binding.gevHomeFeed.isErrorShown()) return // we should not show empty message if the error view is set to visible

        val messageResId =
            if (!networkChecker.isConnected()) {
                CommonR.string.offline_text
            } else {
                R.string.snackbar_topic_loading_error
            }
        SnackbarUtils.showMessage(binding.root, getString(messageResId))
    }

    /**
     * The list is submitted before the scroll restore and the header work that depend on it; the
     * saved toolbar offset is applied once and then cleared.
     */
    private fun submitTeasers(
        newData: List<TeaserListItem>,
        topicsNumber: Int,
    ) {
        teaserListAdapter.submitList(newData)
        restoreScrollPosition()

        binding.srlHomeFeedFragment.isRefreshing = false

        resolveSpinnerItems(mapTopicNames(newData), topicsNumber)
        attachTopicLabelScroll(mapTopicLabels(newData), topicsNumber)

        val (yTopic, yTopicTitle) = Pair(topicViewModel.homeFeedToolbarOffset, topicViewModel.homeFeedToolbarScrollRange)
        // A zero range is excluded because computeHeaderPercent divides by it.
        if (yTopic != null && yTopicTitle != null && yTopicTitle != 0) {
            applyCollapseProgress(yTopic, yTopicTitle)
            // Expanded unless the offset equals the range; with offset -120 and range -120 the bar
            // stays collapsed, with offset 0 it expands.
            binding.homeFeedHeader.appbarHomeFeed.setExpanded(topicViewModel.homeFeedToolbarOffset != yTopicTitle)
            appBarOffset = yTopic
            appBarRange = yTopicTitle
            // Only the offset is cleared, so later renders skip this block while the stored range
            // stays available to onAppBarOffsetChanged.
            topicViewModel.homeFeedToolbarOffset = null
        }
    }

    /**
     * All scroll listeners on the list are removed first when there are no more labels than
     * topics; otherwise this listener is added next to the existing ones.
     */
    private fun attachTopicLabelScroll(
        labelsList: Map<Int, Pair<String, String>>,
        topicsNumber: Int,
    ) {
        if (labelsList.size <= topicsNumber) {
            binding.rvHomeFeedFragment.clearOnScrollListeners()
        }
        binding.rvHomeFeedFragment.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // mapTopicLabels fills a LinkedHashMap, so these keys keep the order in which
                // headers appear in the data.
                private val topicPositions: List<Int> = labelsList.keys.toList()

                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Moving from idle increments the resource; moving from dragging to settling
                    // leaves it alone because it is already busy; reaching idle decrements it.
                    if (topicIdlingResource.isIdleNow) {
                        topicIdlingResource.increment()
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        topicIdlingResource.decrement()
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = binding.rvHomeFeedFragment.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // Picks the nearest header strictly above the first visible row, or 0 when
                    // there is none.
                    val topicPosition = findNearestTeaserPosition(firstVisibleItemPosition, topicPositions)
                    // Positions without a label, such as 0 when no header sits there, leave the
                    // header unchanged.
                    val label = labelsList[topicPosition] ?: return
                    val topicName = label.first
                    if (binding.homeFeedHeader.lblTopicName.text != topicName) {
                        // Header position 0 restores the logo; any other header shows its name and
                        // tracks the label's key, once per change of the shown name.
                        if (topicPosition != 0) {
                            binding.homeFeedHeader.lblTopicName.text = topicName
                            binding.homeFeedHeader.ivLogo.gone()
                            binding.homeFeedHeader.lblTopicName.visible()
                            emitEvent(HomeFeedUiEvent.TrackHeaderDisplayed(label.second))
                        } else {
                            binding.homeFeedHeader.lblTopicName.text = ""
                            binding.homeFeedHeader.ivLogo.visible()
                            binding.homeFeedHeader.lblTopicName.gone()
                        }
                    }
                }
            },
        )
    }

    /**
     * The spinner is built once: only while it has no adapter and the number of headers equals
     * topicsNumber; later renders leave it untouched.
     */
    private fun resolveSpinnerItems(
        spinnerItems: List<Pair<Int, String>>,
        topicsNumber: Int,
    ) {
        if (binding.homeFeedHeader.spinnerTopics.adapter == null &&
            spinnerItems.size == topicsNumber
        ) {
            setupTopicSpinner(spinnerItems)
        }
    }

    /**
     * topicIndexes is parallel to the displayed names, so spinner index i maps to the adapter
     * position of the i-th header.
     */
    private fun setupTopicSpinner(spinnerItems: List<Pair<Int, String>>) {
        val spinnerAdapter =
            ArrayAdapter(
                requireActivity(),
                R.layout.view_home_feed_spinner_item,
                spinnerItems.map { t -> t.second },
            )
        spinnerAdapter.setDropDownViewResource(R.layout.view_home_feed_spinner_drop_down_text)
        val topicIndexes = spinnerItems.map { t -> t.first }
        binding.homeFeedHeader.spinnerTopics.adapter = spinnerAdapter
        // Opens the drop-down below the spinner plus a small margin; spinnerHeight is 0 when the
        // first layout pass has not yet happened.
        val verticalOffset = spinnerHeight + requireContext().resources.getDimension(DesignR.dimen.viewMarginSmall)
        binding.homeFeedHeader.spinnerTopics.dropDownVerticalOffset = verticalOffset.toInt()
        // Out-of-range position, so that no topic starts out selected.
        binding.homeFeedHeader.spinnerTopics.setSelection(Int.MIN_VALUE, false)
        binding.homeFeedHeader.spinnerTopics.onItemSelectedListener =
            TopicSpinnerSelectionListener(topicIndexes, this)
    }

    /**
     * One entry per TopicHeader item, in list order, as position and display name.
     */
    private fun mapTopicNames(newData: List<TeaserListItem>): List<Pair<Int, String>> =
        newData
            .filterIsInstance<TeaserListItem.TopicHeader>()
            .map { Pair(it.position, it.name) }

    /**
     * Maps each header position to name and key; if two headers share a position, the later one
     * wins.
     */
    private fun mapTopicLabels(newData: List<TeaserListItem>): Map<Int, Pair<String, String>> =
        newData
            .filterIsInstance<TeaserListItem.TopicHeader>()
            .associateTo(mutableMapOf()) {
                it.position to Pair(it.name, it.key)
            }

    /**
     * The first listener records full-size measurements and sets the app bar to twice the toolbar
     * height, then removes itself. The second runs on every app-bar layout until its height
     * differs from toolbar plus status bar, then shows the bar and removes itself.
     */
    private fun setupLayoutListeners() {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (view != null) {
                        logoHeight = binding.homeFeedHeader.ivLogo.height
                        titleWidth = binding.homeFeedHeader.lblTopicSelector.width
                        spinnerHeight = binding.homeFeedHeader.spinnerTopics.height
                        binding.homeFeedHeader.appbarHomeFeed.layoutParams.height =
                            binding.homeFeedHeader.toolbarHomeFeed.height * 2
                        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            },
        )

        binding.homeFeedHeader.appbarHomeFeed.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (view != null) {
                        val appBarHeight = binding.homeFeedHeader.appbarHomeFeed.height
                        val toolbarHeight = binding.homeFeedHeader.toolbarHomeFeed.height
                        if (appBarHeight != toolbarHeight + SystemBars.statusBarHeight(requireContext())) {
                            binding.homeFeedHeader.appbarHomeFeed.visible()
                            binding.homeFeedHeader.appbarHomeFeed.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                }
            },
        )
    }

    private fun setupAppBarListener() {
        // Every offset change of the app bar goes through onAppBarOffsetChanged.
        binding.homeFeedHeader.appbarHomeFeed.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener(::onAppBarOffsetChanged),
        )
    }

    /**
     * Repeated offsets are ignored. The range is the negated totalScrollRange, for example -200
     * for a range of 200, and falls back to the TopicViewModel value when the bar reports 0;
     * nothing is applied when no view exists or the range is still 0.
     */
    private fun onAppBarOffsetChanged(
        layoutTopicParent: AppBarLayout,
        yTopic: Int,
    ) {
        if (yTopic != appBarOffset) {
            appBarOffset = yTopic
            var yTopicTitle: Int? =
                if (view != null) {
                    binding.homeFeedHeader.appbarHomeFeed.totalScrollRange * -1
                } else {
                    null
                }
            if (yTopicTitle != null && yTopicTitle == 0) {
                yTopicTitle = topicViewModel.homeFeedToolbarScrollRange
            }
            if (yTopicTitle != null && yTopicTitle != 0) {
                appBarRange = yTopicTitle
                applyCollapseProgress(yTopic, yTopicTitle)
            }
        }
    }

    /**
     * The percentage runs from 100 when expanded to 0 when collapsed. For offset -50 and range
     * -200 it is 75, the logo scale is 0.93 (a 100 px logo becomes 93 px), the selector width is
     * 75% of titleWidth, and each colour is 75% of the way from the first colour to the second.
     */
    private fun applyCollapseProgress(
        verticalOffset: Int,
        appBarRange: Int,
    ) {
        val percentage = computeHeaderPercent(verticalOffset, appBarRange)
        val scale = computeHeaderScale(percentage) / 100f

        val newLogoHeight = (logoHeight * scale).roundToInt()
        binding.homeFeedHeader.ivLogo.layoutParams.height = newLogoHeight
        binding.homeFeedHeader.ivLogo.requestLayout()

        val percent = percentage / 100f
        val newTitleWidth = (titleWidth * percent).roundToInt()
        binding.homeFeedHeader.lblTopicSelector.layoutParams.width = newTitleWidth
        binding.homeFeedHeader.lblTopicSelector.requestLayout()

        // Expanded, the selector uses the BrandLayer fill; collapsed, it uses the TertiaryLayer
        // fill.
        binding.homeFeedHeader.clTopicSelector.backgroundTintList =
            ColorStateList.valueOf(
                blendColors(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorResources.TertiaryLayer_Fill,
                    ),
                    ContextCompat.getColor(
                        requireContext(),
                        ColorResources.BrandLayer_Fill,
                    ),
                    percent,
                ),
            )
        binding.homeFeedHeader.lblTopicSelector.setTextColor(
            ColorStateList.valueOf(
                blendColors(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorResources.TertiaryLayer_Foreground,
                    ),
                    ContextCompat.getColor(
                        requireContext(),
                        ColorResources.BrandLayer_Foreground,
                    ),
                    percent,
                ),
            ),
        )
        binding.homeFeedHeader.ivTopicSelectorArrow.setColorFilter(
            blendColors(
                ContextCompat.getColor(requireContext(), ColorResources.TertiaryLayer_Foreground),
                ContextCompat.getColor(requireContext(), ColorResources.BrandLayer_Foreground),
                percent,
            ),
        )
        // The app bar moves the other way: CanvasLayer fill when expanded, BrandLayer fill when
        // collapsed, with the logo tint following the same direction.
        binding.homeFeedHeader.appbarHomeFeed.backgroundTintList =
            ColorStateList.valueOf(
                blendColors(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorResources.BrandLayer_Fill,
                    ),
                    ContextCompat.getColor(
                        requireContext(),
                        ColorResources.CanvasLayer_Fill,
                    ),
                    percent,
                ),
            )
        binding.homeFeedHeader.ivLogo.setColorFilter(
            blendColors(
                ContextCompat.getColor(requireContext(), ColorResources.BrandLayer_Foreground),
                ContextCompat.getColor(requireContext(), ColorResources.CanvasLayer_Foreground),
                percent,
            ),
        )
    }

    /**
     * Takes the 0 to 100 value from computeHeaderPercent and returns a scale from 70 to 100; 0
     * gives 70, 50 gives 85 and 100 gives 100.
     */
    private fun computeHeaderScale(verticalOffset: Int): Int {
        val sizePercent = 70
        val maxScalePercent = 30
        val multiplier = sizePercent + maxScalePercent * (verticalOffset / 100.0)
        return multiplier.roundToInt()
    }

    /**
     * Both arguments are zero or negative: offset 0 gives 100, offset equal to the range gives 0,
     * and a zero range is excluded by both callers.
     */
    private fun computeHeaderPercent(
        verticalOffset: Int,
        toolbarOffset: Int,
    ) = (100.0 - 100.0 / toolbarOffset * verticalOffset).roundToInt()

    /**
     * Sets the error view to state -1, hides its container and shows the list.
     */
    private fun showContent() {
        binding.gevHomeFeed.setState(-1)
        binding.nsvHomeFeedErrorView.gone()
        binding.srlHomeFeedFragment.visible()
    }

    /**
     * Hides the list only; the caller is responsible for making the error container visible.
     */
    private fun showError(errorType: Int) {
        binding.srlHomeFeedFragment.visibility = View.GONE
        binding.gevHomeFeed.setState(errorType)
    }

    private fun restoreScrollPosition() {
        // Registered on every submitTeasers, for the view lifecycle. A teaser position is
        // converted to an adapter position, a topic position is taken as is, and when both are
        // present the topic position wins.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "teaserScrollPositionRequest",
            viewLifecycleOwner,
        ) { _, bundle ->
            val fallbackPosition = savedScrollPosition ?: 0
            if (bundle.containsKey("teaserScrollPosition")) {
                val teaserPosition = bundle.getInt("teaserScrollPosition", fallbackPosition)
                savedScrollPosition =
                    teaserListAdapter.toAdapterPosition(teaserPosition)
            }
            if (bundle.containsKey("topicScrollPosition")) {
                savedScrollPosition = bundle.getInt("topicScrollPosition", fallbackPosition)
            }
        }

        // The listener only stores a position; the scroll happens here, posted so it runs after
        // the submitted list is applied.
        savedScrollPosition?.let { position ->
            Timber.d("#restoring home feed scroll position: $position")
            // Without a layout manager, this branch still yields a non-null result, so neither
            // scroll runs and the TopicViewModel fallback is skipped too.
            binding.rvHomeFeedFragment.layoutManager ?: return@let
            binding.rvHomeFeedFragment.post { scrollToPositionIfAttached(position) }
        } ?: run {
            topicViewModel.homeFeedScrollPosition?.let { staleScrollPosition ->
                Timber.d("#restoring home feed scroll position: $staleScrollPosition")
                binding.rvHomeFeedFragment.post { scrollToPositionIfAttached(staleScrollPosition) }
            }
        }
    }

    private fun scrollToPositionIfAttached(staleScrollPosition: Int) {
        // Position 0 and a missing view are skipped, and in that case both saved positions are
        // kept.
        if (view != null && staleScrollPosition > 0) {
            binding.rvHomeFeedFragment.scrollToPosition(staleScrollPosition)
            clearSavedScroll()
        }
    }

    private fun clearSavedScroll() {
        savedScrollPosition = null
        topicViewModel.homeFeedScrollPosition = null
    }

    /**
     * Positions from the store are converted to adapter positions, and a null payload triggers a
     * full rebind of that row.
     */
    private fun refreshTeaserAt(originalPosition: Int) {
        val adapterPosition = teaserListAdapter.toAdapterPosition(originalPosition)
        teaserListAdapter.notifyItemChanged(adapterPosition, null)
    }

    private fun showSavedArticleMessage(isArticleSaved: Boolean) {
        if (AnalyticsHelper.isFinishing(activity)) return
        val resId =
            if (isArticleSaved) {
                CommonR.string.teaser_list_saved_articles
            } else {
                CommonR.string.teaser_list_removed_from_saved_articles
            }
        SnackbarUtils.show(binding.root, getString(resId))
    }

    private fun openArticles(
        position: Int,
        articlesIds: List<String>,
    ) {
        // Navigates through the activity cast to ToFlowNavigatable, so the host must implement it,
        // unlike the helpers that call navigateToFlow directly.
        if (AnalyticsHelper.isFinishing(activity)) return
        (requireActivity() as ToFlowNavigatable).navigateToFlow(
            FlowDestination.ArticleList(
                articlesIds,
                false,
                startAt = position,
                origin = ArticleSource.TEASER.value,
            ),
        )
    }

    private fun openSubscription(trigger: SubscriptionTrigger) {
        // Runs without the finishing check that most of the other navigation helpers use.
        navigateToFlow(FlowDestination.SubscriptionRequested(trigger))
    }

    private fun openComments(teaserArticleClick: TeaserArticleClick) {
        if (AnalyticsHelper.isFinishing(activity)) return
        navigateToFlow(
            FlowDestination.Article(
                teaserArticleClick.article,
                true,
                origin = ArticleSource.TEASER.value,
            ),
        )
    }

    private fun openTopic(
        topicKey: String,
        topicName: String,
        position: Int,
    ) {
        // The position is forwarded unchanged, unlike openTagTopic, which converts it first.
        navigateToFlow(FlowDestination.Topic(topicKey, topicName, position))
    }

    private fun openTagTopic(
        topicKey: String,
        tagName: String,
        position: Int,
    ) {
        if (AnalyticsHelper.isFinishing(activity)) return
        // The tag position is converted to an adapter index before it is passed into the Topic
        // destination.
        val adapterIndex = teaserListAdapter.toAdapterPosition(position)
        navigateToFlow(FlowDestination.Topic(topicKey, tagName, adapterIndex))
    }

    private fun openAccountCreatedFlow(email: String) {
        navigateToFlow(
            FlowDestination.SsoEvent(
                SsoEventOrigin.Edit(Trigger.Edit),
                AuthEntry.AccountCreated(email),
            ),
        )
    }

    private fun openSignInFlow(eventOrigin: SsoEventOrigin) {
        navigateToFlow(FlowDestination.SsoEvent(eventOrigin))
    }

    private fun openPrivacyPolicy() {
        navigateToDestination(WebContentDestination(WebContentType.PRIVACY_POLICY))
    }

    /**
     * The when is used as an expression without an else branch, so every effect type needs its own
     * branch here; each one maps to exactly one helper or event.
     */
    fun handleSideEffect(sideEffect: HomeFeedStore.HomeFeedEffect) =
        when (sideEffect) {
            is HomeFeedStore.HomeFeedEffect.OpenSubscription -> openSubscription(sideEffect.trigger)
            is HomeFeedStore.HomeFeedEffect.OpenArticleDetail -> openArticles(sideEffect.position, sideEffect.articlesIds)
            is HomeFeedStore.HomeFeedEffect.OpenComments -> openComments(sideEffect.teaserArticleClick)
            is HomeFeedStore.HomeFeedEffect.NotifyArticleUpdated -> refreshTeaserAt(sideEffect.originalPosition)
            is HomeFeedStore.HomeFeedEffect.ShowSavedArticleSnackbar -> showSavedArticleMessage(sideEffect.showSavedArticle)
            is HomeFeedStore.HomeFeedEffect.ShowLoginDialog -> openSignInFlow(sideEffect.eventOrigin)
            is HomeFeedStore.HomeFeedEffect.OpenTag -> openTagTopic(sideEffect.topicKey, sideEffect.tagName, sideEffect.position)
            is HomeFeedStore.HomeFeedEffect.StartSingleTopic -> openTopic(sideEffect.topicKey, sideEffect.topicName, sideEffect.position)
            is HomeFeedStore.HomeFeedEffect.ShowUnVerifyDialog -> openAccountCreatedFlow(sideEffect.email)
            is HomeFeedStore.HomeFeedEffect.RequestMantisData -> emitEvent(HomeFeedUiEvent.RequestMantisData(sideEffect.articles))
        }

    /**
     * Assumes positions in ascending order and returns the last one below the input, or 0. Headers
     * [0, 5, 12] with input 7 give 5; input 5 gives 0, because the comparison is strict.
     */
    private fun findNearestTeaserPosition(
        input: Int,
        list: List<Int>,
    ): Int {
        val nextItem = list.reversed().find { it < input }
        return nextItem ?: 0
    }

    /**
     * Holds a reference to the fragment and scrolls the list to the row after the chosen header;
     * with topicIndexes [0, 8], choosing index 1 snaps to position 9 and collapses the app bar.
     */
    private class TopicSpinnerSelectionListener(
        private val topicIndexes: List<Int>,
        private val fragment: HomeFeedFragment,
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long,
        ) {
            val topicPosition = topicIndexes[position] + 1
            // Posted so the snap runs after the current layout pass of the list.
            fragment.binding.rvHomeFeedFragment.post {
                // This view is onItemSelected's parameter, the selected spinner item, not the
                // fragment's view.
                if (view != null) {
                    val layoutManager = fragment.binding.rvHomeFeedFragment.layoutManager as SnappedGridLayoutManager
                    layoutManager.snapToPosition(fragment.binding.rvHomeFeedFragment, topicPosition)
                    // Only the first header, at position 0, expands the bar; every other selection
                    // collapses it, animated.
                    fragment.binding.homeFeedHeader.appbarHomeFeed.setExpanded(topicPosition == 1, true)
                }
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // no op
        }
    }
}
