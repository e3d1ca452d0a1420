/*
 * Hosts an article screen that shows either a ViewPager2 of article pages or a single article
 * detail child fragment, based on the state passed to render(). User actions, paywall clicks and
 * page changes become ArticleListEvent values pushed through eventSubject, which events() exposes
 * to subscribers. onViewCreated hands the fragment and its view lifecycle to mainViewModel.
 * One-shot instructions arrive through handleSideEffect() and become dialogs, snackbars,
 * navigation, custom tabs or paywall rendering. Leaving by back press or the toolbar publishes the
 * pager's last position as fragment results and to the activity-scoped swipe view model so the
 * previous list can restore its scroll.
 */
package com.jaltevio.article.ui.wrapper

import app.ui.ScrollPositionViewModel
import app.ui.AuthErrorHandler as SnackbarFactory
import app.data.ReadCounter
import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import articledetail.ArticleDetailViewModel
import articledetail.ConsentRepository
import articleres.R
import articlestate.ArticleStateEvent
import databinding.FragmentArticleWrapperBinding
import com.jaltevio.article.ui.comments.VfCommentsFragment
import com.jaltevio.article.view.meteredpaywall.MeteredPaywallView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.ImageContent
import com.jaltevio.domain.util.SubscriptionTrigger
import navigation.FlowEvents as NavigationFlow
import navigation.EventSink as ToFlowNavigatable
import navigation.BaseNavigationFragment
import com.jaltevio.sharedui.view.GeneralErrorView
import app.content.ContentType
import customtabs.CustomTabsHelper
import customtabs.CustomTabsHelpers
import designsystem.BackPressHandler
import designsystem.ColorResources
import app.articledetail.ArticleDetailFragment
import screen.ScreenBounds
import errors.ArticleError
import extensions.gone
import extensions.viewBinding
import extensions.visible
import extensions.setVisibleIf as visibleIf
import links.LinkDispatcherNavigatable as AppNavigator
import logging.Logger
import mvilifecycle.lifecycleOf
import app.auth.fragment.LoginResultObserver
import mvi.PresenterContract
import mvi.ViewContract
import network.NetworkChecker
import paywall.Access as PaywallState
import analytics3.ArticleOrigin as ReferrerSource
import app.callbacks.Disposable
import app.callbacks.Observer
import authcallback.LoginCallback
import strings.R as StringsR
import app.serial.ClickSubject
import app.serial.Subjects
import app.melvato.MelvaTo
import snackbar.SnackbarHelper as Snackbars
import ui.SystemBars
import com.jaltevio.article.ui.wrapper.ArticleErrorDialogs
import com.jaltevio.article.ui.wrapper.ArticleErrorDialogs as ArticleWrapperDialogs
import com.jaltevio.article.ui.wrapper.ArticleDirections as ArticleWrapperFragmentDirections
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragmentArgs as TopicStore
import utils.ensureNeverFrozen

/**
 * Serves as the view for ArticleWrapperContract.State and the event source for ArticleListEvent,
 * and listens to the metered paywall view in its own layout.
 */
class ArticleWrapperFragment :
    BaseNavigationFragment(R.layout.fragment_article_wrapper),
    ViewContract<ArticleWrapperContract.State>,
    PresenterContract<ArticleListEvent>,
    MeteredPaywallView.MeteredPaywallListener {

    /**
     * handleBackPressed registers its callback here, tied to the lifecycle it is given.
     */
    private val lifecycleHelper = BackPressHandler()
    /**
     * Used in both directions: observeLoginResult attaches login callbacks and
     * sendLoginResultToManager forwards results to another fragment manager.
     */
    private val viewLifecycleHelper = LoginResultObserver()

    /**
     * Bound to the layout passed to the base constructor, so it is only usable while the view
     * exists; refreshToolbar and updateBindingState check view before touching it.
     */
    private val binding by viewBinding(FragmentArticleWrapperBinding::bind)

    private val mainViewModel: ArticleWrapperViewModel by viewModels()
    /**
     * Activity-scoped, unlike mainViewModel, so the current article and engagement tracking are
     * shared with other screens of the same activity.
     */
    private val articleDetailViewModel: ArticleDetailViewModel by activityViewModels()
    private val navArgs: TopicStore by navArgs()
    private val customTabsHelper = CustomTabsHelper()

    /**
     * These lateinit fields must be set before use: the idling resource before the first pager
     * scroll, networkChecker before openContentPage, the swipe counter before a page is selected,
     * and the link dispatcher before a custom tab opens; reading one unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var articleDetailIdlingResource: ConsentRepository
    lateinit var linkDispatcherNavigatable: AppNavigator
    lateinit var networkChecker: NetworkChecker
    lateinit var articleSwipeCounter: ReadCounter

    private var animationPending = true

    /**
     * Activity-scoped store for topic scroll positions, written by popWithScrollResult under the
     * topic key.
     */
    private val swipeViewModel: ScrollPositionViewModel by activityViewModels()

    init {
        ensureNeverFrozen()
    }

    /**
     * Single channel for every event the fragment emits; sendEvent writes to it and events()
     * subscribes observers to it.
     */
    private val eventSubject: ClickSubject<ArticleListEvent> = Subjects.create()

    /**
     * Created lazily on the first request to show loading and reused after that.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Mirrors the adapter set on the pager; it is null before the first setPagerAdapter and after
     * onDestroyView, and in those cases onPageSelected does nothing and popWithScrollResult
     * publishes a null position.
     */
    private var pagerAdapter: ArticlePagerAdapter? = null
    /**
     * Replaced on every render from state.currentTopic; gallery, video navigation and the
     * scroll-position key read it.
     */
    var topic: Topic? = null
        private set

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {

        // Holds the scroll states of the current gesture only, because it is cleared at idle;
        // onPageSelected looks here for DRAGGING to tell a user swipe from a programmatic page
        // change.
        private val pageStates = mutableListOf<Int>()

        // -1 means no page has been selected yet, so the previous-page ad check is skipped on the
        // first selection.
        private var lastPosition = -1
        override fun onPageScrollStateChanged(state: Int) {
            // Marks the test idling resource busy only while it still reports idle, and state 0
            // (ViewPager2.SCROLL_STATE_IDLE) releases it once the pager settles.
            if (articleDetailIdlingResource.idlingResource.isIdleNow) {
                articleDetailIdlingResource.increment()
            }

            pageStates.add(state)

            // At idle the recorded states are dropped, so a later setCurrentItem without a drag
            // sees an empty list.
            if (state == 0) {
                pageStates.clear()
                articleDetailIdlingResource.decrement()
            }
        }

        override fun onPageSelected(position: Int) {
            // Without an adapter handle nothing happens here, and lastPosition is not updated
            // either.
            pagerAdapter?.handle?.let { pagerAdapterHandle ->
                articleDetailViewModel.setCurrentArticle(pagerAdapterHandle.getArticle(position))
                pagerAdapterHandle.scrollToPosition(position)

                // Sends the handle's last position as reported after scrollToPosition, not the raw
                // position argument.
                sendEvent(ArticleListEvent.SetCurrentPagerPosition(pagerAdapterHandle.getLastPosition()))
                // Article pages count toward the read counter and ad pages reset it; for example
                // article, article, ad counts 1, 2, then 0.
                if (!pagerAdapterHandle.isAdAt(position)) {
                    articleSwipeCounter.increment()
                } else {
                    articleSwipeCounter.reset()
                }
                // Example: a drag from an ad at 4 to an article at 5 sets previousIsAd, so no
                // ArticleSwiped is sent; a render-driven setCurrentItem has no DRAGGING in
                // pageStates and is never reported as a swipe.
                val previousIsAd = lastPosition > -1 && pagerAdapterHandle.isAdAt(lastPosition)
                val swiped = pageStates.contains(ViewPager2.SCROLL_STATE_DRAGGING)
                if (swiped && !previousIsAd) {
                    sendEvent(ArticleListEvent.ArticleSwiped)
                }
                lastPosition = position
            }
        }
    }
    /**
     * Installed as the toolbar navigation click in refreshToolbar when there is no article index,
     * so the arrow leaves with the scroll result like the back button.
     */
    private val onPaywallChanged = View.OnClickListener { popWithScrollResult() }

    private val articleUi: ArticleUi
        get() = navArgs.articleUi ?: ArticleUi.empty()

    val hasArticles: Boolean
        get() = navArgs.articleIndex > 0

    override fun onPaywallSubscribeClicked() {
        (requireActivity() as ToFlowNavigatable).navigateToFlow(
            NavigationFlow.SsoEvent(SsoEventOrigin.Paywall)
        )
    }

    override fun onUnlimitedArticlesClicked() {
        // Requests the subscription flow first and then sends the subscribe-pressed tracking event
        // through notifyUnlimitedDismissed.
        navigateToSubscription(SubscriptionTrigger.UNLIMITED_ARTICLES)
        notifyUnlimitedDismissed()
    }

    override fun onDismissClicked() {
        sendEvent(ArticleListEvent.TrackPaywallDismissed)
    }

    fun onCountChanged(count: Int?) {
        // Passes the count through unchanged, including null.
        sendEvent(ArticleListEvent.TrackPaywallDisplayed(count))
    }

    fun notifyUnlimitedDismissed() {
        sendEvent(ArticleListEvent.TrackPaywallSubscribePressed)
    }

    fun sendEvent(event: ArticleListEvent) {
        // Events sent before any observer subscribes to eventSubject go only to the subscribers it
        // has at that moment.
        eventSubject.onNext(event)
    }

    fun openArticle(articleUi: ArticleUi) {
        // Comments are opened only once the toolbar has been measured
        binding.tbArticleDetail.doOnLayout { toolbar ->
            if (toolbar.measuredHeight > 0) {
                openArticleComments(articleUi)
            }
        }
    }

    fun openContentPage(articleUi: ArticleUi, contentType: ContentType, content: Content) {
        // Offline, the request ends with the offline snackbar and no navigation.
        if (!networkChecker.isConnected()) {
            handleUnavailableError()
            return
        }
        // Only YOUTUBE_VIDEO uses the YouTube destination; every other content type goes to the JW
        // video destination.
        when (contentType) {
            ContentType.YOUTUBE_VIDEO -> findNavController().navigate(
                ArticleWrapperFragmentDirections.actionYoutubeVideo(articleUi, topic, content)
            )
            else -> findNavController().navigate(
                ArticleWrapperFragmentDirections.actionJwVideo(articleUi, topic, content)
            )
        }
    }

    fun handleBackPressed(activity: FragmentActivity?, lifecycle: Lifecycle, body: () -> Unit) {
        lifecycleHelper.register(activity, lifecycle, body)
    }

    fun openContent(content: Content) {
        findNavController().navigate(
            ArticleWrapperFragmentDirections.actionGallery(content, topic?.name.orEmpty())
        )
    }

    fun openImage(imageContent: ImageContent) {
        findNavController().navigate(ArticleWrapperFragmentDirections.actionOpenSinglePhoto(imageContent))
    }

    fun observeLoginResult(fragment: Fragment?, lifecycle: Lifecycle, callback: LoginCallback) {
        viewLifecycleHelper.attach(fragment, lifecycle, callback)
    }

    fun sendLoginResultToManager(
        fragmentManager: FragmentManager?,
        userInfo: UserInfo?,
        eventOrigin: SsoEventOrigin
    ) {
        viewLifecycleHelper.sendLoginResultToManager(fragmentManager, userInfo, eventOrigin)
    }

    override fun events(observer: Observer<ArticleListEvent>): Disposable =
        eventSubject.subscribe(observer)

    override fun render(model: ArticleWrapperContract.State) {
        // topic is stored before any other branch so navigation triggered afterwards uses the
        // newest topic.
        val state = model
        this.topic = state.currentTopic
        when (state.displayMode) {
            ArticleWrapperContract.DisplayMode.PAGER -> {
                if (state.isLoading) {
                    showPagerLoading()
                } else {
                    hideIndicator()
                }

                updateErrorVisibility(state.articlesLoadingFailed)

                // The adapter is rebuilt only when the state's handle is not equal to the one
                // already in the pager, which keeps child pages alive across repeated renders.
                if (state.handle != null) {
                    val currentPagerAdapterHandle =
                        (binding.vpArticleDetail.adapter as? ArticlePagerAdapter)?.handle
                    if (state.handle != currentPagerAdapterHandle) {
                        setPagerAdapter(state.handle, state.referrer)
                    }
                    // Jumps without animation only when the positions differ; this stops a
                    // render-select-render loop, since onPageSelected sends
                    // SetCurrentPagerPosition back. Example: handle at 3 and pager at 2 moves the
                    // pager to 3, and the next render with 3 does nothing.
                    if (state.handle.getCurrentPosition() != binding.vpArticleDetail.currentItem) {
                        binding.vpArticleDetail.setCurrentItem(state.handle.getCurrentPosition(), false)
                    }
                }
            }

            ArticleWrapperContract.DisplayMode.SINGLE -> {
                // showSingleArticle hides the pager, so only the first SINGLE render with an
                // article replaces the child fragment; later ones are ignored.
                if (binding.vpArticleDetail.isVisible && state.articleUi != null) {
                    showSingleArticle(state.articleUi, state.utmParams, state.referrer)
                }
            }
        }
    }

    fun handleSideEffect(sideEffect: ArticleWrapperContract.ArticleEffect) {
        // Effects are one-shot: HidePaywall renders NoneAccess, OpenUserNameDialog goes to the
        // auth container, and DismissArticle pops without publishing a scroll position.
        when (sideEffect) {
            ArticleWrapperContract.ArticleEffect.ShowArticleLoading -> showPagerLoading()
            ArticleWrapperContract.ArticleEffect.HideArticleLoading -> hideIndicator()
            ArticleWrapperContract.ArticleEffect.HidePaywall -> showPaywallState()
            ArticleWrapperContract.ArticleEffect.ShowLoading -> setLoadingVisible(true)
            ArticleWrapperContract.ArticleEffect.HideLoading -> setLoadingVisible(false)
            ArticleWrapperContract.ArticleEffect.OpenUserNameDialog -> navigateToSignIn()
            ArticleWrapperContract.ArticleEffect.DismissArticle -> popBack()
            is ArticleWrapperContract.ArticleEffect.ShowError -> handleError(sideEffect.error)
            is ArticleWrapperContract.ArticleEffect.EnableScrim -> setToolbarBackground(sideEffect.enable)
            is ArticleWrapperContract.ArticleEffect.OpenExternalLink -> openInCustomTab(sideEffect.deepLinkUrl)
            is ArticleWrapperContract.ArticleEffect.OpenInternalLink -> navigateToArticleFlow(
                sideEffect.articleUi,
                sideEffect.utmParams,
                sideEffect.referrer
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate against the fragment lifecycle, not the view lifecycle, so it
        // outlives view recreation.
        observeLoginResult(
            this,
            lifecycle,
            object : LoginCallback {
                override fun onError(exception: AuthException) {
                    SnackbarFactory.handleAuthError(exception, binding.coolArticleDetail, requireActivity())
                }

                override fun onSuccess(userInfo: UserInfo, eventOrigin: SsoEventOrigin) {
                    // Any successful login clears the paywall by rendering NoneAccess.
                    showPaywallState()
                    // Only SavedArticles and Paywall origins take the else branch and are
                    // forwarded to the activity's fragment manager; every other origin is left
                    // here.
                    when (eventOrigin !is SsoEventOrigin.SavedArticles && eventOrigin !is SsoEventOrigin.Paywall) {
                        true -> {}
                        else -> {
                            sendLoginResultToManager(requireActivity().supportFragmentManager, userInfo, eventOrigin)
                        }
                    }
                }
            }
        )
    }

    override fun onDestroyView() {
        (activity as AppCompatActivity).setSupportActionBar(null)
        // The page callback is removed before the adapter is cleared, so the adapter teardown does
        // not reach onPageSelected.
        binding.vpArticleDetail.unregisterOnPageChangeCallback(pageChangeListener)
        binding.vpArticleDetail.adapter = null
        pagerAdapter = null
        binding.tbArticleDetail.setNavigationOnClickListener(null)
        // Child fragments are removed before super.onDestroyView, while childFragmentManager can
        // still commit.
        removeChildFragments()
        super.onDestroyView()
    }

    override fun onResume() {
        // Both listeners are tied to viewLifecycleOwner; re-registering on each resume replaces
        // the earlier listener for the same request key.
        super.onResume()
        registerSoftNagListener()
        registerCommentsListener()
    }

    override fun onStart() {
        super.onStart()
        // The custom tabs connection is held only between onStart and onStop; openInCustomTab
        // reads its session.
        customTabsHelper.connect(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        customTabsHelper.disconnect(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Paywall and ad listeners and the view model hookup come before the initial article, and
        // configurePager runs last, so the page callback is registered after the initial child is
        // shown.
        super.onViewCreated(view, savedInstanceState)

        setupStatusHandling()

        registerPaywallListener()

        registerAdLoadingListener()

        mainViewModel.onViewCreated(this, lifecycleOf(viewLifecycleOwner))

        // Checks the raw argument because the articleUi getter never returns null.
        if (navArgs.articleUi != null) {
            val ui = articleUi
            Logger.log("onViewCreated: ArticleUi received as extra: " + ui.id)
            // With isSingleArticle set, openArticle opens the comments screen for the article;
            // otherwise the article is shown as a single child fragment.
            if (isSingleArticle()) {
                openArticle(ui)
            } else {
                showSingleArticle(ui, navArgs.utmParams, navArgs.referrer)
            }
        }

        handleBackPressed(activity, lifecycle) {
            popWithScrollResult()
        }

        configurePager()
    }

    private fun setupStatusHandling() {
        SystemBars.apply(requireActivity(), SystemBars.Appearance.Default(requireActivity()))
    }

    private fun refreshToolbar() {
        // Returns early when called without a view, since binding needs it.
        if (view == null) {
            return
        }
        // With an index, the badge is shown and tapping it leaves with the scroll result; without
        // one, the toolbar becomes the action bar with a back arrow.
        when (hasArticles) {
            true -> {
                binding.llArticleIndex.isVisible = true
                binding.flArticleIndex.setOnClickListener { popWithScrollResult() }
                updateIndexIndicator()
            }
            false -> {
                binding.llArticleIndex.isVisible = false
                binding.tbArticleDetail.setNavigationIcon(R.drawable.ic_arrow_back_article)
                (activity as AppCompatActivity).setSupportActionBar(binding.tbArticleDetail)
                binding.tbArticleDetail.setNavigationOnClickListener(onPaywallChanged)
            }
        }
    }

    fun loadArticle(articleUi: ArticleUi) {
        // The toolbar is refreshed before ArticleSelected is sent; the event carries whether the
        // screen counts as large.
        refreshToolbar()
        val isTablet = ScreenBounds.isLargeScreen(requireActivity())
        sendEvent(ArticleListEvent.ArticleSelected(articleUi, isTablet))
    }

    private fun updateIndexIndicator() {
        // A read article gets the plain foreground color and filled circle, and an unread one gets
        // the highlighted color and outline circle.
        val isIdLimitReached = articleUi.isRead

        binding.tvArticleIndex.setTextColor(
            when (isIdLimitReached) {
                true -> ContextCompat.getColor(requireActivity(), ColorResources.ContentLayer_Foreground)
                else -> ContextCompat.getColor(
                    requireActivity(),
                    ColorResources.ContentLayer_HighlightedForeground
                )
            }
        )

        binding.ivArticleIndex.setImageDrawable(
            when (isIdLimitReached) {
                true -> ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.shape_article_index_filled_circle_background
                )
                else -> ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.shape_article_index_circle_background
                )
            }
        )

        // Shows navArgs.articleIndex, not the current pager position.
        binding.tvArticleIndex.text = "${navArgs.articleIndex}"
    }

    private fun registerCommentsListener() {
        // Listens on the activity's fragment manager; a true comments_result pops this screen, and
        // a missing key counts as false.
        requireActivity().supportFragmentManager.setFragmentResultListener("comments_request", viewLifecycleOwner) { _, bundle ->
            if (bundle.getBoolean("comments_result", false)) {
                findNavController().popBackStack()
            }
        }
    }

    private fun registerAdLoadingListener() {
        // Ad load results are only logged here.
        parentFragmentManager.setFragmentResultListener(
            "ad_loading_result",
            viewLifecycleOwner
        ) { _, bundle ->
            val isSuccessful = bundle.getBoolean("is_successful")
            Logger.log("ad load successfully: $isSuccessful")
        }
    }

    private fun openArticleComments(article: ArticleUi) {
        // An active error dialog blocks opening comments, so a second dialog cannot stack.
        if (ArticleErrorDialogs.isActive(requireActivity())) {
            return
        }
        // The article url serves as the slug; without one, an error is logged and nothing opens.
        val slug = article.url
        if (slug == null) {
            Logger.error("ArticleUi does not have url!")
            return
        }
        val articleId = article.id
        val result = VfCommentsFragment.commentsUrl(articleId, slug)
        // A failed result or a non-string value gives null here, which leads to the
        // comments-unavailable dialog.
        val url = result.getOrNull() as? String
        if (result.isSuccess && !url.isNullOrEmpty()) {
            // isSingleArticle is forwarded to the comments destination.
            val action = ArticleWrapperFragmentDirections.actionComments(url, isSingleArticle())
            findNavController().navigate(action)
        } else {
            handleErrorState(ArticleError.DialogError.CommentsUnavailable)
        }
    }

    private fun registerPaywallListener() {
        binding.mpvArticleDetail.setMeteredPaywallListener(this)
    }

    private fun registerSoftNagListener() {
        // A soft nag result of any content starts the subscription flow with the SOFT_NAGS
        // trigger.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "soft_nag_request_key",
            viewLifecycleOwner
        ) { _, _ -> navigateToSubscription(SubscriptionTrigger.SOFT_NAGS) }
    }

    private fun setToolbarBackground(usePaywallBackground: Boolean) {
        when (usePaywallBackground) {
            true -> binding.tbArticleDetail.setBackgroundResource(R.drawable.article_detail_toolbar_bg)
            else -> binding.tbArticleDetail.background = null
        }
    }

    private fun showCancelDialog() {
        // Every dialog method first checks ArticleErrorDialogs.isActive, so at most one of these
        // dialogs is opened at a time.
        if (ArticleErrorDialogs.isActive(requireActivity())) {
            return
        }
        ArticleWrapperDialogs.noCommentsAvailableDialog(requireActivity()) { dialog, _ ->
            dialog?.dismiss()
        }.show()
    }

    private fun showLoginDialog() {
        if (ArticleErrorDialogs.isActive(requireActivity())) {
            return
        }
        // Retry sends RetryRequest to the presenter; the other button pops this screen.
        ArticleWrapperDialogs.noArticleWithRetryDialog(
            requireActivity(),
            { _, _ -> onRetryClicked() },
            { _, _ -> popBack() }
        ).show()
    }

    private fun showRetryDialog() {
        if (ArticleErrorDialogs.isActive(requireActivity())) {
            return
        }
        ArticleWrapperDialogs.noArticleWithRetryDialog(
            requireActivity(),
            { _, _ -> onRetryClicked() },
            { _, _ -> popBack() }
        ).show()
    }

    private fun showNetworkDialog() {
        if (ArticleErrorDialogs.isActive(requireActivity())) {
            return
        }
        ArticleWrapperDialogs.userOfflineWithRetryDialog(requireActivity(), { _, _ -> onRetryClicked() }, { _, _ -> popBack() }).show()
    }

    /**
     * Maps each dialog error to its dialog: LoadFailed to retry, NoConnection to offline,
     * CommentsUnavailable to a plain dismiss dialog, ContentUnavailable to the retry dialog.
     */
    private fun handleErrorState(errorStateType: ArticleError.DialogError) {
        when (errorStateType) {
            ArticleError.DialogError.LoadFailed -> showRetryDialog()
            ArticleError.DialogError.NoConnection -> showNetworkDialog()
            ArticleError.DialogError.CommentsUnavailable -> showCancelDialog()
            ArticleError.DialogError.ContentUnavailable -> showLoginDialog()
        }
    }

    private fun handleError(error: ArticleError) {
        // Message errors become snackbars; Network falls back to the offline snackbar, and Dialog
        // or Page errors to the ContentUnavailable dialog.
        when (error) {
            is ArticleError.MessageError -> handleNetworkError(error)
            is ArticleError.DialogError -> handleErrorState(error)
            is ArticleError.Network -> handleNetworkError(ArticleError.MessageError.Offline)
            is ArticleError.Dialog, is ArticleError.Page -> handleErrorState(ArticleError.DialogError.ContentUnavailable)
        }
    }

    private fun handleUnavailableError() {
        handleError(ArticleError.MessageError.Offline)
    }

    private fun handleNetworkError(error: ArticleError.MessageError) {
        when (error) {
            is ArticleError.MessageError.Offline -> showSnackbar(StringsR.string.offline_text)
            is ArticleError.MessageError.NetworkFailure -> showSnackbar(R.string.network_error_text)
        }
    }

    private fun onRetryClicked() {
        sendEvent(ArticleListEvent.RetryRequest)
    }

    private fun popBack() {
        findNavController().popBackStack()
    }

    private fun popWithScrollResult() {
        // The position is published only when no child back stack entry exists; the pop happens
        // either way.
        if (childFragmentManager.backStackEntryCount <= 0) {
            // The same value goes out under both result keys and into swipeViewModel keyed by the
            // topic key; for example a last position of 7 sends 7 to all three.
            val topicScrollPosition = pagerAdapter?.handle?.getLastPosition()
            requireActivity().supportFragmentManager.setFragmentResult(
                "topicScrollPositionRequest",
                bundleOf("topicScrollPosition" to topicScrollPosition)
            )
            requireActivity().supportFragmentManager.setFragmentResult(
                "teaserScrollPositionRequest",
                bundleOf("teaserScrollPosition" to topicScrollPosition)
            )
            swipeViewModel.setTopicScrollPosition(topic?.key.orEmpty(), topicScrollPosition)
        }
        findNavController().popBackStack()
    }

    private fun openInCustomTab(uri: String) {
        val customTabsIntent = CustomTabsHelpers.getCustomTabsIntent(
            requireActivity(),
            customTabsHelper.session,
            R.drawable.ic_arrow_back_article,
            ColorResources.ContentLayer_Fill
        )
        val parsedUri = Uri.parse(uri)
        // Engagement is tracked before the tab opens; the link dispatcher is passed along to the
        // helper.
        articleDetailViewModel.trackEngagement()

        CustomTabsHelper.open(requireActivity(), customTabsIntent, parsedUri, linkDispatcherNavigatable)
    }

    private fun navigateToArticleFlow(articleUi: ArticleUi, utmParams: String?, referrer: String?) {
        Logger.log("ArticleEngagementTracker referrer: %s", referrer)
        // A FELIZ referrer uses its own engagement tracking and every other referrer, including
        // null, uses the general one.
        when (referrer) {
            ReferrerSource.FELIZ.value -> {
                articleDetailViewModel.trackFelizEngagement()
            }
            else -> articleDetailViewModel.trackEngagement()
        }
        (activity as ToFlowNavigatable).navigateToFlow(
            NavigationFlow.Article(
                articleUi,
                false,
                origin = referrer.orEmpty()
            )
        )
    }

    private fun updateErrorVisibility(visible: Boolean) {
        // The refresh listener is set again each time the view is shown, and hiding leaves the
        // last listener in place.
        binding.gevArticlesUnavailable.visibleIf { visible }
        when (visible) {
            true -> {
                with(binding.gevArticlesUnavailable) {
                    setState(2)
                    setOnRefreshListener(
                        object : GeneralErrorView.RefreshListener {
                            override fun onRefresh() {
                                this@ArticleWrapperFragment.sendEvent(ArticleListEvent.RetryRequest)
                            }
                        }
                    )
                }
            }
            else -> {}
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        // A hide request before any show returns without creating a dialog; after that the single
        // dialog is shown and dismissed again.
        if (loadingDialog == null) {
            if (!visible) return
            loadingDialog = ArticleWrapperDialogs.progressDialog(requireActivity())
        }
        when (visible) {
            true -> loadingDialog?.show()
            else -> loadingDialog?.dismiss()
        }
    }

    private fun configurePager() {
        val pageMarginPx = resources.getDimensionPixelSize(R.dimen.article_detail_page_margin)
        with(binding.vpArticleDetail) {
            // Pager state is not saved with the parent, and one offscreen page on each side is
            // kept alive.
            isSaveFromParentEnabled = false
            offscreenPageLimit = 1
            setPageTransformer(MarginPageTransformer(pageMarginPx))
            registerOnPageChangeCallback(pageChangeListener)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setPagerAdapter(pagerAdapterHandle: ArticlePagerHandle, referrer: String?) {
        // Old child fragments are removed first so pages from the previous adapter do not remain
        // in childFragmentManager under the new one.
        removeChildFragments()
        val pagerAdapter =
            ArticlePagerAdapter(pagerAdapterHandle, referrer, childFragmentManager, viewLifecycleOwner.lifecycle)
        this.pagerAdapter = pagerAdapter
        with(binding.vpArticleDetail) {
            // With state saving off, the pager does not restore the previous adapter's pages after
            // recreation.
            isSaveEnabled = false
            adapter = pagerAdapter
            adapter?.notifyDataSetChanged()
        }
    }

    private fun showSingleArticle(articleUi: ArticleUi, utmParams: String?, referrer: String?) {
        binding.vpArticleDetail.gone()
        binding.flArticleDetailSingle.visible()
        // The pager is hidden and the single container shown before the child is added, and the
        // shared view model learns the current article.
        val articleDetailFragment = ArticleDetailFragment.newInstance(articleUi, utmParams, referrer)
        articleDetailViewModel.setCurrentArticle(articleUi)
        // Replaced under ArticleDetailFragment.TAG; commitAllowingStateLoss lets this run even
        // after state has been saved, at the cost of that transaction being lost on restore.
        childFragmentManager.beginTransaction()
            .replace(R.id.flArticleDetailSingle, articleDetailFragment, ArticleDetailFragment.TAG)
            .commitAllowingStateLoss()
    }

    private fun removeChildFragments() {
        // Each child is removed in its own transaction.
        childFragmentManager.fragments.forEach { fragment ->
            childFragmentManager.beginTransaction().run {
                remove(fragment)
                commitAllowingStateLoss()
            }
        }
    }

    private fun showPagerLoading() {
        binding.pbArticleDetail.isVisible = true
    }

    private fun hideIndicator() {
        binding.pbArticleDetail.isVisible = false
    }

    private fun isSingleArticle() = navArgs.isSingleArticle

    private fun showSnackbar(@StringRes textResource: Int) {
        Snackbars.show(binding.coolArticleDetail, resources.getString(textResource))
    }

    private fun navigateToSubscription(trigger: SubscriptionTrigger) {
        (requireActivity() as ToFlowNavigatable).navigateToFlow(NavigationFlow.SubscriptionRequested(trigger))
    }

    fun navigateToRelatedState(state: ArticleStateEvent.ArticleStateUi) {
        findNavController().navigate(
            ArticleWrapperFragmentDirections.actionToArticleState(
                state.articleId,
                state.title,
                state.url
            )
        )
    }

    private fun navigateToSignIn() {
        findNavController().navigate(R.id.authContainerFragment)
    }

    private fun showPaywallState() {
        // Rendering NoneAccess is how the paywall is hidden after login or a HidePaywall effect.
        binding.mpvArticleDetail.render(PaywallState.NoneAccess)
    }

    fun updateBindingState(state: PaywallState) {
        // Ignored while there is no view, since binding needs it.
        if (view != null) {
            binding.mpvArticleDetail.render(state)
        }
    }

    /** The soft nag over the article, offering a subscription once the reader has read enough. */
    fun showSoftNag(state: MelvaTo.Default) {
        // Passes the app name, count and mapped term from the state to the soft nag destination.
        findNavController().navigate(ArticleWrapperFragmentDirections.actionSoftNag(state.appName, state.count, state.mappedTerm))
    }

    fun setAnimationPending(animationPending: Boolean) {
        this.animationPending = animationPending
    }

    companion object
}
