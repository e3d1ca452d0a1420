/*
 * Drives the latest-news feed as an MVIKotlin executor: it turns each incoming Action into state
 * dispatches and one-off Effects. Signed-in users first get topics refreshed, then articles loaded
 * on the IO dispatcher, turned into teasers, shown once without adverts, shown again with adverts
 * in placeholder slots, and then given comment counts. Logged-out paths show a login dialog and
 * watch auth events for the matching origin before retrying. The jobs for login observation and
 * for feed loading are kept in fields so a newer request cancels the older one, and cached adverts
 * in state are reused, paused, resumed and destroyed across lifecycle actions.
 */
package com.jaltevio.mynews.ui.latestnews

import android.net.Uri
import com.google.android.gms.ads.admanager.AdManagerAdView
import app.ads.manager.AdManagerBanner as AdManagerAdViewAdapter
import app.ads.manager.AdViewException as NoBidException
import app.config.LegacyTopicMigration as ArticleWrapperExecutor
import article.toAnalyticsData
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import ads.AdFormat
import ads.AdLoadError as AdView
import advert.AdLoader
import advert.AdvertData
import app.auth.SessionManager
import app.articlesource.ArticleSource
import device.DeviceConfig
import engagement.ArticleEngagementTracker
import events.AppEvent
import events.EventBus
import config.FlavorConfig
import inhouse.InHouseAdViewsFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import network.NetworkChecker
import prebid.PrebidParams
import publication.BulkCommentCountResponseItem as BulkCommentCount
import publication.ViaFouraSiteInfo as SiteInfo
import result.ApiResult
import result.Failure
import app.data.ArticleDataSource
import app.data.ArticleSyncService
import app.data.TopicRepository
import app.data.TopicSettingsState
import app.data.UserSession
import app.saved.articles.SavedArticlesRepository
import subscription.SubscriptionRepository
import teaser.TeaserArticleClick
import teaser.TeaserFactory
import teaser.TeaserItem
import teaser.TeaserItem.Placeholder.articlesOf
import teaser.TeaserItem.Placeholder.toArticleIds
import timber.log.Timber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class LatestNewsExecutor(
    private val loginRepository: SessionManager,
    private val migrationRepository: ArticleWrapperExecutor,
    private val configRepository: UserSession,
    private val topicRepository: TopicRepository,
    private val articleRepository: ArticleDataSource,
    private val flavorConfig: FlavorConfig,
    private val deviceConfig: DeviceConfig,
    private val savedArticlesRepository: SavedArticlesRepository,
    private val advertsRepository: AdLoader,
    private val networkChecker: NetworkChecker,
    private val commentRepository: ArticleSource,
    private val subscriptionRepository: SubscriptionRepository,
    private val mantisRepository: ArticleSyncService,
    private val inHouseAdViewsFactory: InHouseAdViewsFactory,
    private val latestNewsAnalyticsTracker: LatestNewsStoreWrapper,
    private val inFeedPlacementRepository: TopicSettingsState,
    private val articleEngagementTracker: ArticleEngagementTracker,
    private val ozoneConfigIdProvider: PrebidParams,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<LatestNewsViewModel2.Action, Unit, LatestNewsViewModel2.State2, LatestNewsState, LatestNewsViewModel2.Effect>(mainContext) {

    /**
     * Holds the single active login observer; observeLoginWith cancels it before starting another,
     * so only the latest origin triggers a retry.
     */
    private var observeLoginJob: Job? = null
    /**
     * Holds the running feed load so a new load cancels the previous one before it can dispatch
     * stale content.
     */
    private var loadLatestNewsJob: Job? = null
    /**
     * Read once at construction and re-read only in reloadWithCachedAdverts; it is passed to
     * TeaserFactory.build as the last flag.
     */
    private var inFeedEnabled = inFeedPlacementRepository.hasChanges()
    /**
     * When set, the next Resume clears it and reloads the feed instead of just resuming attached
     * advert views.
     */
    val resumePending = AtomicBoolean(false)

    /**
     * Passing ::state instead of a snapshot lets each branch read the current state at the moment
     * it needs it.
     */
    override fun executeIntent(intent: LatestNewsViewModel2.Action) = u(intent, ::state)

    private fun u(intent: LatestNewsViewModel2.Action, getState: () -> LatestNewsViewModel2.State2) {
        when (intent) {
            // Init does not refresh chips; the chip event is only emitted when a login completes
            // from the screen path.
            LatestNewsViewModel2.Action.Init -> emitStateFromInit(
                cachedAdverts = getState().cachedAdverts,
                isSubscriptionActive = subscriptionRepository.isSubscribed(),
                shouldUpdateChips = false,
            )

            is LatestNewsViewModel2.Action.OpenEdit -> onScreenLoaded(
                getState().cachedAdverts,
                subscriptionRepository.isSubscribed()
            )

            LatestNewsViewModel2.Action.Migrate -> refreshAfterMigration(
                getState().cachedAdverts,
                subscriptionRepository.isSubscribed()
            )

            is LatestNewsViewModel2.Action.SavedArticleClicked -> {
                latestNewsAnalyticsTracker.onStart()
                handleSaveToggle(event = intent.teaserArticleClick) {
                    publish(LatestNewsViewModel2.Effect.NotifyArticleUpdated(intent.teaserArticleClick.position))
                }
            }

            is LatestNewsViewModel2.Action.CommentsClicked -> {
                val article = intent.teaserArticleClick.article
                latestNewsAnalyticsTracker.onArticleData(toAnalyticsData(article))
                publish(LatestNewsViewModel2.Effect.OpenComments(intent.teaserArticleClick))
            }

            LatestNewsViewModel2.Action.RemoveAdsClicked ->
                publish(LatestNewsViewModel2.Effect.OpenSubscription(SubscriptionTrigger.AD_FREE))

            is LatestNewsViewModel2.Action.Refresh -> {
                // Shows the current teasers and cached adverts right away, then reloads without a
                // Loading state in between.
                dispatch(LatestNewsState.RefreshAfterSubscription(getState().teasers, getState().cachedAdverts))
                loadContent(
                    getState().cachedAdverts,
                    subscriptionRepository.isSubscribed(),
                    shouldUpdateChips = false
                )
            }

            is LatestNewsViewModel2.Action.TagClicked -> onTagClicked(intent.teaserArticleClick)
            is LatestNewsViewModel2.Action.TeaserClicked -> onTeaserClick(
                intent.teaserArticleClick,
                getState().teasers,
                intent.isSubscriptionRequired
            )

            // Both actions reload with cached adverts, so no new advert requests are made when any
            // are already cached.
            LatestNewsViewModel2.Action.RefreshAfterSubscription, LatestNewsViewModel2.Action.ShowContent -> reloadWithCachedAdverts(
                getState().cachedAdverts,
                subscriptionRepository.isSubscribed()
            )

            LatestNewsViewModel2.Action.Pause -> pauseAttachedAds(getState)
            LatestNewsViewModel2.Action.Resume -> onResume(state = getState())
            // Destroys every cached advert view; other teaser types in the list are skipped.
            LatestNewsViewModel2.Action.Destroy -> {
                for (teaser in getState().cachedAdverts) {
                    if (teaser is TeaserItem.Ad) {
                        teaser.adView.destroy()
                    }
                }
            }

            is LatestNewsViewModel2.Action.RequestMantisData -> requestMantisData(intent.articles)
        }
    }

    /**
     * With resumePending set, the flag is cleared and the whole feed reloads; otherwise only
     * advert views that are still attached are resumed.
     */
    private fun onResume(state: LatestNewsViewModel2.State2) {
        latestNewsAnalyticsTracker.onResume()
        if (resumePending.get()) {
            resumePending.set(false)
            reloadWithCachedAdverts(state.cachedAdverts, subscriptionRepository.isSubscribed())
        } else {
            state.cachedAdverts.filterIsInstance<TeaserItem.Ad>()
                .map { it.adView }
                .filter { it.isAttached() }
                .forEach { it.resume() }
        }
    }

    /**
     * Three cases: logged out shows login and retries the toggle after a matching auth event;
     * signed in but not cached publishes the side effect and the unverified dialog; otherwise the
     * article's saved flag decides between remove and save.
     */
    private fun handleSaveToggle(
        event: TeaserArticleClick,
        publishSideEffect: () -> Unit
    ) {
        if (!loginRepository.isSignedIn()) {
            publishSideEffect()
            observeLoginWith(SsoEventOrigin.SavedArticles(Trigger.Teaser)) {
                retryTeaserClick(publishSideEffect, event)
            }
        } else if (loginRepository.isSignedIn() && !loginRepository.isUserCached()) {
            publishSideEffect()
            publish(LatestNewsViewModel2.Effect.ShowUnVerifyDialog(loginRepository.getSessionId()))
        } else {
            val article = event.article
            if (article.isSaved) removeFromSavedArticles(article.id) else {
                addToSavedArticles(article.id)
                // Engagement is tracked only when saving, not when removing.
                articleEngagementTracker.track(article)
            }
        }
    }

    /**
     * Needs a primary tag or at least one tag, since tags.first() throws on an empty list.
     */
    private fun onTagClicked(e: TeaserArticleClick) {
        val tg: Tag = e.article.primaryTag ?: e.article.tags.first()
        val key = topicRepository.getTagKey(tg)
        // Following runs on IO and only for a cached user; the OpenTag effect is published on the
        // main dispatcher in every case.
        scope.launch(ioContext) {
            if (loginRepository.isUserCached()) topicRepository.follow(tg)
            withContext(mainContext) {
                publish(LatestNewsViewModel2.Effect.OpenTag(key, tg.name, e.position))
            }
        }
    }

    /**
     * Runs the side effect again and then re-enters handleSaveToggle, which now takes whichever
     * login branch applies.
     */
    private fun retryTeaserClick(function: () -> Unit, event: TeaserArticleClick) {
        function()
        handleSaveToggle(event, function)
    }

    private fun onTeaserClick(
        teaserArticleClick: TeaserArticleClick,
        teasersList: List<TeaserItem>?,
        isSubscriptionRequired: Boolean
    ) {
        // A required subscription stops the click here: puzzles open the crosswords trigger,
        // everything else the other trigger, and no article opens.
        if (isSubscriptionRequired) {
            val trigger = if (teaserArticleClick.article.isPuzzle) {
                SubscriptionTrigger.CROSSWORDS
            } else {
                SubscriptionTrigger.MEN_EDIT
            }
            publish(LatestNewsViewModel2.Effect.OpenSubscription(trigger))
            return
        }
        // With no teasers in state nothing is published; otherwise the detail screen gets the
        // click position and the ids from the whole list.
        if (teasersList != null) {
            publish(
                LatestNewsViewModel2.Effect.StartArticleDetail(
                    teaserArticleClick.position,
                    teasersList.toArticleIds()
                )
            )
        }
    }

    /**
     * Signed in and cached opens edit and, in parallel, flushes migration and emits the home-feed
     * event; logged out waits for login and then runs the init path with chips updated.
     */
    private fun onScreenLoaded(cachedAdverts: List<TeaserItem>, hasActiveSubscription: Boolean) {
        if (loginRepository.isSignedIn()) {
            if (!loginRepository.isUserCached()) {
                publish(LatestNewsViewModel2.Effect.ShowUnVerifyDialog(loginRepository.getSessionId()))
            } else {
                publish(LatestNewsViewModel2.Effect.OpenEdit)
                scope.launch {
                    migrationRepository.flush()
                    EventBus.emit(AppEvent.HomeFeedEvent)
                }
            }
        } else {
            observeLoginWith(SsoEventOrigin.LatestNews(Trigger.Screen)) {
                emitStateFromInit(
                    cachedAdverts = cachedAdverts,
                    isSubscriptionActive = hasActiveSubscription,
                    shouldUpdateChips = true
                )
            }
        }
    }

    /**
     * Signed-in users with legacy topics and a pending migration get Migrated instead of content;
     * logged-out users get NoLogged and nothing loads.
     */
    private fun emitStateFromInit(
        cachedAdverts: List<TeaserItem>,
        isSubscriptionActive: Boolean,
        shouldUpdateChips: Boolean
    ) {
        if (loginRepository.isSignedIn()) {
            if (migrationRepository.hasLegacyTopics() && migrationRepository.isMigrationPending()) {
                dispatch(LatestNewsState.Migrated)
            } else {
                dispatch(LatestNewsState.Loading)
                loadContent(cachedAdverts, isSubscriptionActive, shouldUpdateChips)
            }
        } else {
            dispatch(LatestNewsState.NoLogged)
        }
    }

    /**
     * isSignedInBefore is forwarded to refreshAllSelected; only reloadWithCachedAdverts passes
     * true.
     */
    private fun loadContent(
        cachedAdverts: List<TeaserItem>,
        isSubscriptionActive: Boolean,
        shouldUpdateChips: Boolean,
        isSignedInBefore: Boolean = false
    ) {
        scope.launch {
            // A failure replaces the loading state with the error.
            runCatching {
                // Topics are refreshed before loading so hasSelectedTopics reflects the refreshed
                // selection.
                topicRepository.refreshAllSelected(isSignedInBefore)
                // This only starts the load job and returns; the header event below can therefore
                // be emitted before content arrives.
                loadLatestNewsContent(cachedAdverts, isSubscriptionActive)
                if (shouldUpdateChips) {
                    EventBus.emit(AppEvent.HomeFeedEvent)
                }
            }.onFailure { dispatch(LatestNewsState.Error(it)) }
        }
    }

    private fun observeLoginWith(eventOrigin: SsoEventOrigin, triggerAction: () -> Unit) {
        observeLoginJob?.cancel()
        // The dialog is shown before observing, and the observer keeps collecting, so each later
        // matching auth event runs triggerAction until the job is replaced.
        publish(LatestNewsViewModel2.Effect.ShowLoginDialog(eventOrigin))
        observeLoginJob = observeLogin(eventOrigin) {
            triggerAction()
        }
    }

    private fun loadLatestNewsContent(cachedAdverts: List<TeaserItem>, isSubscriptionActive: Boolean) {
        loadLatestNewsJob?.cancel()
        loadLatestNewsJob = scope.launch {
            // retry(3) allows up to four attempts; if all fail, the feed proceeds with an empty
            // list rather than an error state.
            val articles = runCatching {
                flow { emit(articleRepository.getLatestNews()) }
                    .flowOn(ioContext)
                    .retry(3)
                    .first()
            }.fold(
                onSuccess = { it },
                onFailure = { emptyList() }
            )
            // Sync starts in its own IO job and does not delay building the teasers.
            requestMantisData(articles)
            val articleTeasers = TeaserFactory.build(
                articles,
                flavorConfig,
                deviceConfig,
                isSubscriptionActive,
                false,
                inFeedEnabled
            )
            articleTeasers.addHeader()
            // First dispatch shows articles with placeholders and the cached adverts passed in,
            // before any advert loads.
            dispatch(LatestNewsState.Content(articleTeasers, cachedAdverts, hasSelectedTopics()))

            // Adverts load sequentially, one per placeholder, so the second dispatch waits for all
            // of them.
            val adverts = loadAdverts(flavorConfig.sectionId, articleTeasers, cachedAdverts)
            val interleaved = interleaveAdverts(articleTeasers, adverts)
            // The mapped list already starts with the Spacer from articleTeasers, so this adds
            // nothing unless that list was empty.
            interleaved.addHeader()
            dispatch(LatestNewsState.Content(interleaved, adverts, hasSelectedTopics()))
            // Comment counts arrive afterwards as per-index effects, keyed to positions in this
            // interleaved list.
            loadComments(interleaved)
        }
    }

    // Puts the header in front of the list unless it is already there
    private fun List<TeaserItem>.addHeader() {
        // Empty lists stay empty, and a list already starting with the Spacer is left as is, so
        // calling it twice is harmless.
        if (isNotEmpty() && first() !is TeaserItem.Spacer) {
            (this as MutableList<TeaserItem>).add(0, TeaserItem.Spacer)
        }
    }

    private fun reloadWithCachedAdverts(cachedAdverts: List<TeaserItem>, isSubscriptionActive: Boolean) {
        // Re-reads the in-feed flag so a changed setting applies to the teasers built by this
        // reload.
        inFeedEnabled = inFeedPlacementRepository.hasChanges()
        dispatch(LatestNewsState.Loading)
        loadContent(cachedAdverts, isSubscriptionActive, shouldUpdateChips = false, isSignedInBefore = true)
    }

    private fun addToSavedArticles(articleId: String) {
        // The snackbar is published on the main dispatcher whether the save succeeded or failed;
        // failures are only logged.
        scope.launch(ioContext) {
            runCatching { savedArticlesRepository.saveArticles(listOf(articleId)) }
                .onSuccess { latestNewsAnalyticsTracker.onStop() }
                .onFailure { previousThrowable -> Timber.e(previousThrowable) }
            withContext(mainContext) {
                publish(LatestNewsViewModel2.Effect.ShowSavedArticleSnackbar(true))
            }
        }
    }

    private fun removeFromSavedArticles(articleId: String) {
        scope.launch(ioContext) {
            // Same flow as saving, with the snackbar flag false to mark removal.
            runCatching { savedArticlesRepository.removeArticles(listOf(articleId)) }
                .onSuccess { latestNewsAnalyticsTracker.onStop() }
                .onFailure { previousThrowable -> Timber.e(previousThrowable) }
            withContext(mainContext) {
                publish(LatestNewsViewModel2.Effect.ShowSavedArticleSnackbar(false))
            }
        }
    }

    private fun requestMantisData(articles: List<ArticleUi>) {
        scope.launch(ioContext) {
            mantisRepository.syncNewArticles(articles)
        }
    }

    private fun observeLogin(origin: SsoEventOrigin, satisfyEvent: () -> Unit): Job =
        scope.launch {
            // Only auth events that are SsoEventOrigin instances equal to the given origin trigger
            // the callback.
            loginRepository.observeAuthEvents()
                .filterIsInstance<SsoEventOrigin>()
                .filter { it == origin }
                .collect { satisfyEvent() }
        }

    /**
     * Loading is dispatched at once; flush and the home-feed event finish before content loading
     * starts.
     */
    private fun refreshAfterMigration(cachedAdverts: List<TeaserItem>, isSubscriptionActive: Boolean) {
        dispatch(LatestNewsState.Loading)
        scope.launch {
            migrationRepository.flush()
            EventBus.emit(AppEvent.HomeFeedEvent)
            loadContent(
                cachedAdverts = cachedAdverts,
                isSubscriptionActive = isSubscriptionActive,
                shouldUpdateChips = false
            )
        }
    }

    private suspend fun loadComments(teaserList: List<TeaserItem>) {
        if (teaserList.isEmpty()) return
        // When isPremium is false, no article qualifies and every article teaser later gets a
        // count of 0.
        val commentableArticles = teaserList.articlesOf
            .filter { configRepository.isPremium && it.commentsEnabled }
        val commentResponse = commentableArticles.fetchCommentCounts()
        processBulkCommentCountResponse(teaserList, commentResponse)
    }

    private suspend fun processBulkCommentCountResponse(teaserList: List<TeaserItem>, result: List<ArticleUi>) {
        // Articles missing from the response fall back to 0 below, so each article teaser gets
        // exactly one CommentCountUpdated effect.
        val responseMap = result.associateBy { articleWrapper -> articleWrapper.id }
        teaserList
            .asSequence()
            .withIndex()
            .filter { it.value is TeaserItem.Article }
            .forEach { (index, item) ->
                val teaser = item as TeaserItem.Article
                // Index counts every item, including the Spacer and adverts; for [Spacer, Article]
                // the article's effect carries index 1.
                val commentCount = responseMap[teaser.article.id]?.commentCount ?: 0
                withContext(mainContext) {
                    publish(LatestNewsViewModel2.Effect.CommentCountUpdated(index, commentCount))
                }
            }
    }

    // Each advert slot takes the next loaded advert, if any is left
    private fun interleaveAdverts(
        teasers: List<TeaserItem>,
        adverts: List<TeaserItem>
    ): List<TeaserItem> {
        // Adverts are consumed in order; with teasers [Spacer, A, Placeholder, B, Placeholder] and
        // one advert, the result is [Spacer, A, Ad, B, Placeholder].
        val ads = LinkedList(adverts)
        return teasers.map { teaser ->
            if (teaser is TeaserItem.Placeholder) {
                ads.poll() ?: teaser
            } else {
                teaser
            }
        }
    }

    private suspend fun loadAdverts(
        adUnitId: String,
        teaserItems: List<TeaserItem>,
        cachedAdverts: List<TeaserItem>?
    ): List<TeaserItem> {
        // Any non-empty cache is returned as is, without comparing its size to the number of
        // placeholders.
        if (!cachedAdverts.isNullOrEmpty()) {
            return cachedAdverts
        }

        // Offline returns no adverts, so every placeholder stays in the interleaved list.
        if (!networkChecker.isConnected())
            return emptyList()

        val adverts = mutableListOf<TeaserItem>()

        // One request per placeholder; the zero-based index becomes the slot number.
        val teaserAdvertCount = teaserItems.count { it is TeaserItem.Placeholder }

        repeat(teaserAdvertCount) { index ->
            val adData = AdvertData(
                adUnitId = adUnitId,
                adType = AdFormat.Slot(index),
                prebidConfig = buildAdTargeting()
            )

            when (val result = advertsRepository.loadAd(adData)) {
                is ApiResult -> {
                    val adView = result.value
                    // Loaded views start paused; Resume later resumes only the attached ones.
                    adView.pause()
                    adverts.add(TeaserItem.Ad(adView))
                }

                is Failure -> {
                    val throwable = result.value
                    // Failures that are not NoBidException add nothing, so the list can be shorter
                    // than the placeholder count and later placeholders stay unfilled.
                    if (throwable is NoBidException) {
                        // Unfilled slot shows an in-house advert instead
                        val view: AdManagerAdView = throwable.adView
                        view.removeAllViews()
                        view.addView(inHouseAdViewsFactory.create())
                        view.pause()
                        adverts.add(TeaserItem.Ad(AdManagerAdViewAdapter(throwable.adView)))
                    }
                }
            }
        }

        // Called once after all slot requests, not per slot.
        ozoneConfigIdProvider.reset()
        return adverts
    }

    private fun buildAdTargeting(): AdvertData.PrebidConfig? {
        val configId = ozoneConfigIdProvider.getConfigId()
        val isOzoneEnabled = configRepository.isOzoneEnabled()
        // Targeting is null when the flag is off or the id is null or empty, and the advert is
        // then requested without it.
        val ozoneConfigId = configId.takeIf { isOzoneEnabled && !it.isNullOrEmpty() }
        return ozoneConfigId?.let { AdvertData.PrebidConfig(it, buildSiteUrl()) }
    }

    private suspend fun List<ArticleUi>.fetchCommentCounts(): List<ArticleUi> {
        // The host is taken from the first article's URL only; with no articles the empty string
        // is parsed.
        val url = if (isNotEmpty()) get(0).url else ""
        var host: String? = ""
        try {
            host = Uri.parse(url).host
        } catch (e: NullPointerException) {
            // Keeps the empty host
        }
        return getBulkCommentsCountObservable(this, host)
    }

    private suspend fun getBulkCommentsCountObservable(articleUis: List<ArticleUi>, host: String?): List<ArticleUi> {
        // Without site info the articles come back unchanged, so no counts are merged in.
        val siteInfo: SiteInfo = commentRepository.findSiteInfo(host.orEmpty()) ?: return articleUis

        // Comment containers are keyed as "<publicationId>-prod-<articleId>"
        val articleWrappers = articleUis.associateBy {
            "${siteInfo.publicationId}-prod-${it.id}"
        }
        // Any failure of the summary request is logged and treated as an empty response, which
        // sets every count to 0 in the merge.
        val response = try {
            commentRepository.findArticleSummaries(
                siteInfo = siteInfo,
                articleUisToContainerIdsMap = articleWrappers,
                articleUrl = articleUis.firstOrNull()?.url.orEmpty()
            )
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            emptyList()
        }
        return articleUis.mergeCommentCounts(
            responseItems = response,
            site = siteInfo
        )
    }

    private fun List<ArticleUi>.mergeCommentCounts(
        responseItems: List<BulkCommentCount>,
        site: SiteInfo
    ): List<ArticleUi> {
        // Duplicate ids collapse to the last article with that id, so the result can be shorter
        // than the input.
        val map = associateBy { it.id }
        val comments = responseItems.associateBy { it.containerId }
        return map.mapValues {
            val composeId = "${site.publicationId}-prod-${it.key}"
            val articleWrapper = it.value
            // Sets the count on the same article objects, e.g. id 42 with publication id p looks
            // up the container p-prod-42 and falls back to 0.
            articleWrapper.commentCount = comments[composeId]?.commentCount ?: 0
            articleWrapper
        }.values.toList()
    }

    /**
     * Builds an https URL with an empty path, using the config value as the host.
     */
    private fun buildSiteUrl(): String = URL(
        "https",
        configRepository.refreshToken,
        ""
    ).toString()

    /**
     * Suspends on the repository and is called for both content dispatches of a load.
     */
    private suspend fun hasSelectedTopics(): Boolean = topicRepository.getSelectedTopics().isNotEmpty()

    /**
     * Same filtering as the resume path, but pauses the attached advert views instead.
     */
    private fun pauseAttachedAds(getState: () -> LatestNewsViewModel2.State2) {
        getState()
            .cachedAdverts
            .filterIsInstance<TeaserItem.Ad>()
            .map { it.adView }
            .filter(AdView::isAttached)
            .forEach(AdView::pause)
    }
}
