/*
 * Shows one article as a scrolling list inside an MVI loop: the view model pushes states into
 * render() and effects into handleSideEffect(), and the fragment sends ArticleEvent values back
 * through one subject that subscribers reach via events(). The first render that finds no adapter
 * on the list builds the ArticleContentAdapter, registers the ad cache and asks for ads. Loaded
 * ads return as effects, are stored in contentCache keyed by an anchor Content, and the matching
 * row is redrawn. Scroll depth from placementsTracker drives scroll tracking, a one-time
 * placements event and the deferred paywall or soft nag. Most navigation effects are handed to the
 * parent ArticleWrapperFragment or to the hosting activity as a ToFlowNavigatable.
 */
package app.articledetail

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdLoadError
import app.analytics.ScrollDepth
import app.articledetail.ArticleStore.State as ArticleDetailViewState
import app.auth.fragment.LoginResultObserver
import app.cache.ArticleContentAdapter
import app.cache.ContentCache
import authcallback.LoginCallback
import config.FlavorConfig
import app.data.ArticleDataSource
import app.data.PaywallController
import app.data.UserSession
import viewlifecycle.delayedLifecycle
import mvilifecycle.lifecycleOf
import designsystem.ColorResources
import resources.DimenResources
import articledetail.ConsentRepository
import mvi.PresenterContract
import mvi.ViewContract
import app.checks.DomainChecker
import network.NetworkChecker
import paywall.Access as PaywallState
import app.callbacks.Disposable
import app.callbacks.Observer
import screen.ScreenBounds
import app.serial.ClickSubject
import app.serial.Subjects
import app.melvato.MelvaTo.Default as SoftNagState
import app.strings.R as StringsR
import subscription.SubscriptionRepository
import app.taboola.TaboolaClassicUnitLoader
import app.teads.TeadsController
import app.tracking.ReadPercentageScrollListener
import app.speech.TextToSpeechState
import app.ui.AuthErrorHandler
import extensions.viewBinding
import viewutils.ValueUtils
import viewsetup.LifecycleSetup as ViewRegistry
import snackbar.SnackbarHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.google.common.cache.RemovalCause
import com.google.common.cache.RemovalNotification
import com.jaltevio.article.R
import databinding.FragmentArticleDetailBinding
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.util.SubscriptionTrigger
import navigation.FlowEvents
import navigation.BaseNavigationFragment
import navigation.EventSink as ToFlowNavigatable
import jp.wasabeef.glide.transformations.BitmapTransformation
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as both the view (render) and the event source (events) of the MVI contract; onViewCreated
 * passes this same instance to the view model.
 */
class ArticleDetailFragment :
    BaseNavigationFragment(R.layout.fragment_article_detail),
    ViewContract<ArticleDetailViewState>,
    PresenterContract<ArticleEvent> {

    private val binding: FragmentArticleDetailBinding by viewBinding(FragmentArticleDetailBinding::bind)
    private val viewModel: ArticleDetailViewModel by viewModels()

    /**
     * Its increment() is called on every onResume and on every scroll percentage the tracking job
     * receives; it is also handed to both ReadPercentageScrollListener instances.
     */
    @Inject
    lateinit var articleDetailIdlingResource: ConsentRepository

    /**
     * Created in bindContent on the first qualifying render. Several paths check isInitialized,
     * but setContent, refreshContentRange and some effect branches call it directly and so require
     * render to have bound it first.
     */
    private lateinit var articleDetailContentAdapter: ArticleContentAdapter
    /**
     * One slot per ad kind. placeAdView destroys the previous occupant when a different instance
     * arrives, and onDestroyView destroys and clears all three slots.
     */
    private var headerAdView: AdLoadError? = null
    private var footerAdView: AdLoadError? = null
    private var inlineAdView: AdLoadError? = null

    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Source of percentageFlow() for every collector here (placements, paywall, soft nag and
     * scroll tracking), and of the value that getScrollPosition reports.
     */
    private var placementsTracker: ReadPercentageScrollListener? = null
    private var readPercentageListener: ReadPercentageScrollListener? = null

    /**
     * Follows the activity lifecycle through lifecycleObserver: true between the activity's
     * onResume and onPause. It is sent with each Pause event.
     */
    private var isForeground: Boolean = false
    private var placementsJob: Job? = null
    private var readPercentageJob: Job? = null
    /**
     * Holds the delayed Resume post so that onPause can cancel it if the fragment pauses before
     * the delay ends.
     */
    private var resumeJob: Job? = null

    // Shared by the metered paywall and the soft nag
    private var paywallJob: Job? = null

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var configRepository: UserSession

    @Inject
    lateinit var contentCacheFactory: ContentCache.Factory

    @Inject
    lateinit var teadsController: TeadsController

    @Inject
    lateinit var networkChecker: NetworkChecker

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var paywallRepository: PaywallController

    @Inject
    lateinit var domainChecker: DomainChecker

    @Inject
    lateinit var taboolaController: TaboolaClassicUnitLoader

    @Inject
    lateinit var articleDataSource: ArticleDataSource

    init {
        // Registration happens at construction, before any lifecycle callback runs.
        ViewRegistry.register(this)
    }

    /**
     * The single event stream. It is also given to the adapter as clicks, so row interactions
     * arrive in the same stream that events() exposes.
     */
    private val eventSubject: ClickSubject<ArticleEvent> = Subjects.create()
    /**
     * Attached in onCreate through bindLifecycle, and fed the results of the "login_request"
     * fragment result listener set in onResume.
     */
    private val resourceHolder = LoginResultObserver()

    /**
     * Observes the activity's lifecycle, not the fragment's. It is added in onCreate and removed
     * in onDestroyView.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            isForeground = true
        }

        override fun onPause(owner: LifecycleOwner) {
            isForeground = false
        }
    }

    private val adCacheFactory = object : ContentCache.CacheableContent<AdLoadError> {

        // Destroys an ad when its entry leaves the cache for any reason except REPLACED. When a
        // new ad is put under the same Content key, the old one is not destroyed here; the slot
        // logic in placeAdView covers that case.
        private val removalHandler: (RemovalNotification<Content, AdLoadError>) -> Unit = { notification ->
            if (notification.getCause() != RemovalCause.REPLACED) {
                val value: AdLoadError? = notification.value
                if (value != null) {
                    value.destroy()
                }
            }
        }

        // Key under which ad entries are registered and stored in contentCache; placeAdView passes
        // the same id to put.
        override fun getId(): Int {
            return 3
        }

        // Builds a new Guava cache on each call, with no size limit or expiry, so entries leave
        // only when they are invalidated or replaced.
        override fun getCache(): Cache<Content, AdLoadError> {
            return CacheBuilder.newBuilder()
                .removalListener<Content, AdLoadError>(removalHandler)
                .build()
        }
    }

    /**
     * Created on first use. The same instance is shared with the adapter and with placeAdView, and
     * it outlives view recreation because only its contents are cleared in onDestroyView.
     */
    private val contentCache: ContentCache by lazy { createContentCache() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A successful login asks the view model to close. An error is shown against the root
        // view, which requires the view binding to exist when the error arrives.
        bindLifecycle(
            this,
            lifecycle,
            object : LoginCallback {
                override fun onSuccess(result: UserInfo, origin: SsoEventOrigin) {
                    viewModel.onCloseRequested()
                }

                override fun onError(error: AuthException) {
                    AuthErrorHandler.handleAuthError(error, binding.flArticleDetailRoot, requireActivity())
                }
            }
        )

        // requireActivity() is safe here because onCreate runs after the fragment is attached.
        registerLifecycleObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model gets this fragment together with a lifecycle derived from
        // viewLifecycleOwner through delayedLifecycle with a 500 ms delay.
        viewModel.onViewCreated(this, delayedLifecycle(lifecycleOf(viewLifecycleOwner), 500L))

        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) returns false when the list cannot move further down, and
                // state 0 is RecyclerView.SCROLL_STATE_IDLE. The event therefore fires each time
                // scrolling settles at the bottom, not during a fling.
                if (!recyclerView.canScrollVertically(1) && newState == 0) {
                    postEvent(ArticleEvent.ScrolledToBottom)
                }
            }
        }
        addScrollListener(scrollListener)

        // Must be created before the two setup calls below. They collect its flow through a safe
        // call, and with a null tracker their coroutines would end without collecting anything.
        placementsTracker = ReadPercentageScrollListener(
            lifecycleScope,
            binding.rvArticleDetail,
            articleDetailIdlingResource
        )
        addScrollListener(placementsTracker)

        setupReadPercentageListener()
        setupPlacementsReadPercentageListener()
    }

    override fun onDestroyView() {
        // Posted first, while subscribers are still attached and the binding is still valid.
        postEvent(ArticleEvent.Destroy)
        headerAdView?.destroy()
        headerAdView = null
        footerAdView?.destroy()
        footerAdView = null
        inlineAdView?.destroy()
        inlineAdView = null

        removeScrollListener(placementsTracker)
        placementsTracker = null
        removeScrollListener(scrollListener)
        scrollListener = null
        // The view can be destroyed before any render has bound the adapter.
        if (::articleDetailContentAdapter.isInitialized) {
            articleDetailContentAdapter.clear()
        }
        // The adapter is detached here so that, on a recreated view, render sees a RecyclerView
        // without an adapter and binds a fresh one.
        binding.rvArticleDetail.adapter = null
        contentCache.clear()
        teadsController.release()
        // Pairs with the registration in onCreate.
        requireActivity().lifecycle.removeObserver(lifecycleObserver)
        binding.flArticleDetailAd.removeAllViews()

        removeScrollListener(readPercentageListener)
        readPercentageListener = null
        // This job runs on the fragment's lifecycleScope, so without this cancel it would keep
        // collecting after the view is gone.
        readPercentageJob?.cancel()

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        resumeJob?.cancel()
        resumeJob = null
        // The read percentage falls back to 0 when there is no tracker. isForeground tells
        // subscribers whether the activity was still resumed at this point.
        postEvent(ArticleEvent.Pause(getScrollPosition(), isForeground))
        placementsTracker?.pause()
    }

    override fun onResume() {
        // Incremented before super.onResume.
        articleDetailIdlingResource.increment()
        super.onResume()

        // Registered on the activity's fragment manager but bound to viewLifecycleOwner, so it is
        // removed with the view. Setting it again for the same key replaces the earlier listener.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "login_request",
            viewLifecycleOwner,
            FragmentResultListener { requestKey, result ->
                publishFragmentResult(requestKey, result)
            }
        )

        // Resume is posted after 1 s. The coroutine is on the fragment's lifecycleScope, so it is
        // cancelled when the fragment is destroyed; a pause before then cancels it.
        resumeJob = lifecycleScope.launch {
            delay(1000)
            // Both flags are read after the delay, so they reflect the resource configuration and
            // the parent's hasArticles at that later moment.
            postEvent(ArticleEvent.Resume(isBlurredBackgroundEnabled(), isWrapperExpanded()))
        }
        // Called at once, about a second before the delayed Resume event.
        viewModel.onViewResumed()
    }

    override fun events(observer: Observer<ArticleEvent>): Disposable {
        // Each call adds a new subscriber to the same subject, and the returned Disposable ends
        // that subscription.
        return eventSubject.subscribe(observer)
    }

    override fun render(model: ArticleDetailViewState) {
        // Binds only when the adapter was never created, or when a new view's list has no adapter.
        // For example, the first render builds the adapter; after the view is recreated the field
        // is set but the adapter is null, so it rebuilds from model.articleUi.
        if (isAdded && (!::articleDetailContentAdapter.isInitialized || (view != null && binding.rvArticleDetail.adapter == null))) {
            bindContent(model.articleUi)
            contentCache.register(adCacheFactory)
            // Throws ClassCastException unless the parent is an ArticleWrapperFragment. The ad
            // unit is null when the parent has no topic or the topic has no ads.
            val parentFragment = getParentFragment() as ArticleWrapperFragment
            val topic = parentFragment.topic
            val ads = topic?.ads
            postEvent(ArticleEvent.LoadAds(ads?.unit))
            (getParentFragment() as ArticleWrapperFragment).updateBindingState(PaywallState.NoneAccess)
        }
        // Runs on every render, after any rebind above.
        if (::articleDetailContentAdapter.isInitialized) articleDetailContentAdapter.updateArticle(model.articleUi)

        val content = model.contentList
        // A list with two or more items replaces the adapter content. A null, empty or one-item
        // list only refreshes the header, and only when shouldRefreshHeader is set; for example,
        // size 1 with the flag set leads to refreshContentRange.
        if (content != null && content.size > 1) {
            setContent(
                contents = content,
                isArticleLocked = model.isArticleLocked,
                displayPrimaryTagPlacement = model.displayPrimaryTagPlacement,
                displayWhatsAppPlacement = model.displayWhatsAppPlacement
            )
        } else if (model.shouldRefreshHeader) {
            refreshContentRange()
        }
    }

    fun handleSideEffect(effect: ArticleStore.Effect) {
        // Effects that arrive while the fragment is detached are dropped.
        if (ValueUtils.isDetached(this)) {
            return
        }

        // The cast runs before the branch is chosen, so every effect, even one that never uses the
        // parent, requires an ArticleWrapperFragment parent.
        val parentFragment = getParentFragment() as ArticleWrapperFragment

        when (effect) {
            is ArticleStore.Effect.OnArticleSelectedNotifyActivity -> {
                parentFragment.loadArticle(effect.articleUi)
            }

            is ArticleStore.Effect.OpenGallery -> {
                // Throws if the gallery effect carries null content.
                parentFragment.openContent(effect.content!!)
            }

            is ArticleStore.Effect.OpenVideo -> {
                parentFragment.openContentPage(
                    effect.articleUi,
                    effect.contentType,
                    effect.content
                )
            }

            is ArticleStore.Effect.OpenSingleTopic -> {
                (requireActivity() as ToFlowNavigatable).navigateToFlow(
                    FlowEvents.Topic(
                        effect.topicKey,
                        effect.activityTitle
                    )
                )
            }

            is ArticleStore.Effect.OnAdLoaded -> {
                placeAdView(effect.adView, effect.adContentType)
            }

            is ArticleStore.Effect.OpenComments -> {
                parentFragment.openArticle(effect.articleUi)
            }

            is ArticleStore.Effect.OpenImage -> {
                openImageViewer(effect.content)
            }

            is ArticleStore.Effect.OpenLoginDialog -> {
                openSsoFlow(effect.origin)
            }

            is ArticleStore.Effect.ShowUnVerifyDialog -> {
                openAccountCreation(effect.email)
            }

            is ArticleStore.Effect.RefreshWhenTextToSpeechEvent -> {
                dispatchArticleState(effect.articleId, effect.state)
            }

            is ArticleStore.Effect.ShareArticle -> {
                startActivity(effect.intent)
            }

            is ArticleStore.Effect.ShowLeaderboardAd -> {
                showAdView(effect.adView.view)
            }

            is ArticleStore.Effect.OpenSubscriptionDialog -> {
                openSubscriptionFlow(effect.trigger)
            }

            is ArticleStore.Effect.ShowPaywall -> {
                showMeteredPaywall(effect.state, effect.count)
            }

            is ArticleStore.Effect.ShowSoftNag -> {
                showSoftNag(effect.state)
            }

            is ArticleStore.Effect.OpenWebPrivacyPolicy -> {
                parentFragment.linkDispatcherNavigatable.openLink(requireActivity(), effect.url)
            }

            is ArticleStore.Effect.OpenWhatsAppGroup -> {
                parentFragment.linkDispatcherNavigatable.openLink(requireActivity(), effect.url)
            }

            is ArticleStore.Effect.RefreshArticle -> {
                dispatchRetry()
            }

            is ArticleStore.Effect.TrackPaywallSubscribePressed -> {
                parentFragment.notifyUnlimitedDismissed()
            }

            is ArticleStore.Effect.AddTaboolaViewUnit -> {
                resetContent()
            }

            is ArticleStore.Effect.SavedArticleAdded -> {
                showSavedArticleToast()
            }

            is ArticleStore.Effect.SavedArticleRemoved -> {
                showRemovedFromSavedToast()
            }

            is ArticleStore.Effect.HideLeaderboardAd -> {
                hideAdContainer()
            }

            is ArticleStore.Effect.ReplaceMoreTagsWithPrimaryTagPlacement -> {
                // Unlike the WhatsApp branch, this branch does not check whether the adapter is
                // bound.
                articleDetailContentAdapter.replaceMoreTagsWithPrimaryTagPlacement()
            }

            is ArticleStore.Effect.AddWhatsAppPlacement -> {
                if (::articleDetailContentAdapter.isInitialized) {
                    articleDetailContentAdapter.addWhatsAppItem()
                }
            }

            is ArticleStore.Effect.OnTopicAddedFromRecommendationPlacement -> {
                articleDetailContentAdapter.onTopicAdded()
            }

            is ArticleStore.Effect.DisplayBlurredBackground -> {
                loadImageBackground(effect.imageUrl)
            }
        }
    }

    /**
     * Routes login results to resourceHolder, which invokes the callback set up in onCreate.
     */
    fun publishFragmentResult(requestKey: String, result: Bundle) {
        resourceHolder.handleLoginResult(requestKey, result)
    }

    fun bindLifecycle(
        fragment: Fragment?,
        lifecycle: Lifecycle,
        args: LoginCallback
    ) {
        resourceHolder.attach(fragment, lifecycle, args)
    }

    private fun replaceAdView(container: ViewGroup, adView: View) {
        // Clears the container, then detaches the ad from any current parent. A View can have only
        // one parent, and addView throws IllegalStateException if the view is still attached
        // elsewhere.
        if (container.childCount > 0) {
            container.removeAllViews()
        }
        val parent = adView.parent
        val adParent = (parent as? ViewGroup)
        adParent?.removeView(adView)
        container.addView(adView)
    }

    private fun hideAdContainer() {
        // Leaves the container GONE; showAdView does not change visibility.
        binding.flArticleDetailAd.removeAllViews()
        binding.flArticleDetailAd.visibility = View.GONE
    }

    private fun showAdView(adView: View) {
        if (this.view != null) {
            // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
            adView.layoutParams = FrameLayout.LayoutParams(-1, -2)
            replaceAdView(binding.flArticleDetailAd, adView)
        }
    }

    private fun showMeteredPaywall(state: PaywallState, articleCount: Int?) {
        paywallJob?.cancel()
        // Waits until scroll depth reaches 25 percent, applies the state once, then cancels
        // itself. With no tracker, the coroutine finishes without doing anything.
        paywallJob = lifecycleScope.launch {
            placementsTracker?.percentageFlow()?.collect { percentage ->
                if (percentage >= ScrollDepth.SCROLL_25_PERCENT.value) {
                    applyPaywallState(state, articleCount)
                    paywallJob?.cancel()
                }
            }
        }
    }

    private fun showSoftNag(state: SoftNagState) {
        paywallJob?.cancel()
        paywallJob = lifecycleScope.launch {
            placementsTracker?.percentageFlow()?.collect { percentage ->
                if (percentage >= ScrollDepth.SCROLL_25_PERCENT.value) {
                    (parentFragment as ArticleWrapperFragment).showSoftNag(state)
                    paywallJob?.cancel()
                }
            }
        }
    }

    /**
     * Always sets the given state. With a non-null count, it reports the count and, 5000 ms later,
     * switches back to NoneAccess unless the count was 0. For example, count 3 means the state
     * shows for about 5 s; count 0 or null means the state stays.
     */
    private fun applyPaywallState(state: PaywallState, articleCount: Int?) {
        val parentFragment = getParentFragment() as ArticleWrapperFragment
        parentFragment.updateBindingState(state)
        articleCount?.let {
            parentFragment.onCountChanged(it)
            binding.rvArticleDetail.postDelayed({
                if (it != 0) {
                    parentFragment.updateBindingState(PaywallState.NoneAccess)
                }
            }, 5000L)
        }
    }

    private fun applyAdOutline() {
        // The bounds outline plus elevation let the list cast a shadow over the blurred background
        // that loadImageBackground inserts behind it.
        binding.rvArticleDetail.outlineProvider = ViewOutlineProvider.BOUNDS
        binding.rvArticleDetail.elevation =
            resources.getDimensionPixelSize(DimenResources.viewMarginLarge).toFloat()
    }

    private fun refreshContentRange() {
        if (ValueUtils.isDetached(this)) {
            return
        }
        articleDetailContentAdapter.refreshCollection()
        // Redraws only positions 0 and 1, which is cheaper than the full reset that setContent
        // performs.
        binding.rvArticleDetail.adapter?.notifyItemRangeChanged(0, 2)
    }

    private fun setContent(
        contents: List<Content>,
        isArticleLocked: Boolean,
        displayPrimaryTagPlacement: Boolean,
        displayWhatsAppPlacement: Boolean
    ) {
        if (ValueUtils.isDetached(this)) {
            return
        }
        articleDetailContentAdapter.setContent(
            contents,
            isArticleLocked,
            displayPrimaryTagPlacement,
            displayWhatsAppPlacement
        )
        // Notifies a full data change because the whole content list may have changed.
        binding.rvArticleDetail.adapter?.notifyDataSetChanged()
    }

    // 8: header ad, 23: footer ad, anything else: inline ad
    private fun placeAdView(adView: AdLoadError, adContentType: Int) {
        // When a different instance arrives for a slot, the old one is destroyed; the same
        // instance is kept as is.
        when (adContentType) {
            8 -> {
                if (headerAdView !== adView) headerAdView?.destroy()
                headerAdView = adView
            }
            23 -> {
                if (footerAdView !== adView) footerAdView?.destroy()
                footerAdView = adView
            }
            else -> {
                if (inlineAdView !== adView) inlineAdView?.destroy()
                inlineAdView = adView
            }
        }

        // Type 8 uses the third position, type 23 the second, and anything else, 17 included, the
        // first. A position of -1 means the adapter is not bound, so nothing is cached, but the
        // slot above has already been updated.
        val position = when (adContentType) {
            8 -> getPreviousPosition()
            23 -> getLastVisiblePosition()
            17 -> getFirstVisiblePosition()
            else -> getFirstVisiblePosition()
        }
        if (position < 0) {
            return
        }

        // The anchors follow the same mapping as the positions. The getters use !!, so a missing
        // anchor throws even when the position was valid.
        val content = when (adContentType) {
            8 -> getThirdContent()
            23 -> getSecondContent()
            17 -> getFirstContent()
            else -> getFirstContent()
        }

        // Keyed by content. A second ad for the same content replaces the entry, with cause
        // REPLACED, so the removal handler does not destroy the old ad.
        contentCache.put(adCacheFactory.getId(), content, adView)
        binding.rvArticleDetail.adapter?.notifyItemChanged(position)
    }

    private fun bindContent(articleEntry: ArticleUi) {
        if (ValueUtils.isDetached(this)) {
            return
        }

        // A new layout manager is created on each bind because a recreated view has a new
        // RecyclerView.
        val manager = LinearLayoutManager(activity)
        binding.rvArticleDetail.layoutManager = manager
        articleDetailContentAdapter = createContentAdapter(articleEntry)
        binding.rvArticleDetail.adapter = articleDetailContentAdapter
    }

    private fun setupReadPercentageListener() {
        // Adds a second tracker to the list. The job below reads from placementsTracker,
        // incrementing the counter and posting TrackArticleScroll for every percentage it emits.
        readPercentageListener = ReadPercentageScrollListener(
            lifecycleScope,
            binding.rvArticleDetail,
            articleDetailIdlingResource
        )
        addScrollListener(readPercentageListener)
        readPercentageJob = lifecycleScope.launch {
            placementsTracker?.percentageFlow()?.collect { percentage ->
                articleDetailIdlingResource.increment()
                postEvent(ArticleEvent.TrackArticleScroll(percentage))
            }
        }
    }

    fun addScrollListener(scrollListener: RecyclerView.OnScrollListener?) {
        if (scrollListener != null) {
            binding.rvArticleDetail.addOnScrollListener(scrollListener)
        }
    }

    fun removeScrollListener(scrollListener: RecyclerView.OnScrollListener?) {
        if (scrollListener != null) {
            binding.rvArticleDetail.removeOnScrollListener(scrollListener)
        }
    }

    fun getScrollPosition(): Int {
        val trackerPosition = placementsTracker
        // Returns 0 when no tracker exists, for example after onDestroyView.
        return trackerPosition?.getReadPercentage() ?: 0
    }

    private fun getFirstVisiblePosition(): Int {
        // -1 tells placeAdView that there is no row to update.
        return if (::articleDetailContentAdapter.isInitialized) {
            articleDetailContentAdapter.getLeadPosition()
        } else {
            -1
        }
    }

    private fun getLastVisiblePosition(): Int {
        return if (::articleDetailContentAdapter.isInitialized) {
            articleDetailContentAdapter.getSecondPosition()
        } else {
            -1
        }
    }

    private fun getPreviousPosition(): Int {
        return if (::articleDetailContentAdapter.isInitialized) {
            articleDetailContentAdapter.getThirdPosition()
        } else {
            -1
        }
    }

    private fun getFirstContent(): Content {
        // Throws NullPointerException when the adapter has no such content.
        val content = articleDetailContentAdapter.getFirstContent()
        return content!!
    }

    private fun getSecondContent(): Content {
        val content = articleDetailContentAdapter.getSecondContent()
        return content!!
    }

    private fun getThirdContent(): Content {
        val content = articleDetailContentAdapter.getThirdContent()
        return content!!
    }

    private fun setupPlacementsReadPercentageListener() {
        // Cancels any earlier run, then posts OnPlacementsRead once, on the first emission at or
        // above 25 percent.
        placementsJob?.cancel()
        placementsJob = lifecycleScope.launch {
            placementsTracker?.percentageFlow()?.collect { percentage ->
                if (percentage >= ScrollDepth.SCROLL_25_PERCENT.value) {
                    postEvent(ArticleEvent.OnPlacementsRead)
                    placementsJob?.cancel()
                }
            }
        }
    }

    fun postEvent(event: ArticleEvent) {
        // Every event path, including the adapter's click stream, ends in this subject.
        eventSubject.onNext(event)
    }

    private fun openImageViewer(content: ImageContent) {
        val parentFragment = getParentFragment() as ArticleWrapperFragment
        parentFragment.openImage(content)
    }

    private fun loadImageBackground(imageUrl: String?) {
        // requireActivity() runs before the detached check, so it throws if the fragment is not
        // attached.
        val activity = requireActivity()

        if (ValueUtils.isDetached(this)) {
            return
        }

        applyAdOutline()
        val imageView = createAdImageView(activity)
        // Index 0 draws the image behind the root's other children. Each call adds another
        // ImageView.
        binding.flArticleDetailRoot.addView(imageView, 0)

        // Glide loads the image into the view, applies the chosen transformations and cross-fades
        // it in.
        Glide.with(activity)
            .load(imageUrl)
            .transform(*createImageTransformations(activity))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }

    private fun openSubscriptionFlow(trigger: SubscriptionTrigger) {
        val navigatable = requireActivity() as ToFlowNavigatable
        navigatable.navigateToFlow(FlowEvents.SubscriptionRequested(trigger))
    }

    private fun isBlurredBackgroundEnabled(): Boolean {
        val resources = requireActivity().resources
        // Resolves to false when no resources are available.
        return resources?.getBoolean(R.bool.article_detail_blurred_background_enabled) ?: false
    }

    private fun isWrapperExpanded(): Boolean {
        return (parentFragment as ArticleWrapperFragment).hasArticles
    }

    /**
     * The adapter's coroutines use viewLifecycleOwner.lifecycleScope, so they end with the view,
     * unlike the fragment-scoped jobs in this class.
     */
    private fun createContentAdapter(articleUi: ArticleUi): ArticleContentAdapter {
        return ArticleContentAdapter(
            context = requireContext(),
            configRepository = configRepository,
            flavorConfig = flavorConfig,
            articleUi = articleUi,
            teadsController = teadsController,
            clicks = eventSubject,
            adapterContentCache = contentCache,
            lifecycleScope = viewLifecycleOwner.lifecycleScope,
            subscriptionRepository = subscriptionRepository,
            networkChecker = networkChecker,
            paywallRepository = paywallRepository,
            taboolaController = taboolaController,
            domainChecker = domainChecker
        )
    }

    private fun createContentCache(): ContentCache {
        return contentCacheFactory.create()
    }

    private fun createRoundedCorners(): BitmapTransformation {
        // This glide-transformations BlurTransformation takes a blur radius of 25 and a sampling
        // factor of 10; it blurs rather than rounding corners.
        return BlurTransformation(25, 10)
    }

    private fun createColorOverlay(activity: Activity): BitmapTransformation {
        val color = ContextCompat.getColor(activity, ColorResources.ContentLayer_Fill)
        return ColorFilterTransformation(color)
    }

    private fun createImageTransformations(activity: Activity): Array<BitmapTransformation> {
        // Glide applies the array in order, so on large screens the image is tinted first and then
        // blurred; other screens are only blurred.
        return if (ScreenBounds.isLargeScreen(activity)) {
            arrayOf(
                createColorOverlay(activity),
                createRoundedCorners()
            )
        } else {
            arrayOf(createRoundedCorners())
        }
    }

    private fun createAdImageView(activity: Context): ImageView {
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        return ImageView(activity).apply {
            this.layoutParams = layoutParams
            this.adjustViewBounds = true
            // FIT_XY stretches the image to fill the root and ignores its aspect ratio.
            this.scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    private fun openSsoFlow(trigger: SsoEventOrigin) {
        (requireActivity() as ToFlowNavigatable).navigateToFlow(FlowEvents.SsoEvent(trigger))
    }

    private fun openAccountCreation(email: String) {
        val navigatable = requireActivity() as ToFlowNavigatable
        // Account creation reuses the SSO flow, with an Edit origin and the given email as the
        // entry point.
        navigatable.navigateToFlow(
            FlowEvents.SsoEvent(
                SsoEventOrigin.Edit(Trigger.Edit),
                AuthEntry.AccountCreated(email)
            )
        )
    }

    private fun showSavedArticleToast() {
        // The adapter collection is refreshed before the snackbar is shown; the removed case below
        // follows the same order.
        articleDetailContentAdapter.refreshCollection()

        SnackbarHelper.show(
            binding.flArticleDetailRoot,
            getString(
                StringsR.string.teaser_list_saved_articles
            )
        )
    }

    private fun showRemovedFromSavedToast() {
        articleDetailContentAdapter.refreshCollection()

        SnackbarHelper.show(
            binding.flArticleDetailRoot,
            getString(
                StringsR.string.teaser_list_removed_from_saved_articles
            )
        )
    }

    private fun dispatchArticleState(articleId: String, state: TextToSpeechState) {
        postEvent(ArticleEvent.RefreshWhenRequestTextToSpeechEvent(articleId, state))
    }

    private fun dispatchRetry() {
        postEvent(ArticleEvent.RefreshArticle)
    }

    private fun resetContent() {
        // Adds the Taboola item only when the adapter is bound, so an early AddTaboolaViewUnit
        // effect has no effect.
        if (::articleDetailContentAdapter.isInitialized) {
            articleDetailContentAdapter.addTaboolaItem()
        }
    }

    private fun registerLifecycleObserver() {
        requireActivity().lifecycle.addObserver(lifecycleObserver)
    }

    companion object {
        val TAG: String = ArticleDetailFragment::class.java.simpleName

        fun newInstance(
            articleUi: ArticleUi,
            utmParams: String? = null,
            referrer: String? = null
        ): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            // bundleOf throws IllegalArgumentException for values it cannot store, so ArticleUi
            // must be a Bundle-compatible type. utmParams and referrer may be stored as null.
            fragment.arguments = bundleOf(
                "articleUi" to articleUi,
                "utmParams" to utmParams,
                "referrer" to referrer
            )
            return fragment
        }
    }
}
