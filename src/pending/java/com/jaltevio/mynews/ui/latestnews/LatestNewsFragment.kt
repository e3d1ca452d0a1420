package com.jaltevio.mynews.ui.latestnews

import analytics.ContentSource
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
import articleres.Strings
import bindings.binderLifecycle
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.sharedui.view.GeneralErrorView
import config.FlavorConfig
import coreres.Bools
import coreres.Dimens
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentLatestNewsBinding
import extensions.hide
import extensions.isUnavailable
import extensions.isValidPosition
import extensions.show
import extensions.viewBinding
import formatting.TimeFormatter
import images.ImageRatioResolver
import itemanimation.FloatingAdapter
import itemanimation.FloatingAnimationAdapter
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger
import messages.Snackbars
import mvi.IntentSource
import mvi.ViewContract
import mynewsres.Layouts
import navigation.Destination
import network.NetworkChecker
import notifications.NotificationsRepository
import app.callbacks.Disposable
import app.callbacks.Observer
import app.serial.ClickSubject
import relay.clickSubject
import repository.ConfigRepository
import repository.InFeedPlacementRepository
import app.ui.ScrollPositionViewModel
import teaserlist.BaseSyleRio
import teaserlist.SyleRioCallbacks
import teaserlist.TeaserListAdapter
import teaserlist.TeaserListCallback
import teasermodel.NotificationEvent
import teasermodel.SyleRioClick
import teasermodel.SyleRioEvent
import teasermodel.TeaserArticleClick
import teasermodel.TeaserItem
import teaserres.Integers
import topicui.TeaserListView

@AndroidEntryPoint
class LatestNewsFragment :
    LatestNewsBaseFragment(Layouts.fragment_latest_news),
    ViewContract<LatestNewsFeature.State>,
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

    private val binding by viewBinding(FragmentLatestNewsBinding::bind)
    private val scrollPositionStore: ScrollPositionViewModel by activityViewModels()
    private val viewModel: LatestNewsViewModel by viewModels()
    private val userIntentRelay: ClickSubject<LatestNewsEvent> = clickSubject()
    private val spanCount by lazy { resources.getInteger(Integers.teaser_list_span_count) }
    private val largeTeaserSpanSize by lazy { resources.getInteger(Integers.teaser_list_span_size_large_teaser) }
    private val smallTeaserSpanSize by lazy { resources.getInteger(Integers.teaser_list_span_size_small_teaser) }
    private val isTabletLayout by lazy { resources.getBoolean(Bools.is_tablet) }

    private var savedScrollPosition: Int? = null

    private lateinit var teaserListAdapter: TeaserListAdapter
    private var syleRio: TeaserListCallback? = null

    fun sendIntent(userIntent: LatestNewsEvent) {
        userIntentRelay.onNext(userIntent)
    }

    override fun subscribe(observer: Observer<LatestNewsEvent>): Disposable {
        return userIntentRelay.subscribe(observer)
    }

    fun sideEffect(sideEffect: LatestNewsFeature.Effect) {
        when (sideEffect) {
            LatestNewsFeature.Effect.OpenEditEffect -> navigate(Destination.Edit)
            is LatestNewsFeature.Effect.OpenSubscription -> openSubscription(sideEffect.subscriptionTrigger)
            is LatestNewsFeature.Effect.ShowLoginDialog -> openSsoLogin(sideEffect.ssoEventOrigin)
            is LatestNewsFeature.Effect.ShowUnverifyDialog -> openAccountCreation(sideEffect.emailAddress)
            is LatestNewsFeature.Effect.ShowSavedArticleSnackbar ->
                showSavedMessage(
                    isSavedArticle = sideEffect.isSavedArticle,
                    view = binding.root,
                    messageResolver = ::resolveString
                )
            is LatestNewsFeature.Effect.OpenComments -> {
                openArticle(
                    articleUi = sideEffect.openComment.articleUi,
                    articlePosition = teaserListAdapter.listPosition(sideEffect.openComment.articlePosition)
                )
            }
            is LatestNewsFeature.Effect.OpenTag -> {
                openTagTeasers(
                    topicKey = sideEffect.topic,
                    tagName = sideEffect.tagName,
                    tagPosition = sideEffect.tagPosition
                )
            }
            is LatestNewsFeature.Effect.StartArticleDetail -> openArticleList(
                articleIds = sideEffect.articlesIds,
                clickedArticlePosition = sideEffect.clickedArticlePosition
            )
            is LatestNewsFeature.Effect.CommentCountUpdated ->
                updateCommentCount(
                    articlePosition = sideEffect.articlePosition,
                    commentCount = sideEffect.commentCount,
                    binding = binding
                )
            is LatestNewsFeature.Effect.NotifyArticleUpdated ->
                refreshTeaserItem(teaserListAdapter, sideEffect.articlePosition)
        }
    }

    override fun render(model: LatestNewsFeature.State) {
        when (model) {
            // The Idle state triggers the initial load; rendering it again would send another
            // Load.
            LatestNewsFeature.State.Idle -> sendIntent(LatestNewsEvent.Load)
            is LatestNewsFeature.State.Content -> showTeasers(model.teasers)
            LatestNewsFeature.State.Default -> showDefaultState()
            LatestNewsFeature.State.Migrated -> showMigratedState()
            LatestNewsFeature.State.NoContent -> showNoContentState()
            LatestNewsFeature.State.Loading -> showLoadingState()
            is LatestNewsFeature.State.Error -> showOfflineOrError()
        }
    }

    override fun onDestroyView() {
        // Destroy is sent and the list detached before unbind, so the ViewModel sees the event and
        // the RecyclerView no longer holds the adapter or layout manager after the view is gone.
        sendIntent(LatestNewsEvent.Destroy)
        binding.rvLatestNews.layoutManager = null
        binding.rvLatestNews.adapter = null
        binding.rvLatestNews.clearOnScrollListeners()
        viewModel.unbind()
        super.onDestroyView()
    }

    override fun onPause() {
        sendIntent(LatestNewsEvent.Pause)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Sends the resume intent after a 500 ms delay
        lifecycle.coroutineScope.launch {
            // Resume is sent 500 ms after onResume; if the lifecycle scope is cancelled first, it
            // is never sent.
            delay(500)
            sendIntent(LatestNewsEvent.Resume)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only written once a tag was opened or a scroll restore ran; otherwise no key is stored
        // and onViewCreated leaves savedScrollPosition null, so the activity-scoped store is used
        // instead.
        savedScrollPosition?.let { outState.putInt(SAVED_SCROLL_POSITION, it) }
    }

    override fun onStop() {
        super.onStop()
        // onStop can run after the view is gone; reading binding then would fail, so the position
        // is only captured while a view exists.
        if (view != null) {
            (binding.rvLatestNews.layoutManager as? LinearLayoutManager)
                ?.findFirstCompletelyVisibleItemPosition()
                .let {
                    // findFirstCompletelyVisibleItemPosition may be null when the manager is not
                    // linear, or a no-position value when nothing is fully visible; only a valid
                    // index overwrites the shared store.
                    if (it.isValidPosition()) {
                        scrollPositionStore.scrollPosition = it
                    }
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.bind(this, binderLifecycle(viewLifecycleOwner))
        setupClickListeners()
        setupLayoutManager(activity)

        // Restores the position saved in onSaveInstanceState, for example the list index of a tag
        // opened before the process or view was recreated.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_SCROLL_POSITION)) {
            savedScrollPosition = savedInstanceState.getInt(SAVED_SCROLL_POSITION)
        }
    }

    /**
     * A negative position marks a click whose holder is no longer bound; such clicks, and clicks
     * while the activity is unavailable, are dropped.
     */
    private fun isClickable(teaserEvent: SyleRioEvent) =
        teaserEvent.position >= 0 && !isUnavailable(activity)

    private fun mapTeaserClick(click: SyleRioClick): TeaserArticleClick {
        val articleUi = getArticleAt(click.position)
        // Click positions are list positions, which can include non-article rows; the ViewModel
        // receives the article position instead.
        val articlePosition = teaserListAdapter.articlePosition(click.position)
        return TeaserArticleClick.create(click, articlePosition, articleUi)
    }

    private fun refreshTeaserItem(adapter: TeaserListAdapter, originalPosition: Int) {
        // The effect carries an article position, so it is converted to the list position before
        // notifying, otherwise the wrong row would redraw.
        val listPosition = adapter.listPosition(originalPosition)
        // A null payload asks for a full rebind of the row.
        adapter.notifyItemChanged(listPosition, null)
    }

    private fun updateCommentCount(
        articlePosition: Int,
        commentCount: Int,
        binding: FragmentLatestNewsBinding
    ) {
        // Unlike refreshTeaserItem, the position is passed to the adapter unconverted, and the
        // Bundle payload lets the holder update just the comment count.
        val payload = Bundle().apply {
            putInt(PAYLOAD_COMMENTS_COUNT, commentCount)
        }
        binding.rvLatestNews.adapter?.notifyItemChanged(articlePosition, payload)
    }

    private fun openArticle(articleUi: ArticleUi, articlePosition: Int) {
        navigate(
            Destination.Article(
                articleUi = articleUi,
                continueToComments = true,
                articlePosition = articlePosition,
                intentTrigger = ContentSource.TEASER.value
            )
        )
    }

    private fun openSubscription(subscriptionTrigger: SubscriptionTrigger) {
        navigate(Destination.Subscription(subscriptionTrigger))
    }

    private fun openTagTeasers(topicKey: String, tagName: String, tagPosition: Int) {
        if (isUnavailable(activity)) return

        // Stored in list coordinates so the return scroll in restoreScrollPosition can use it
        // directly with scrollToPosition.
        val listTagPosition = teaserListAdapter.listPosition(tagPosition)

        navigate(
            Destination.Tag(
                topicKey = topicKey,
                tagName = tagName,
                tagPosition = listTagPosition
            )
        )

        // Remembers where the user left so the feed can scroll back to the tag when they return.
        savedScrollPosition = listTagPosition
    }

    private fun restoreScrollPosition() {
        // A result from a screen opened from the feed overrides savedScrollPosition; the listener
        // is tied to the view lifecycle and replaced on every call.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            SCROLL_POSITION_REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle: Bundle ->
            val storedPosition = savedScrollPosition ?: 0
            // This key holds an article position that must be mapped to a list position against
            // the current items, so it has to run after submitList.
            if (bundle.containsKey("teaserScrollPosition")) {
                val articlePosition = bundle.getInt("teaserScrollPosition", storedPosition)
                savedScrollPosition =
                    TeaserItem.Positions.toListPosition(teaserListAdapter.items(), articlePosition)
            }
            // This key is already a list position and, when both keys are present, wins because it
            // is applied second.
            if (bundle.containsKey("topicScrollPosition")) {
                savedScrollPosition = bundle.getInt("topicScrollPosition", storedPosition)
            }
        }

        val position = savedScrollPosition

        // With no position from this fragment's own state, fall back to the position kept in the
        // activity-scoped store from onStop.
        if (position == null) {
            scrollPositionStore.scrollPosition?.let {
                AppLogger.debug("#restoring home feed scroll position: $it")
                // Posting defers the scroll until after the list has been laid out with the
                // submitted items.
                binding.rvLatestNews.post {
                    // Position 0 is already the top, so it is skipped; the view check covers a
                    // view destroyed before the post ran.
                    if (view != null && it > 0) {
                        binding.rvLatestNews.scrollToPosition(it)
                        // Clears both positions so later renders of new content do not jump back
                        // to the same place.
                        resetScrollPosition()
                    }
                }
            }
        } else {
            // Without a layout manager scrollToPosition has nothing to act on, so the restore is
            // abandoned and the position kept.
            if (binding.rvLatestNews.layoutManager == null) return
            binding.rvLatestNews.post {
                if ((view != null) && (position > 0)) {
                    binding.rvLatestNews.scrollToPosition(position)
                    resetScrollPosition()
                }
            }
        }
    }

    private fun setupLayoutManager(activity: Activity?) {
        setupListAdapter()
        val layoutManager = createLayoutManager(activity)
        binding.rvLatestNews.layoutManager = layoutManager
        (activity as TeaserListView).recycledViewPool()?.let {
            binding.rvLatestNews.setRecycledViewPool(it)
            // Children go back to the shared pool when the view detaches, so other lists can reuse
            // them.
            layoutManager.setRecycleChildrenOnDetach(true)
        }
    }

    private fun setupClickListeners() {
        binding.srlLatestNewsContent.setOnRefreshListener { refreshTeasers(fragment = this@LatestNewsFragment) }
        binding.defaultState.btnPrimary.setOnClickListener { onActionOneClicked(fragment = this@LatestNewsFragment, view = it) }
        binding.migratedState.btnPrimary.setOnClickListener { onActionTwoClicked(fragment = this@LatestNewsFragment, view = it) }
        binding.migratedState.btnSecondary.setOnClickListener { onActionThreeClicked(fragment = this@LatestNewsFragment, view = it) }
        binding.noContentState.btnPrimary.setOnClickListener { onActionFourClicked(fragment = this@LatestNewsFragment, view = it) }
        binding.gevMyNews.setOnRefreshListener(object : GeneralErrorView.OnRefreshListener {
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
        fragment.sendIntent(LatestNewsEvent.MigratedSecondaryClicked)
    }

    private fun onActionFourClicked(
        fragment: LatestNewsFragment,
        view: View?
    ) {
        fragment.sendIntent(LatestNewsEvent.Refresh(5))
    }

    private fun setupListAdapter() {

        val syleRioCallbacks = createAdapterCallbacks()

        val baseSyleRio = BaseSyleRio(
            callbacks = syleRioCallbacks,
            imageRatioResolver = imageRatioResolver,
            tabletFallbackImage = AppCompatResources.getDrawable(requireContext(), flavorConfig.fallbackImageRes())!!
        )
        syleRio = baseSyleRio

        teaserListAdapter = TeaserListAdapter(
            discoverSyleRio = baseSyleRio,
            lifecycleOwner = viewLifecycleOwner,
            isImprovedArticleRequired = flavorConfig.isImprovedArticleRequired(),
            inFeedPlacementRepository = inFeedPlacementRepository
        )

        // Add click listeners
        teaserListAdapter.teaserClicks()
            .onEach {
                // Every emission is cast to SyleRioClick; any other event type here would
                // throw.
                val click = it as SyleRioClick
                if (isClickable(click)) {
                    sendIntent(LatestNewsEvent.TeaserClicked(mapTeaserClick(click)))
                }
            }
            .launchIn(lifecycleScope)

        teaserListAdapter.commentClicks()
            .onEach {
                val click = it as SyleRioClick
                if (isClickable(click)) {
                    sendIntent(LatestNewsEvent.CommentsClicked(mapTeaserClick(click)))
                }
            }
            .launchIn(lifecycleScope)

        teaserListAdapter.saveClicks()
            .onEach {
                val click = it as SyleRioClick
                if (isClickable(click)) {
                    sendIntent(LatestNewsEvent.SavedArticleClicked(mapTeaserClick(click)))
                }
            }
            .launchIn(lifecycleScope)

        teaserListAdapter.tagClicks()
            .onEach {
                val click = it as SyleRioClick
                if (isClickable(click)) {
                    sendIntent(
                        LatestNewsEvent.TagClicked(mapTeaserClick(click))
                    )
                }
            }
            .launchIn(lifecycleScope)

        teaserListAdapter.contentUpdates()
            .onEach {
                sendIntent(LatestNewsEvent.ShowContent)
            }
            .launchIn(lifecycleScope)

        teaserListAdapter.notificationEvents()
            .onEach {
                when (it) {
                    is NotificationEvent.Toggled ->
                        if (it.isEnabled) {
                            notificationsRepository.enableNotifications(requireActivity())
                        }
                    is NotificationEvent.SettingsClicked -> notificationsRepository.openNotificationSettings(requireActivity())
                }
            }
            .launchIn(lifecycleScope)

        teaserListAdapter
            .decorateAdapter()
            .also {
                (binding.rvLatestNews.itemAnimator as SimpleItemAnimator).apply {
                    // Change animations are disabled so payload-based updates such as comment
                    // counts redraw in place without a crossfade.
                    supportsChangeAnimations = false
                }
            }
            .also { binding.rvLatestNews.adapter = it }
    }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.Adapter<out RecyclerView.ViewHolder>.decorateAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        // The unchecked cast is needed because FloatingAdapter requires the invariant adapter
        // type.
        val floatingAdapter = FloatingAdapter(this as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        return FloatingAnimationAdapter(floatingAdapter).apply {
            // Half the large image height, for example 200 px gives an offset of 100 px.
            setFloatViewCenterPositionVerticalOffsetPx(
                resources.getDimensionPixelSize(Dimens.teaser_large_image_with_curve_height)
                    .div(2)
            )
            setReattachmentDelayFrames(3)
            setAnimationDuration(
                resources.getInteger(android.R.integer.config_longAnimTime)
            )
            setInterpolator(DecelerateInterpolator(1.2f))
        }
    }

    private fun createAdapterCallbacks(): SyleRioCallbacks {
        return object : SyleRioCallbacks {
            override fun isRemoteFlagEnabled(): Boolean {
                return configRepository.isFlagEnabled()
            }

            override fun smallTeaserSpan(): Int {
                return smallTeaserSpanSize
            }

            override fun largeTeaserSpan(): Int {
                return largeTeaserSpanSize
            }

            override fun teaserSpanCount(): Int {
                return spanCount
            }

            override fun isImprovedArticleRequired(): Boolean {
                return flavorConfig.isImprovedArticleRequired()
            }

            override fun isTablet(): Boolean {
                return isTabletLayout
            }

            override fun isLandscapeProvider(): () -> Boolean = { isLandscape() }

            override fun teaserDateFormatter(): (Long) -> String {
                return timeFormatter::getTeaserDate
            }
        }
    }

    private fun showDefaultState() {
        val empty = binding.defaultState
        empty.latestNewsDefault.show()
        binding.srlLatestNewsContent.hide()
        binding.migratedState.latestNewsMigrated.hide()
        binding.noContentState.latestNewsNoContent.hide()
        binding.gevMyNews.hide()
    }

    private fun openSsoLogin(ssoEventOrigin: SsoEventOrigin) {
        navigate(Destination.Sso(ssoEventOrigin))
    }

    private fun openAccountCreation(emailAddress: String) {
        navigate(
            Destination.Sso(SsoEventOrigin.LatestNews(Trigger.Screen), AuthEntry.AccountCreated(emailAddress))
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

    private fun showLoadingState() {
        showError(0)
        binding.srlLatestNewsContent.hide()
        binding.migratedState.latestNewsMigrated.hide()
        binding.noContentState.latestNewsNoContent.hide()
        binding.defaultState.latestNewsDefault.hide()
    }

    private fun showError(errorType: Int) {
        binding.gevMyNews.apply {
            setErrorType(errorType)
            show()
        }
    }

    private fun showTeasers(teasers: List<TeaserItem>) {
        binding.apply {
            // Ends a pull-to-refresh spinner started by refreshTeasers once content arrives.
            srlLatestNewsContent.isRefreshing = false
            srlLatestNewsContent.show()
            teaserListAdapter.submitList(teasers)
            // Must follow submitList, since restoring maps positions against the adapter's current
            // items.
            restoreScrollPosition()

            migratedState.latestNewsMigrated.hide()
            noContentState.latestNewsNoContent.hide()
            defaultState.latestNewsDefault.hide()
            gevMyNews.hide()
        }
    }

    private fun resetScrollPosition() {
        // Set to 0 rather than null so later restores take the own-state branch and skip scrolling
        // instead of falling back to the shared store.
        savedScrollPosition = 0
        scrollPositionStore.scrollPosition = null
    }

    private fun createLayoutManager(activity: Activity?): GridLayoutManager {
        return GridLayoutManager(activity, spanCount).apply {
            spanSizeLookup = TeaserSpanSizeLookup(activity, this@LatestNewsFragment)
        }
    }

    private fun resolveString(messageRes: Int): String {
        return getString(messageRes)
    }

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

        // The message is resolved twice; the result of the first call is unused.
        messageResolver(message).run {
            Snackbars.show(view, messageResolver(message))
        }
    }

    private fun getArticleAt(index: Int): ArticleUi {
        return teaserListAdapter.itemAt(index)
            .let {
                when (it) {
                    is TeaserItem.Article -> it.articleUi
                    else -> throw IllegalArgumentException("Position $index is not an article")
                }
            }
    }

    private fun openArticleList(
        articleIds: List<String>,
        clickedArticlePosition: Int
    ) {
        navigate(
            Destination.ArticleList(
                articlesIds = articleIds,
                sponsored = false,
                articlePosition = clickedArticlePosition,
                intentTrigger = ContentSource.TEASER.value
            )
        )
    }

    private fun isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    class TeaserSpanSizeLookup(
        private val activity: Activity?,
        private val fragment: LatestNewsFragment
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int =
            if (isUnavailable(activity)) {
                1
            } else {
                // Rows without a custom span take one column; others ask the adapter for a span
                // sized for that item.
                when (fragment.teaserListAdapter.hasCustomSpan(position)) {
                    true -> fragment.teaserListAdapter.spanSizeFor(fragment.teaserListAdapter.itemAt(position))
                    else -> 1
                }
            }
    }

    companion object {
        private const val SAVED_SCROLL_POSITION = "scrollPosition"
        private const val PAYLOAD_COMMENTS_COUNT = "payload_comments_count"
        private const val SCROLL_POSITION_REQUEST_KEY = "teaserScrollPositionRequest"
    }
}
