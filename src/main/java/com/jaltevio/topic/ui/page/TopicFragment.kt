/*
 * Shows one topic's teaser list in a grid RecyclerView and connects it to an MVI view model.
 * viewModel.onViewCreated receives this fragment, which implements the view contract (render) and
 * the presenter contract (events). States arrive through render and effects through
 * handleSideEffect. User actions go out as TopicEvent values that dispatchEvent pushes into the
 * subject that events() subscribes observers to. Scroll position is kept in three places:
 * pendingScrollPosition, fragment results from child screens, and the activity-scoped
 * ScrollPositionViewModel; they are reconciled after each item submission. setupRecyclerView must
 * run in onViewCreated before render can act, because renderModel first checks that the adapter is
 * initialised.
 */
package com.jaltevio.topic.ui.page

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import animation.AdapterWrapper
import animation.AnimatedDecorator
import app.auth.fragment.LoginResultObserver
import app.callbacks.Disposable
import app.callbacks.Observer
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.sharedui.view.GeneralErrorView
import com.jaltevio.topic.R
import com.jaltevio.topic.ui.page.TopicPageViewModel as TopicContract
import app.ui.AuthErrorHandler
import app.ui.ScrollPositionViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTopicBinding
import config.FlavorConfig
import images.ImageRatioResolver
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mvilifecycle.lifecycleOf
import logging.Logger
import authcallback.LoginCallback
import teaser.TeaserAdapterClick
import teaser.TeaserAdapterEvent
import teaser.TeaserArticleClick
import teaser.TeaserDialogEvent
import teaser.TeaserItem
import mvi.PresenterContract as PresenterHolder
import mvi.ViewContract as TopicViewStateHolder
import navgraph.NavGraphDirections
import navigation.FlowEvents as FlowEvent
import navigation.EventSink as ToFlowNavigatable
import navigation.navigateSafe
import navigation.BaseNavigationFragment
import network.NetworkChecker
import notification.NotificationsRepository
import analytics3.ArticleOrigin
import app.data.UserSession as ConfigRepository
import app.data.TopicSettingsState as InFeedPlacementRepository
import scroll.PositionScrollListener
import snackbar.SnackbarHelper
import app.serial.ClickSubject as PublishSubject
import app.serial.ClickSubject as Subject
import teaser.TeaserAdapterBase
import teaser.TeaserItemAdapter
import teaser.TeaserListAdapter
import teaser.TeaserListConfig
import time.TimeFormatter
import teaserlist.TeaserListView
import ui.TopicIdlingResource
import util.AnalyticsHelper
import util.isValidPosition
import extensions.viewBinding

@AndroidEntryPoint
class TopicFragment : BaseNavigationFragment(R.layout.fragment_topic),
    TopicViewStateHolder<TopicContract.State>, PresenterHolder<TopicEvent> {

    @Inject lateinit var notificationsRepository: NotificationsRepository
    @Inject lateinit var inFeedPlacementRepository: InFeedPlacementRepository
    @Inject lateinit var imageRatioResolver: ImageRatioResolver
    @Inject lateinit var configRepository: ConfigRepository
    @Inject lateinit var timeFormatter: TimeFormatter
    @Inject lateinit var networkChecker: NetworkChecker
    @Inject lateinit var flavorConfig: FlavorConfig
    @Inject lateinit var topicIdlingResource: TopicIdlingResource

    /**
     * Bound to this fragment's lifecycle in onCreate through registerAuthCallback; login errors
     * are routed to AuthErrorHandler there.
     */
    private val authObserver = LoginResultObserver()
    /**
     * Activity-scoped, so saved topic scroll positions keyed by topicKey outlive this fragment's
     * view and survive navigating into articles and back.
     */
    private val scrollPositionViewModel: ScrollPositionViewModel by activityViewModels()

    private val viewModel: TopicViewModel by viewModels()
    private val binding by viewBinding(FragmentTopicBinding::bind)

    /**
     * Both span sizes are read lazily from resources, so they follow the current configuration the
     * first time they are used and are fed to TeaserListConfig.
     */
    private val teaserLargeJacketSpanSize by lazy { resources.getInteger(R.integer.teaser_list_span_size_large_teaser) }
    private val teaserSmallJacketSpanSize by lazy { resources.getInteger(R.integer.teaser_list_span_size_small_teaser) }
    private lateinit var teaserListAdapter: TeaserListAdapter
    /**
     * Holds the base adapter built in setupListAdapter, the same instance that teaserListAdapter
     * wraps as its parent.
     */
    private lateinit var syleRio: TeaserItemAdapter

    private val teaserListSpanCount by lazy { resources.getInteger(R.integer.teaser_list_span_count) }
    private val isTablet by lazy {
        resources.getBoolean(R.bool.is_tablet)
    }
    /**
     * Set to the RecyclerViewIdlingResource in onViewCreated and cleared in onDestroyView; while
     * null, getScrollPosition reports 0.
     */
    private var scrollListener: PositionScrollListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onCreate by readTopicKey, before any lifecycle log or scroll-position lookup
     * reads it.
     */
    lateinit var topicKey: String
    /**
     * Index to scroll back to once items are shown again. It is set when opening articles and by
     * child fragment results, and cleared only after a successful scroll to a position above 0.
     */
    private var pendingScrollPosition: Int? = null
    /**
     * Handle for the delayed Resume dispatch, kept so onPause can cancel it.
     */
    private var resumeJob: Job? = null

    /**
     * Despite its name, this is the outgoing TopicEvent stream: dispatchEvent feeds it and
     * events() subscribes observers to it.
     */
    private val pendingScrollPositionResult: Subject<TopicEvent> = PublishSubject()

    companion object {
        // Builds the fragment with its arguments bundle; readTopicKey reads "TOPIC_KEY" back in
        // onCreate.
        fun newInstance(topicKey: String, isSubscriptionRequired: Boolean): TopicFragment {
            val topicFragment = TopicFragment()
            val args = Bundle()
            args.putString("TOPIC_KEY", topicKey)
            args.putBoolean("IS_SUBSCRIPTION_REQUIRED", isSubscriptionRequired)
            topicFragment.arguments = args
            return topicFragment
        }
    }

    /**
     * require throws IllegalArgumentException when the item at this position is not an article, so
     * click mapping only works on article rows.
     */
    private fun getArticleAt(position: Int): ArticleUi {
        val item = teaserListAdapter.getTeaserItem(position)
        require(item is TeaserItem.Article) {
            "Position $position is not an article"
        }
        return item.article
    }

    private fun readTopicKey() {
        topicKey = arguments?.getString("TOPIC_KEY") ?: ""
    }

    /**
     * False until setupListAdapter has run, while the activity finishes, or once the view is gone;
     * renderModel and the delayed spinner update both stop on false.
     */
    private fun isViewReady(): Boolean {
        return ::teaserListAdapter.isInitialized && !AnalyticsHelper.isFinishing(activity) && view != null
    }

    /**
     * Builds the base adapter, wraps it in TeaserListAdapter, and turns each adapter flow into a
     * TopicEvent. The flows are collected in the view lifecycle scope, so they stop with the view
     * and restart on the next onViewCreated. The result is wrapped by decorateAdapter.
     */
    private fun setupListAdapter() {
        val adapter =
            TeaserAdapterBase(
                teaserListConfigurator(),
                imageRatioResolver,
                AppCompatResources.getDrawable(requireContext(), flavorConfig.placeholder)!!,
            )
        syleRio = adapter

        teaserListAdapter = TeaserListAdapter(
            parent = adapter,
            lifecycleOwner = viewLifecycleOwner,
            isLargeDevice = flavorConfig.isLargeDevice,
            inFeedPlacementRepository = inFeedPlacementRepository
        )

        // The four click flows share one pattern: cast to TeaserAdapterClick, drop invalid clicks,
        // map to TeaserArticleClick and dispatch. A cast or require failure throws inside the
        // collector.
        teaserListAdapter.events.onEach { event ->
            val click = event as TeaserAdapterClick
            if (isValidTeaserClick(click)) {
                dispatchEvent(TopicEvent.TeaserClicked(click.toTeaserClickEvent()))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.commentEvents.onEach { event ->
            val click = event as TeaserAdapterClick
            if (isValidTeaserClick(click)) {
                dispatchEvent(TopicEvent.CommentsClicked(click.toTeaserClickEvent()))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.saveEvents.onEach { event ->
            val click = event as TeaserAdapterClick
            if (isValidTeaserClick(click)) {
                dispatchEvent(TopicEvent.SavedArticleClicked(click.toTeaserClickEvent()))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        teaserListAdapter.tagEvents.onEach { event ->
            val click = event as TeaserAdapterClick
            if (isValidTeaserClick(click)) {
                dispatchEvent(TopicEvent.TagClicked(click.toTeaserClickEvent()))
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Remove-ads clicks carry no position, so they skip the validity check.
        teaserListAdapter.removeAdsEvents.onEach {
            dispatchEvent(TopicEvent.RemoveAdsClicked)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only two dialog events act here: login runs only when showSavedArticle is true, logout
        // always. Any other event type is ignored.
        teaserListAdapter.dialogEvents.onEach { event ->
            if (event is TeaserDialogEvent.ShowLoginDialog) {
                if (event.showSavedArticle) {
                    notificationsRepository.loginAs(requireActivity())
                }
            } else if (event is TeaserDialogEvent.ShowLogoutDialog) {
                notificationsRepository.logout(requireActivity())
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The decorated wrapper, not teaserListAdapter, is what the RecyclerView holds, while
        // notify calls elsewhere go to teaserListAdapter.
        val decoratedAdapter = decorateAdapter(teaserListAdapter)

        (binding.rvTopicFragment.itemAnimator as SimpleItemAnimator).apply {
            supportsChangeAnimations = false
        }

        // Change animations are turned off just before this, so notifyItemChanged calls (payload
        // comment counts, login refreshes) rebind rows without a crossfade.
        binding.rvTopicFragment.adapter = decoratedAdapter
    }

    /**
     * Getters read the lazy resource values and injected repositories on each access, so premium
     * status and orientation are checked live and not captured once.
     */
    private fun teaserListConfigurator() = object : TeaserListConfig {
        override val isLargeDevice: Boolean get() = flavorConfig.isLargeDevice
        override fun isTablet(): Boolean = isTablet
        override val spanCount: Int get() = teaserListSpanCount
        override val largeTeaserSpanSize: Int get() = teaserLargeJacketSpanSize
        override val smallTeaserSpanSize: Int get() = teaserSmallJacketSpanSize
        override fun timeLabelProvider(): (Long) -> String = timeFormatter::getTeaserDate
        override fun isPremiumUser(): Boolean = configRepository.isPremium
        // Returns a lambda, so orientation is read from the current resources each time it is
        // invoked.
        override fun isLandscapeProvider(): () -> Boolean = { resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }
    }

    /**
     * Wraps the list adapter in an animated decorator.
     */
    private fun decorateAdapter(adapter: RecyclerView.Adapter<*>?): RecyclerView.Adapter<*> {
        @Suppress("UNCHECKED_CAST")
        val animAdapter = AdapterWrapper(
            adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        )

        return AnimatedDecorator(animAdapter).apply {
            // The height is half the large teaser image height; a 400 px dimension gives 200.
            setHeight(resources.getDimensionPixelSize(R.dimen.teaser_large_image_with_curve_height) / 2)
            setOffset(3)
            setDuration(resources.getInteger(android.R.integer.config_longAnimTime))
            setInterpolator(DecelerateInterpolator(1.2f))
        }
    }

    /**
     * Order matters: the adapter must exist before the layout manager, because its span lookup
     * calls teaserListAdapter.
     */
    private fun setupRecyclerView(activity: Activity) {

        setupListAdapter()

        val layoutManager = createLayoutManager(activity)
        binding.rvTopicFragment.layoutManager = layoutManager

        (activity as TeaserListView).recycledViewPool?.let { recycledViewPool ->
            binding.rvTopicFragment.setRecycledViewPool(recycledViewPool)
            // Set only when a shared pool exists, so views go back to the shared pool when the
            // RecyclerView detaches.
            layoutManager.setRecycleChildrenOnDetach(true)
        }

        // Swipe refresh dispatches at once. The error view's retry waits 2 s first, in
        // onPullToRefreshWithDelay.
        binding.swipeRefresh.setOnRefreshListener(::dispatchRefreshEvent)
        binding.errorView.setOnRefreshListener(object : GeneralErrorView.RefreshListener {
            override fun onRefresh() = onPullToRefreshWithDelay()
        })
    }

    /**
     * Teaser rows take the span that teaserListAdapter.spanFor gives their item. Non-teaser rows,
     * and all rows while the activity finishes, take 1 span. With a span count of 2, a row whose
     * spanFor is 2 fills the width and a 1-span row takes half.
     */
    private fun createLayoutManager(activity: Activity): GridLayoutManager {
        return GridLayoutManager(activity, teaserListSpanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (!AnalyticsHelper.isFinishing(activity) && teaserListAdapter.isTeaser(position)) {
                        teaserListAdapter.spanFor(teaserListAdapter.getTeaserItem(position))
                    } else {
                        1
                    }
                }
            }
        }
    }

    /**
     * A negative position, such as -1 for a row no longer bound, is rejected along with clicks
     * while the activity finishes.
     */
    private fun isValidTeaserClick(event: TeaserAdapterEvent): Boolean =
        event.position >= 0 && !AnalyticsHelper.isFinishing(activity)

    /**
     * The raw adapter position finds the article, while indexOfItem supplies the index stored in
     * the click event.
     */
    private fun TeaserAdapterClick.toTeaserClickEvent(): TeaserArticleClick {
        val article = getArticleAt(position)
        return TeaserArticleClick.create(this, teaserListAdapter.indexOfItem(position), article)
    }

    /**
     * Effects carry positions in the item list's own numbering, so they are converted before
     * notifying; CommentCountUpdated already carries an adapter position and skips this step.
     */
    private fun notifyItemChangedAt(originalPosition: Int) {
        val adapterPosition = teaserListAdapter.toAdapterPosition(originalPosition)
        teaserListAdapter.notifyItemChanged(adapterPosition, null)
    }

    /**
     * The Bundle payload lets the bound row update only its comment count under the
     * "payload_comments_count" key, with no full rebind.
     */
    private fun notifyCommentCountChanged(adapterPosition: Int, commentCount: Int) {
        val payload = Bundle().apply {
            putInt("payload_comments_count", commentCount)
        }
        notifyItemChangedWithPayload(adapterPosition, payload)
    }

    private fun notifyItemChangedWithPayload(adapterPosition: Int, payload: Any?) {
        teaserListAdapter.notifyItemChanged(adapterPosition, payload)
    }

    /**
     * Rebinds every row; used after login, since premium and saved state may change on any teaser.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun notifyAllItemsChanged() {
        teaserListAdapter.notifyDataSetChanged()
    }

    /**
     * The true flag marks a user-started refresh; onConfigurationChanged sends false.
     */
    private fun dispatchRefreshEvent() {
        dispatchEvent(TopicEvent.Refresh(true))
    }

    /**
     * Uses the fragment lifecycleScope, so destroying the fragment drops the pending refresh;
     * stopping or pausing does not.
     */
    private fun onPullToRefreshWithDelay() {
        if (AnalyticsHelper.isFinishing(activity)) return
        lifecycleScope.launch {
            delay(2000)
            dispatchRefreshEvent()
        }
    }

    /**
     * Without the key the pending position is left unchanged; with it, the child's value is stored
     * as is.
     */
    private fun onTeaserScrollPositionResult(result: Bundle) {
        var scrollPosition = pendingScrollPosition ?: 0
        if (result.containsKey(BUNDLE_SCROLL_POSITION)) {
            scrollPosition = result.getInt(BUNDLE_SCROLL_POSITION, scrollPosition)
            pendingScrollPosition = scrollPosition
        }
    }

    private fun onTopicScrollPositionResult(result: Bundle) {
        var scrollPosition = pendingScrollPosition ?: 0
        if (result.containsKey(BUNDLE_SCROLL_POSITION)) {
            // Child topic results are converted with toAdapterPosition before they are stored.
            // Teaser results (onTeaserScrollPositionResult) are stored unchanged, so the two keys
            // carry positions on different scales.
            scrollPosition = teaserListAdapter.toAdapterPosition(
                result.getInt(
                    BUNDLE_SCROLL_POSITION, scrollPosition
                )
            )
            pendingScrollPosition = scrollPosition
        }
    }

    /**
     * Clears both stores together, so later calls to addScrollPositionListeners will neither
     * restore nor defer-scroll again.
     */
    private fun clearPendingScroll() {
        scrollPositionViewModel.setTopicScrollPosition(
            topicKey,
            null
        )
        pendingScrollPosition = null
    }

    /**
     * Runs after every submitItems. Registering again for the same request key replaces the
     * earlier listener, and the view lifecycle owner removes both when the view is destroyed.
     */
    private fun addScrollPositionListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "teaserScrollPositionRequest", viewLifecycleOwner
        ) { _, bundle: Bundle ->
            onTeaserScrollPositionResult(bundle)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "topicScrollPositionRequest", viewLifecycleOwner
        ) { _, bundle: Bundle ->
            onTopicScrollPositionResult(bundle)
        }
        // Without a pending position, the saved position from ScrollPositionViewModel is used.
        // With one, the list scrolls only if that row is not already visible: with rows 4..9
        // visible, a pending 12 scrolls and a pending 6 does nothing.
        val position = pendingScrollPosition
        if (position == null) {
            // Posting lets the layout finish with the newly submitted list before scrolling.
            scrollPositionViewModel.getTopicScrollPosition(topicKey)?.let { scrollPosition ->
                Logger.d("[$topicKey] #restoring topic scroll position: $scrollPosition")
                binding.rvTopicFragment.apply {
                    post {
                        scrollToRestoredPosition(scrollPosition)
                    }
                }
            }
        } else {
            val layoutManager = binding.rvTopicFragment.layoutManager ?: return
            // createLayoutManager always installs a GridLayoutManager, which is a
            // LinearLayoutManager, so this cast holds for the list set up here.
            val linearLayoutManager = layoutManager as LinearLayoutManager
            val first = linearLayoutManager.findFirstVisibleItemPosition()
            val last = linearLayoutManager.findLastVisibleItemPosition()
            if (position !in first..last) {
                Logger.d("#Scrolling to position: $position")
                binding.rvTopicFragment.apply {
                    post {
                        scrollToDeferredPosition(position)
                    }
                }
            }
        }
    }

    /**
     * view here is the fragment's view, so a post that runs after onDestroyView does nothing.
     * Position 0 is never scrolled to and leaves the pending state in place.
     */
    private fun RecyclerView.scrollToDeferredPosition(topicScrollPosition: Int) {
        if (view == null) return
        if (topicScrollPosition > 0) {
            this.scrollToPosition(topicScrollPosition)
            clearPendingScroll()
        }
    }

    /**
     * Same steps as scrollToDeferredPosition; it is used for positions restored from
     * ScrollPositionViewModel.
     */
    private fun RecyclerView.scrollToRestoredPosition(topicScrollPosition: Int) {
        if (view == null) return
        if (topicScrollPosition > 0) {
            this.scrollToPosition(topicScrollPosition)
            clearPendingScroll()
        }
    }

    /**
     * Every outgoing event, from adapter clicks, lifecycle, refresh and re-sent effects, goes
     * through this subject.
     */
    fun dispatchEvent(event: TopicEvent) {
        pendingScrollPositionResult.onNext(event)
    }

    fun registerAuthCallback(fragment: Fragment?, lifecycle: Lifecycle, callback: LoginCallback) {
        authObserver.attach(fragment, lifecycle, callback)
    }

    /**
     * Null listeners are ignored so callers can pass the nullable scrollListener field directly.
     */
    fun addScrollListener(scrollListener: RecyclerView.OnScrollListener?) {
        if (scrollListener != null) {
            binding.rvTopicFragment.addOnScrollListener(scrollListener)
        }
    }

    /**
     * Reported in onPause as PercentageViewed; 0 when no listener is installed.
     */
    fun getScrollPosition(): Int {
        return scrollListener?.position ?: 0
    }

    fun removeScrollListener(scrollListener: RecyclerView.OnScrollListener?) {
        if (scrollListener != null) {
            binding.rvTopicFragment.removeOnScrollListener(scrollListener)
        }
    }

    /**
     * Each view method pairs an error view state with swipeRefresh visibility; only showContent
     * makes the list visible.
     */
    private fun showContent() {
        binding.errorView.setState(-1)
        binding.swipeRefresh.visibility = View.VISIBLE
    }

    /**
     * The 50 ms delay runs in the fragment scope, so the view may be gone when it resumes;
     * isViewReady stops the update in that case.
     */
    private fun setLoadingSpinner(isLoading: Boolean) {
        lifecycleScope.launch {
            delay(50)
            if (!isViewReady()) return@launch
            binding.swipeRefresh.apply {
                isRefreshing = isLoading
            }
        }
    }

    private fun showLoadingView() {
        Logger.d("[${topicKey}] #showLoadingView")
        binding.errorView.setState(0)
        binding.swipeRefresh.visibility = View.GONE
    }

    /**
     * An error shown as a snackbar leaves the current content in place, and no snackbar is shown
     * over an error view already on screen. Connectivity picks the message.
     */
    private fun showLoadError() {
        if (AnalyticsHelper.isFinishing(activity)) return
        if (binding.errorView.isErrorShown()) return
        val resId =
            if (!networkChecker.isConnected()) R.string.offline_text
            else R.string.snackbar_topic_loading_error
        SnackbarHelper.showError(binding.root, getString(resId))
    }

    /**
     * Reached when a state has no error, is not loading and has no items; connectivity decides
     * which full-screen error view replaces the list.
     */
    private fun showEmptyState() {
        setLoadingSpinner(false)
        if (networkChecker.isConnected()) {
            showUnknownErrorView()
        } else {
            showNoNetworkView()
        }
    }

    private fun showNoNetworkView() {
        Logger.d("[${topicKey}] #showNoNetworkView")
        binding.errorView.setState(1)
        binding.swipeRefresh.visibility = View.GONE
    }

    private fun showUnknownErrorView() {
        Logger.d("[${topicKey}] #showUnknownErrorView")
        binding.errorView.setState(2)
        binding.swipeRefresh.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        Logger.d("[${topicKey}] #onStart")
    }

    /**
     * The Resume event is dispatched from the coroutine, not directly in this method.
     */
    override fun onResume() {
        super.onResume()
        Logger.d("[${topicKey}] #onResume")
        // Resumed is sent after 500 ms. If the fragment is destroyed first, cancelling
        // lifecycleScope drops it; a pause before then cancels it.
        resumeJob = lifecycleScope.launch {
            delay(500)
            dispatchEvent(TopicEvent.Resume)
        }
    }

    /**
     * The pending Resume is cancelled first, so a quick resume and pause sends no Resume. The
     * viewed percentage is reported before Pause.
     */
    override fun onPause() {
        Logger.d("[${topicKey}] #onPause")
        resumeJob?.cancel()
        resumeJob = null
        dispatchEvent(TopicEvent.PercentageViewed(getScrollPosition()))
        dispatchEvent(TopicEvent.Pause)
        super.onPause()
    }

    /**
     * The false flag marks a refresh that the user did not start, unlike swipe or retry refreshes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dispatchEvent(TopicEvent.Refresh(false))
    }

    /**
     * topicKey is read before the auth callback is registered and before any log uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readTopicKey()
        registerAuthCallback(this, lifecycle, object : LoginCallback {
            override fun onSuccess(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin) {
                // no-op
            }

            // Uses binding.root and requireActivity, so it assumes the view and activity exist
            // when an auth error arrives.
            override fun onError(authException: AuthException) {
                AuthErrorHandler.handleAuthError(authException, binding.root, requireActivity())
            }
        })
    }

    /**
     * The first fully visible row is saved only when isValidPosition accepts it, keeping the last
     * good value otherwise; addScrollPositionListeners restores it later.
     */
    override fun onStop() {
        Logger.d("[${topicKey}] #onStop")
        val position = getLayoutManager()?.findFirstCompletelyVisibleItemPosition()
        if (position.isValidPosition()) {
            scrollPositionViewModel.setTopicScrollPosition(topicKey, position)
        }
        super.onStop()
    }

    /**
     * Detaching the layout manager and adapter releases views and adapter references tied to this
     * view; the scroll listener field is cleared so getScrollPosition falls back to 0.
     */
    override fun onDestroyView() {
        Logger.d("[${topicKey}] #onDestroyView")
        binding.rvTopicFragment.apply {
            layoutManager = null
            adapter = null
            clearOnScrollListeners()
        }
        removeScrollListener(scrollListener)
        scrollListener = null
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Safe cast, so callers get null when no layout manager is attached.
     */
    private fun getLayoutManager(): LinearLayoutManager? =
        binding.rvTopicFragment.layoutManager as? LinearLayoutManager

    @SuppressLint("UnsafeRepeatOnLifecycleDetector", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d("Lifecycle [${topicKey}] #onViewCreated")

        // Called before the finishing check, so states can reach render before the adapter exists;
        // renderModel's isViewReady guard drops those.
        viewModel.onViewCreated(this, lifecycleOf(viewLifecycleOwner))

        val activity = activity

        if (AnalyticsHelper.isFinishing(activity)) {
            return
        }

        // activity was checked by isFinishing just above and is passed on non-null.
        setupRecyclerView(activity!!)
        // The idling resource doubles as the position listener that getScrollPosition reads.
        scrollListener = RecyclerViewIdlingResource(
            binding.rvTopicFragment,
            topicIdlingResource
        )
        addScrollListener(scrollListener)
    }

    /**
     * Each observer gets its own subscription to the event subject; the returned Disposable ends
     * it.
     */
    override fun events(observer: Observer<TopicEvent>): Disposable =
        pendingScrollPositionResult.subscribe(observer)

    override fun render(state: TopicContract.State) {
        renderModel(state)
    }

    /**
     * Checks are in priority order: error, then loading, then items, then empty. A state carrying
     * both an error and items shows only the error snackbar and does not submit the items.
     */
    fun renderModel(state: TopicContract.State) {
        if (!isViewReady()) return
        when {
            state.error != null -> {
                setLoadingSpinner(false)
                showLoadError()
            }

            state.isLoading -> {
                showLoadingView()
            }

            !state.teaserItems.isNullOrEmpty() -> {
                setLoadingSpinner(false)
                submitItems(state.teaserItems)
                showContent()
            }

            else -> {
                showEmptyState()
            }
        }
    }

    /**
     * Maps each effect to a UI action. Most navigation effects go through the host activity as
     * ToFlowNavigatable, and RequestMantisData is sent back out as an event.
     */
    fun handleSideEffect(sideEffect: TopicContract.TopicPageEffect) {
        when (sideEffect) {
            is TopicContract.TopicPageEffect.StartArticleDetail ->
                openArticles(sideEffect.position, sideEffect.articlesIds)

            is TopicContract.TopicPageEffect.ShowSavedArticleSnackbar ->
                showSavedToast(sideEffect.showSavedArticle)

            is TopicContract.TopicPageEffect.OpenComments ->
                openPremiumArticle(sideEffect.teaserArticleClick.article)

            is TopicContract.TopicPageEffect.OpenTag ->
                openTagTopic(sideEffect.topicKey, sideEffect.tagName, sideEffect.position)

            is TopicContract.TopicPageEffect.NotifyArticleUpdated ->
                notifyItemChangedAt(sideEffect.originalPosition)

            is TopicContract.TopicPageEffect.ShowSpinner ->
                setLoadingSpinner(sideEffect.isLoading)

            is TopicContract.TopicPageEffect.ShowLoginDialog ->
                openSignIn(sideEffect.eventOrigin)

            is TopicContract.TopicPageEffect.StartPuzzleArticle ->
                openPuzzle(sideEffect.puzzleUrl.orEmpty(), sideEffect.puzzleName.orEmpty())

            is TopicContract.TopicPageEffect.CommentCountUpdated ->
                notifyCommentCountChanged(sideEffect.adapterPosition, sideEffect.commentCount)

            // The only effect matched by value, not by type, with no payload.
            TopicContract.TopicPageEffect.NotifyUserLoggedIn ->
                notifyAllItemsChanged()

            is TopicContract.TopicPageEffect.StartSingleArticleDetail ->
                openArticle(sideEffect.position, sideEffect.articleUi)

            is TopicContract.TopicPageEffect.OpenSubscription ->
                openSubscriptionFlow(sideEffect.trigger)

            is TopicContract.TopicPageEffect.ShowUnVerifyDialog ->
                openAccountEdit(sideEffect.email)

            is TopicContract.TopicPageEffect.RequestMantisData ->
                dispatchEvent(TopicEvent.RequestMantisData(sideEffect.articles))
        }
    }

    /**
     * Submitting the list is what triggers scroll reconciliation, so a restore only happens after
     * items are present.
     */
    private fun submitItems(newData: List<TeaserItem>) {
        Logger.d("[${topicKey}] #setItems: ${newData.size}")
        teaserListAdapter.submitList(newData)
        addScrollPositionListeners()
    }

    /**
     * Skipped while the activity finishes; the flag picks the saved or removed message.
     */
    private fun showSavedToast(isSaved: Boolean) {
        if (AnalyticsHelper.isFinishing(activity)) return
        val messageRes =
            if (isSaved) R.string.teaser_list_saved_articles
            else R.string.teaser_list_removed_from_saved_articles
        SnackbarHelper.showMessage(binding.root, getString(messageRes))
    }

    /**
     * Saving the start position lets the list scroll back to the opened teaser when this view is
     * recreated with items.
     */
    private fun openArticles(articlesIdsPosition: Int, articlesIds: List<String>) {
        if (AnalyticsHelper.isFinishing(activity)) return
        pendingScrollPosition = articlesIdsPosition
        (requireActivity() as ToFlowNavigatable).navigateToFlow(
            FlowEvent.ArticleList(
                articlesIds,
                false,
                startAt = articlesIdsPosition,
                origin = ArticleOrigin.TEASER.value
            )
        )
    }

    /**
     * Like openArticles but for a single article, with the same false flag.
     */
    private fun openArticle(position: Int, article: ArticleUi) {
        if (AnalyticsHelper.isFinishing(activity)) return
        pendingScrollPosition = position
        (requireActivity() as ToFlowNavigatable).navigateToFlow(
            FlowEvent.Article(article, false, origin = ArticleOrigin.TEASER.value)
        )
    }

    private fun openPuzzle(puzzleUrl: String, puzzleName: String) {
        if (AnalyticsHelper.isFinishing(activity)) return
        findNavController().navigateSafe(NavGraphDirections.OpenPuzzle(puzzleUrl, puzzleName))
    }

    /**
     * Converts to an adapter position before passing it to the child topic flow, which matches the
     * adapter-scaled values stored by onTopicScrollPositionResult.
     */
    private fun openTagTopic(topicKey: String, tagName: String, position: Int) {
        if (AnalyticsHelper.isFinishing(activity)) return
        val adapterPosition = teaserListAdapter.toAdapterPosition(position)
        (requireActivity() as ToFlowNavigatable).navigateToFlow(
            FlowEvent.Topic(topicKey, tagName, adapterPosition)
        )
    }

    /**
     * Same flow as openArticle but with the flag set to true and without saving a scroll position.
     */
    private fun openPremiumArticle(article: ArticleUi) {
        if (AnalyticsHelper.isFinishing(activity)) return
        (requireActivity() as ToFlowNavigatable).navigateToFlow(
            FlowEvent.Article(article, true, origin = ArticleOrigin.TEASER.value)
        )
    }

    /**
     * These three navigation helpers skip the isFinishing check used by the other open methods and
     * call requireActivity directly.
     */
    private fun openSignIn(eventOrigin: SsoEventOrigin) {
        (requireActivity() as ToFlowNavigatable).navigateToFlow(
            FlowEvent.SsoEvent(eventOrigin)
        )
    }

    private fun openSubscriptionFlow(trigger: SubscriptionTrigger) {
        (requireActivity() as ToFlowNavigatable).navigateToFlow(
            FlowEvent.SubscriptionRequested(trigger)
        )
    }

    /**
     * Starts the SSO flow in edit mode with an AccountCreated entry carrying the user's email.
     */
    private fun openAccountEdit(email: String) {
        (requireActivity() as ToFlowNavigatable).navigateToFlow(
            FlowEvent.SsoEvent(
                SsoEventOrigin.Edit(Trigger.Edit),
                AuthEntry.AccountCreated(email)
            )
        )
    }
}

/**
 * Bundle key read by both fragment-result handlers; child screens must put their position under
 * this key.
 */
const val BUNDLE_SCROLL_POSITION = "topicScrollPosition"
