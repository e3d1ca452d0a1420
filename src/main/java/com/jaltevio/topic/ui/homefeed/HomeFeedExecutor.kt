/*
 * Runs the home feed as an MVIKotlin CoroutineExecutor: it turns intents and the bootstrap action
 * into state messages through dispatch and one-off UI effects through publish. Loading starts in
 * loadHomeFeed, refreshConfigAndGetTopics or loadTopics and ends in emitHomeFeedLoaded. That
 * method builds one teaser list per followed topic on ioContext, fills Placeholder slots with any
 * cached adverts, dispatches TeasersResult on mainContext, and then calls requestAds, which can
 * load adverts and dispatch a second time. Several mutable fields are shared by these coroutines:
 * requestingAds, inFeedAdsEnabled, inFeedTypes and savedAuthJob. Saving an article requires the
 * reader to be signed in and verified; otherwise the executor shows a login or verification prompt
 * and, after login, retries the click.
 */
package com.jaltevio.topic.ui.homefeed

import app.ads.manager.AdViewException
import app.ads.manager.AdManagerBanner as AdManagerAdWrapper
import ads.AdFormat
import advert.AdLoader
import advert.AdvertData
import analytics3.ArticleScreenView
import analytics3.TagListener
import android.net.Uri
import app.articlesource.ArticleSource
import app.auth.SessionManager
import app.auth.StartupState
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.github.michaelbull.result.getOrElse
import com.github.michaelbull.result.mapBoth
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.github.michaelbull.result.runCatching
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.topic.ui.page.LoginEventFlow
import com.jaltevio.topic.ui.page.SsoOriginFlow
import com.jaltevio.topic.ui.homefeed.HomeFeedStore.HomeFeedEffect
import com.jaltevio.topic.ui.homefeed.HomeFeedStore.HomeFeedIntent
import com.jaltevio.topic.ui.homefeed.HomeFeedStore.State as HomeFeedState
import com.jaltevio.topic.ui.homefeed.HomeFeedIntent as IntentActions
import com.jaltevio.topic.ui.homefeed.HomeFeedState as HomeFeedMessage
import idling.launchWithIdlingResource
import app.data.ArticleDataSource
import app.data.ArticleSyncService
import app.data.SyncController
import app.data.TopicRepository
import app.data.TopicSettingsState
import app.data.UserSession
import device.DeviceConfig
import engagement.ArticleEngagementTracker
import feed.FeedPlacementType
import feed.HomeFeedItem
import config.FlavorConfig
import ui.TopicIdlingResource
import inhouse.InHouseAdViewsFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkChecker
import notification.NotificationsRepository
import prebid.PrebidParams
import publication.BulkCommentCountResponseItem as BulkCommentCount
import publication.ViaFouraSiteInfo as SiteInfo
import result.ApiResult
import result.Failure
import app.saved.articles.SavedArticlesRepository
import teaser.TeaserArticleClick
import teaser.TeaserFactory
import teaser.TeaserItem
import teaser.TeaserItem.Placeholder.articlesOf
import teaser.TeaserItem.Placeholder.toArticleIds
import timber.log.Timber
import article.toAnalyticsData
import java.net.URL

@Suppress("LongParameterList", "TooManyFunctions")
class HomeFeedExecutor(
    private val topicRepository: TopicRepository,
    private val topicAnalyticsRepository: TagListener,
    private val configRepository: UserSession,
    private val userPrefManager: StartupState,
    private val notificationsRepository: NotificationsRepository,
    private val migrationRepository: SyncController,
    private val articleRepository: ArticleDataSource,
    private val flavorConfig: FlavorConfig,
    private val deviceConfig: DeviceConfig,
    private val networkChecker: NetworkChecker,
    private val advertsRepository: AdLoader,
    private val commentRepository: ArticleSource,
    private val loginRepository: SessionManager,
    private val savedArticlesRepository: SavedArticlesRepository,
    private val homeFeedAnalytics: ArticleScreenView,
    private val topicIdlingResource: TopicIdlingResource,
    private val mantisRepository: ArticleSyncService,
    private val inHouseAdViewsFactory: InHouseAdViewsFactory,
    private val inFeedPlacementRepository: TopicSettingsState,
    private val articleEngagementTracker: ArticleEngagementTracker,
    private val ozoneConfigIdProvider: PrebidParams,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<HomeFeedIntent, IntentActions, HomeFeedState, HomeFeedMessage, HomeFeedEffect>(mainContext = mainContext) {

    /**
     * Holds the collector started by requireLoginThen, which cancels the previous one first, so
     * only one login wait is active at a time.
     */
    private var savedAuthJob: Job? = null
    /**
     * Set to true for as long as requestAds runs; a second call made during that time returns
     * without loading adverts.
     */
    private var requestingAds = false
    /**
     * Starts from hasChanges() and is read again on every Refresh; dismissing the Notifications
     * placement sets it to false. It decides whether InFeedAds items are added in
     * getTopicsAndTeasersPair and whether filterTeasersByConfig keeps them.
     */
    private var inFeedAdsEnabled: Boolean =
        inFeedPlacementRepository.hasChanges()
    /**
     * Stays empty until the bootstrap action or a Refresh fills it; because it is zipped with the
     * placement positions, an empty list adds no in-feed placements.
     */
    private var inFeedTypes: List<FeedPlacementType> = emptyList()

    override fun executeIntent(intent: HomeFeedIntent) {
        // Passing a function reference means a coroutine that calls getState() later sees the
        // state at that moment, not the state from when the intent arrived.
        val getState = ::state
        when (intent) {
            // Refresh shows Loading and refreshes the user config before rebuilding;
            // LoadTopicsIntent only reads the followed tags again.
            HomeFeedIntent.Refresh -> refreshConfigAndGetTopics(getState)
            HomeFeedIntent.LoadTopicsIntent -> loadTopics(getState)
            is HomeFeedIntent.TeaserClicked -> handleTeaserClick(
                intent.teaserArticleClick,
                getState().teaserItems,
                intent.isSubscriptionRequired,
            )
            is HomeFeedIntent.SavedArticleClicked -> {
                homeFeedAnalytics.onStart()
                // The callback runs only when the click is diverted to login or verification, and
                // again after a later login; a plain save or unsave does not run it.
                handleArticleClick(intent.teaserArticleClick) {
                    publish(HomeFeedEffect.NotifyArticleUpdated(intent.teaserArticleClick.position))
                }
            }
            is HomeFeedIntent.CommentsClicked -> {
                homeFeedAnalytics.onArticleData(toAnalyticsData(intent.teaserArticleClick.article))
                publish(HomeFeedEffect.OpenComments(intent.teaserArticleClick))
            }
            is HomeFeedIntent.TagClicked -> onTeaserArticleClick(intent.teaserArticleClick)
            is HomeFeedIntent.ContinueToTopicClicked -> openSingleTopic(
                intent.topicKey,
                intent.topicName,
                intent.position,
            )
            HomeFeedIntent.RemoveAdsClicked -> publish(HomeFeedEffect.OpenSubscription(SubscriptionTrigger.AD_FREE))
            is HomeFeedIntent.RefreshAfterSubscription -> {
                // The message is dispatched before loadTopics, which reads isSubscriptionActive
                // from state inside its own coroutine.
                dispatch(HomeFeedMessage.RefreshAfterSubscription(intent.active))
                loadTopics(getState)
            }
            is HomeFeedIntent.InFeedPlacementDismissed -> {
                applyInFeedPlacement(getState, intent.type)
            }
            is HomeFeedIntent.OpenAuthFlow -> requireLoginThen(intent.ssoEventOrigin) { }
            // Pause and Resume affect only attached ad views, while Destroy affects every cached
            // ad view.
            HomeFeedIntent.Pause -> pauseTeasers(getState().cachedAdverts)
            HomeFeedIntent.Resume -> resumeAttachedTeasers(getState)
            HomeFeedIntent.Destroy -> destroyTeasers(getState().cachedAdverts)
            is HomeFeedIntent.TrackHeaderDisplayed -> Unit
            is HomeFeedIntent.RequestMantisData -> requestMantisData(intent.articles)
        }
    }

    /**
     * The placement types are read before loadHomeFeed so that the teaser builder sees them on the
     * first load.
     */
    override fun executeAction(action: IntentActions) {
        val getState = ::state
        when (action) {
            is IntentActions.LoadTopicsBootstrapIntent -> {
                inFeedTypes = inFeedPlacementRepository.getSelectedTopics()
                loadHomeFeed(getState, action.isSubscriptionActive)
            }
        }
    }

    /**
     * When a subscription is required, the trigger depends on the puzzle flag and no click
     * analytics are sent. Otherwise the detail screen gets the ids from every teaser in the state,
     * but only when that list is non-null; the analytics call happens either way.
     */
    private fun handleTeaserClick(
        teaserArticleClick: TeaserArticleClick,
        teasersList: List<TeaserItem>?,
        isSubscriptionRequired: Boolean,
    ) {
        if (isSubscriptionRequired) {
            val trigger = if (teaserArticleClick.article.isPuzzle) {
                SubscriptionTrigger.CROSSWORDS
            } else {
                SubscriptionTrigger.MEN_EDIT
            }
            emitSubscriptionRequested(trigger)
            return
        }

        teasersList?.let {
            publish(HomeFeedEffect.OpenArticleDetail(teaserArticleClick.position, it.toArticleIds()))
        }
        topicAnalyticsRepository.onTagArticleClick(
            teaserArticleClick.article.topic,
            teaserArticleClick.article.articleId,
            teaserArticleClick.position,
        )
    }

    private fun emitSubscriptionRequested(subscriptionTrigger: SubscriptionTrigger) {
        publish(HomeFeedEffect.OpenSubscription(subscriptionTrigger))
    }

    /**
     * Runs the side effect, then repeats the whole click check, so a reader who is now signed in
     * and verified gets the save toggled; anyone else meets the same prompts again.
     */
    private fun handleArticleClickAfterLogin(
        publishSideEffect: () -> Unit,
        event: TeaserArticleClick,
    ) {
        publishSideEffect()
        handleArticleClick(event, publishSideEffect)
    }

    /**
     * Falls back to the first tag when there is no primary tag; tags.first() throws if the tag
     * list is also empty.
     */
    private fun onTeaserArticleClick(teaserArticleClick: TeaserArticleClick) {
        val tag = teaserArticleClick.article.primaryTag
            ?: teaserArticleClick.article.tags.first()
        openTag(tag, topicRepository.getTagKey(tag), teaserArticleClick.position)
    }

    private fun openSingleTopic(topicKey: String, topicName: String, position: Int) {
        publish(
            HomeFeedEffect.StartSingleTopic(
                topicKey = topicKey,
                topicName = topicName,
                position = position,
            )
        )
    }

    /**
     * When isBackgroundSyncEnabled() is false, nothing happens; otherwise the permission request
     * comes before the first run is marked complete.
     */
    private suspend fun saveInitialTopicsOnFirstLaunch() {
        if (!userPrefManager.isBackgroundSyncEnabled()) {
            return
        }
        notificationsRepository.requestPermission()
        userPrefManager.markFirstRunComplete()
    }

    /**
     * The three steps run in order inside one runCatching on ioContext; any exception thrown
     * directly by them becomes an Error message dispatched back on mainContext.
     */
    private fun loadHomeFeed(
        getState: () -> HomeFeedState,
        isSubscriptionActive: Boolean,
    ) {
        scope.launch(ioContext) {
            runCatching {
                saveInitialTopicsOnFirstLaunch()
                // This launches its own coroutine and returns at once, so the feed does not wait
                // for the migration and this runCatching does not see its failures.
                migrateDataIfNeeded()
                refreshHomeFeed(getState, isSubscriptionActive, false)
            }.onFailure {
                withContext(mainContext) {
                    dispatch(HomeFeedMessage.Error(it))
                }
            }
        }
    }

    /**
     * Unlike Refresh, this sends no Loading message, refreshes no config and catches no errors.
     */
    private fun loadTopics(getState: () -> HomeFeedState) {
        scope.launch(ioContext) {
            // The followed topics are read again, so the feed follows the reader's latest choice.
            val homeFeedItems = topicRepository.getFollowedTags()
            emitHomeFeedLoaded(getState, getState().isSubscriptionActive, homeFeedItems)
        }
    }

    private fun reloadInFeedPlacements() {
        inFeedPlacementRepository.enterEditMode()
        inFeedTypes = inFeedPlacementRepository.getSelectedTopics()
    }

    /**
     * The Loading message and the placement reload run on the calling thread; the user refresh and
     * the subscription sync then run in order on ioContext before the feed is rebuilt with
     * forceRefresh set to true.
     */
    private fun refreshConfigAndGetTopics(getState: () -> HomeFeedState) {
        dispatch(HomeFeedMessage.Loading)
        reloadInFeedPlacements()
        inFeedAdsEnabled = inFeedPlacementRepository.hasChanges()

        scope.launch(ioContext) {
            runCatching {
                configRepository.refreshUser()
                configRepository.syncSubscriptionStatus(true)
                // This is read after the subscription sync, but it comes from the executor state
                // and not from the sync's result.
                val currentSubscriptionState = getState().isSubscriptionActive
                refreshHomeFeed(getState, currentSubscriptionState, true)
            }.onFailure {
                withContext(mainContext) {
                    dispatch(HomeFeedMessage.Error(it))
                }
            }
        }
    }

    private fun migrateDataIfNeeded() {
        scope.launch(ioContext) {
            migrationRepository.refresh()
        }
    }

    private suspend fun refreshHomeFeed(
        getState: () -> HomeFeedState,
        isSubscriptionActive: Boolean,
        forceRefresh: Boolean,
    ) {
        refreshTopics(forceRefresh)
        // The followed tags are fetched only when the state has no feed items yet, so a Refresh on
        // a loaded feed keeps the same topic list and rebuilds its teasers.
        val currentFeedItems = getState().homeFeedItems ?: topicRepository.getFollowedTags()
        emitHomeFeedLoaded(getState, isSubscriptionActive, currentFeedItems)
    }

    private suspend fun refreshTopics(force: Boolean) {
        topicRepository.refreshSubscriptionsAndSurfaces(force)
    }

    /**
     * Follows the tag only for a verified reader, records the tag click, and then publishes
     * OpenTag on mainContext.
     */
    private fun openTag(
        tag: Tag,
        topicKey: String,
        position: Int,
    ) {
        scope.launch(ioContext) {
            if (loginRepository.isVerified()) {
                topicRepository.follow(tag)
            }
            trackTagOpened(topicKey, tag)
            withContext(mainContext) {
                publish(HomeFeedEffect.OpenTag(topicKey, tag.name, position))
            }
        }
    }

    private fun trackTagOpened(topicKey: String, tag: Tag) {
        topicAnalyticsRepository.onTagClick(topicKey, tag.name)
    }

    private fun pauseTeasers(cachedAdverts: List<TeaserItem>?) {
        cachedAdverts
            ?.filterIsInstance<TeaserItem.Ad>()
            ?.map { it.adView }
            ?.filter { it.isAttached() }
            ?.forEach { it.pause() }
    }

    /**
     * Both page analytics calls run even when there are no cached adverts.
     */
    private fun resumeAttachedTeasers(getState: () -> HomeFeedState) {
        homeFeedAnalytics.trackPageViewed()
        homeFeedAnalytics.onHomeEntered()
        getState().cachedAdverts
            ?.filterIsInstance<TeaserItem.Ad>()
            ?.map { it.adView }
            ?.filter { it.isAttached() }
            ?.forEach { it.resume() }
    }

    private fun destroyTeasers(teasers: List<TeaserItem>?) {
        teasers?.filterIsInstance<TeaserItem.Ad>()?.map { it.adView }?.forEach { it.destroy() }
    }

    /**
     * Runs only when every topic produced teasers and no other run is in progress. It reuses
     * cached adverts or loads one per Placeholder, then merges them into the teaser list already
     * in state and dispatches again.
     */
    private suspend fun requestAds(
        getState: () -> HomeFeedState,
        topicsAndTeasersPair: List<Pair<Topic, List<TeaserItem>>>,
        homeFeedItems: List<HomeFeedItem>,
    ) {
        val homeFeedTeasersLists = topicsAndTeasersPair.map {
            it.second
        }

        // For example, 3 feed items where one topic built no teasers gives 2 non-empty lists
        // against 3 items, so no adverts are requested.
        if (!allTeaserListsNonEmpty(homeFeedTeasersLists, homeFeedItems.size) || requestingAds) {
            return
        }

        requestingAds = true
        // Adverts already held in the state are reused instead of being loaded again
        val cachedAdverts = getState().cachedAdverts
        // Cached adverts are reused only when there is at least one; an empty cache triggers a
        // fresh load.
        val currentAdverts = if (!cachedAdverts.isNullOrEmpty()) {
            cachedAdverts
        } else {
            loadAdverts(collectAdUnitIds(topicsAndTeasersPair))
        }

        // Uses the teaser list from state, which emitHomeFeedLoaded has just dispatched and
        // config-filtered, so a null list means no second dispatch.
        getState().teaserItems?.let { teaserItems ->
            applyTeasers(
                teaserItems = interleaveAdverts(teaserItems, currentAdverts),
                adTeaserItems = currentAdverts,
                homeFeedItems = homeFeedItems,
            )
        }
        requestingAds = false
    }

    /**
     * Three outcomes: a signed-out reader gets the login dialog and a retry after login; a
     * signed-in but unverified reader gets the verification dialog with the session id; only a
     * verified reader gets the save toggled.
     */
    private fun handleArticleClick(event: TeaserArticleClick, publishSideEffect: () -> Unit) {
        if (!loginRepository.isSignedIn()) {
            publishSideEffect()
            requireLoginThen(SsoEventOrigin.SavedArticles(Trigger.Teaser)) {
                handleArticleClickAfterLogin(publishSideEffect, event)
            }
            return
        }

        if (loginRepository.isSignedIn() && !loginRepository.isVerified()) {
            publishSideEffect()
            publish(HomeFeedEffect.ShowUnVerifyDialog(loginRepository.getSessionId()))
            return
        }

        val article = event.article
        // The toggle depends on isSaved at the time of the click, and engagement is tracked only
        // when an article is saved.
        if (article.isSaved) {
            removeSavedArticle(article.articleId)
        } else {
            addSavedArticle(article.articleId)
            articleEngagementTracker.track(article)
        }
    }

    /**
     * Launched on the executor's main context; only the repository call moves to ioContext, so the
     * analytics call and the snackbar run back on main. Failures are only logged.
     */
    private fun addSavedArticle(articleId: String) {
        scope.launch {
            runCatching {
                withContext(ioContext) {
                    savedArticlesRepository.saveArticles(listOf(articleId))
                }
            }.onSuccess {
                homeFeedAnalytics.onResume()
                publish(HomeFeedEffect.ShowSavedArticleSnackbar(true))
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * Mirrors addSavedArticle: the remove runs on ioContext, and only success shows the snackbar
     * with false.
     */
    private fun removeSavedArticle(articleId: String) {
        scope.launch {
            runCatching {
                withContext(ioContext) {
                    savedArticlesRepository.removeArticles(listOf(articleId))
                }
            }.onSuccess {
                homeFeedAnalytics.onStop()
                publish(HomeFeedEffect.ShowSavedArticleSnackbar(false))
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * Returns no adverts when offline. Otherwise ads load one after another, and each slot index
     * is the id's position in the list: ids [a, b, c] give Slot(0), Slot(1), Slot(2). Loaded ads
     * start paused, and the Resume intent restarts only attached ones. A failure carrying an
     * AdViewException becomes an in-house ad; any other failure is skipped, so the result can be
     * shorter than adUnitIds.
     */
    private suspend fun loadAdverts(adUnitIds: List<String>): List<TeaserItem> {
        if (!networkChecker.isConnected()) return emptyList()
        val advertList = ArrayList<TeaserItem>()
        adUnitIds.forEachIndexed { index, adUnit ->
            val result = advertsRepository.loadAd(
                AdvertData(adUnit, AdFormat.Slot(index), buildAdTargeting()),
            )
            when (result) {
                is ApiResult -> {
                    val ad = result.value
                    ad.pause()
                    advertList.add(TeaserItem.Ad(ad))
                }
                is Failure -> {
                    val error = result.value
                    // A failed ad slot is filled with an in-house ad view instead
                    if (error is AdViewException) {
                        error.adView.apply {
                            removeAllViews()
                            addView(inHouseAdViewsFactory.create())
                            pause()
                        }
                        advertList.add(TeaserItem.Ad(AdManagerAdWrapper(error.adView)))
                    }
                }
            }
        }
        // Reset once after every slot has been requested, not after each ad.
        ozoneConfigIdProvider.reset()
        return advertList
    }

    /**
     * Uses the first article's canonical URL, or an empty one. It stops when no site info is found
     * for the host, and turns a failed lookup into an empty response, which then sets every count
     * to 0.
     */
    private suspend fun getBulkCommentsCount(articleUis: List<ArticleUi>, host: String?) {
        val url = articleUis.getOrNull(0)?.canonicalUrl ?: ""
        val siteInfo = commentRepository.findSiteInfo(host.orEmpty()) ?: return
        // Comment containers are keyed as "<publicationId>-prod-<articleId>"
        val itemsMap = articleUis.associateBy { "${siteInfo.publicationId}-prod-${it.articleId}" }
        val responseItems = runCatching {
            commentRepository.findArticleSummaries(siteInfo, itemsMap, url)
        }.getOrElse {
            Timber.e(it)
            emptyList()
        }

        applyCommentCounts(articleUis, responseItems, siteInfo)
    }

    /**
     * Takes the host from the first article's URL; an empty list gives an empty URL, and a null
     * host is turned into an empty string by getBulkCommentsCount.
     */
    private suspend fun List<ArticleUi>.fetchCommentsCount() {
        val url = if (isNotEmpty()) get(0).canonicalUrl else ""
        val host = try {
            Uri.parse(url).host
        } catch (e: NullPointerException) {
            ""
        }
        getBulkCommentsCount(this, host)
    }

    /**
     * Returns null, so no Prebid config is added, when isOzoneEnabled() is false or the config id
     * is null or empty.
     */
    private fun buildAdTargeting(): AdvertData.PrebidConfig? {
        val id = ozoneConfigIdProvider.getConfigId()
            .takeIf { configRepository.isOzoneEnabled() && it.orEmpty().isNotEmpty() }
        return id?.let {
            AdvertData.PrebidConfig(configId = it, appPage = buildSiteUrl())
        }
    }

    private fun buildSiteUrl(): String = URL(
        "https",
        configRepository.refreshToken,
        "",
    ).toString()

    private fun requestMantisData(articles: List<ArticleUi>) {
        scope.launch(ioContext) {
            mantisRepository.syncNewArticles(articles)
        }
    }

    /**
     * The filter keeps nothing when isPremium is false, yet fetchCommentsCount is still called
     * with the empty list.
     */
    private suspend fun updateTeasersState(teaserList: List<TeaserItem>) {
        if (teaserList.isEmpty()) {
            return
        }
        val articlesWithComments = teaserList.articlesOf
            .filter { configRepository.isPremium && it.commentsEnabled }
        articlesWithComments.fetchCommentsCount()
    }

    /**
     * Gives one ad unit id per Placeholder, in topic order, so the ids line up with the order in
     * which interleaveAdverts fills placeholders. Topic A with 2 placeholders and unit "x", then
     * topic B with 1 and unit "y", gives ["x", "x", "y"].
     */
    private fun collectAdUnitIds(
        topicsAndTeasersPair: List<Pair<Topic, List<TeaserItem>>>,
    ): List<String> = topicsAndTeasersPair.flatMap { (topic, teasers) ->
        teasers
            .filterIsInstance<TeaserItem.Placeholder>()
            .map { getTopicAdUnitId(topic) }
    }

    /**
     * Fetches the topic's articles with up to 3 retries (4 attempts), using an empty list after
     * the last failure, and appends the feed item's own articles. Spacers are removed. A topic
     * that yields nothing gets no header, footer or placement, and counts as empty in
     * allTeaserListsNonEmpty. Otherwise the header goes first and the footer last, and at most one
     * placement follows the footer.
     */
    private suspend fun getTopicsAndTeasersPair(
        isSubscriptionActive: Boolean,
        homeFeedItem: HomeFeedItem,
        homeFeedItemIndex: Int,
        numberOfTopics: Int,
    ): Pair<Topic, List<TeaserItem>> {
        val list = runCatching {
            flow { emit(articleRepository.getArticlesByTopic(homeFeedItem.topic.key)) }.retry(3).first()
        }.mapBoth(
            success = { it },
            failure = { emptyList() },
        )
        val teasers = TeaserFactory.build(
            list.plus(
                homeFeedItem.articles,
            ),
            flavorConfig,
            deviceConfig,
            isSubscriptionActive,
            homeFeedItem.topic.type == Topic.Type.PremiumTab,
            false,
        ).filter {
            it !is TeaserItem.Spacer
        }.toMutableList().apply {
            if (isEmpty()) {
                return@apply
            }
            add(0, TeaserItem.TopicHeader(homeFeedItem.topic.name, homeFeedItem.topic.key))
            add(TeaserItem.TopicFooter(homeFeedItem.topic.name, homeFeedItem.topic.key))
            // Only the first matching in-feed placement is added to a topic
            for (placement in inFeedTypes.zip(inFeedPlacementRepository.getPositions(numberOfTopics))) {
                when {
                    // A pair matches only when the topic index and the placement type are both
                    // equal. For example, (Subscription, 2) matches only the third topic.
                    matchesInFeedPlacement(homeFeedItemIndex, FeedPlacementType.Notifications, placement) && inFeedAdsEnabled -> {
                        add(TeaserItem.InFeedAds)
                        break
                    }

                    // When a pair matches but its gate is false, no branch runs and the loop moves
                    // to the next pair.
                    matchesInFeedPlacement(homeFeedItemIndex, FeedPlacementType.Subscription, placement) && isVideoTeaserEnabled() -> {
                        add(TeaserItem.VideoTeaser)
                        break
                    }

                    matchesInFeedPlacement(homeFeedItemIndex, FeedPlacementType.Header, placement) && isMenuTeaserEnabled() -> {
                        add(TeaserItem.MenuTeaser)
                        break
                    }

                    matchesInFeedPlacement(homeFeedItemIndex, FeedPlacementType.Login(), placement) && isBreakingTeaserEnabled() -> {
                        add(TeaserItem.BreakingTeaser)
                        break
                    }
                }
            }
        }
        // Comment counts are written into the article objects before the pair is returned.
        updateTeasersState(teasers)
        return homeFeedItem.topic to teasers
    }

    /**
     * A missing topic or ad unit gives an empty id, which is still sent to loadAdverts.
     */
    private fun getTopicAdUnitId(topic: Topic?) = topic?.ads?.unit ?: ""

    private fun matchesInFeedPlacement(
        homeFeedIndex: Int,
        expectedType: FeedPlacementType,
        inFeedPlacementPair: Pair<FeedPlacementType, Int>,
    ) = homeFeedIndex == inFeedPlacementPair.second && expectedType == inFeedPlacementPair.first

    /**
     * Mutates commentCount on each article; an article with no matching container gets 0. If two
     * articles share an id, associateBy keeps only the last, so only that one is updated.
     */
    private fun applyCommentCounts(
        articleUis: List<ArticleUi>,
        responseItems: List<BulkCommentCount>,
        siteInfo: SiteInfo,
    ) {
        val articlesMap = articleUis.associateBy { it.articleId }
        val commentsMap = responseItems.associateBy { it.containerId }
        articlesMap.forEach { (key, value) ->
            val containerId = "${siteInfo.publicationId}-prod-$key"
            value.commentCount = commentsMap[containerId]?.commentCount ?: 0
        }
    }

    /**
     * These three gates are read anew on every call, both when placements are added and when
     * filterTeasersByConfig removes them.
     */
    private fun isBreakingTeaserEnabled(): Boolean = inFeedPlacementRepository.isLoading()

    private fun isVideoTeaserEnabled(): Boolean = inFeedPlacementRepository.isSaving()

    private fun isMenuTeaserEnabled(): Boolean = inFeedPlacementRepository.isReordering()

    /**
     * Header positions are taken from the filtered list: in [Header, A, B, Footer, Header], the
     * second header gets position 4.
     */
    private fun applyTeasers(
        teaserItems: List<TeaserItem>,
        adTeaserItems: List<TeaserItem>,
        homeFeedItems: List<HomeFeedItem>,
    ) {
        val filteredTeasers = filterTeasersByConfig(teaserItems)
        // A topic header knows its row, so the topic picker can scroll to it.
        filteredTeasers.forEachIndexed { index, item -> if (item is TeaserItem.TopicHeader) item.position = index }
        dispatch(HomeFeedMessage.TeasersResult(filteredTeasers, adTeaserItems, homeFeedItems))
    }

    /**
     * Notifications also turns in-feed ads off for every later build. remove() drops only the
     * first equal item, though filterTeasersByConfig then strips every InFeedAds once the flag is
     * false. A null teaser list dispatches an empty one.
     */
    private fun applyInFeedPlacement(
        getState: () -> HomeFeedState,
        type: FeedPlacementType,
    ) {
        val teaserItemsToRemove = when (type) {
            FeedPlacementType.Subscription -> TeaserItem.VideoTeaser
            is FeedPlacementType.Login -> TeaserItem.BreakingTeaser
            FeedPlacementType.Notifications -> {
                inFeedAdsEnabled = false
                TeaserItem.InFeedAds
            }
            FeedPlacementType.Header -> TeaserItem.MenuTeaser
        }

        val updatedTeaserItems = getState().teaserItems?.toMutableList()
            ?.apply { remove(teaserItemsToRemove) }
            .orEmpty()

        applyTeasers(
            teaserItems = updatedTeaserItems,
            adTeaserItems = getState().cachedAdverts.orEmpty(),
            homeFeedItems = getState().homeFeedItems.orEmpty(),
        )
    }

    /**
     * Each kind of in-feed teaser is dropped whenever its gate is off now, even if the gate was on
     * when the teaser was built.
     */
    private fun filterTeasersByConfig(teasers: List<TeaserItem>): List<TeaserItem> {
        var filtered = teasers

        if (!isVideoTeaserEnabled()) {
            filtered = filtered.filterNot { it is TeaserItem.VideoTeaser }
        }
        if (!isBreakingTeaserEnabled()) {
            filtered = filtered.filterNot { it is TeaserItem.BreakingTeaser }
        }
        if (!inFeedAdsEnabled) {
            filtered = filtered.filterNot { it is TeaserItem.InFeedAds }
        }
        if (!isMenuTeaserEnabled()) {
            filtered = filtered.filterNot { it is TeaserItem.MenuTeaser }
        }

        return filtered
    }

    /**
     * The action runs for every event the filtered login flow emits while the job lives, not just
     * the first, until the next call replaces the job.
     */
    private fun requireLoginThen(
        eventOrigin: SsoEventOrigin,
        triggerAction: () -> Unit,
    ) {
        savedAuthJob?.cancel()
        publish(HomeFeedEffect.ShowLoginDialog(eventOrigin))
        savedAuthJob = observeLogin(eventOrigin) {
            triggerAction()
        }
    }

    private fun observeLogin(
        eventOrigin: SsoEventOrigin,
        triggerAction: () -> Unit,
    ): Job {
        // Runs on the scope's default context, so triggerAction runs on mainContext.
        return scope.launch {
            SsoOriginFlow(LoginEventFlow(loginRepository.observeAuthEvents()), eventOrigin)
                .collect { triggerAction() }
        }
    }

    /**
     * Topics are built one at a time in index order on ioContext, each with its own network
     * retries and comment counts. On mainContext the first dispatch uses only cached adverts, then
     * requestAds may load new ones.
     */
    private fun emitHomeFeedLoaded(
        getState: () -> HomeFeedState,
        isSubscriptionActive: Boolean,
        homeFeedItems: List<HomeFeedItem>,
    ) {
        scope.launchWithIdlingResource(topicIdlingResource, ioContext) {
            val topicsAndTeasersPair = homeFeedItems.mapIndexed { index, homeFeedItem ->
                getTopicsAndTeasersPair(isSubscriptionActive, homeFeedItem, index, homeFeedItems.size)
            }
            withContext(mainContext) {
                val cachedAdverts = getState().cachedAdverts.orEmpty()
                applyTeasers(
                    teaserItems = interleaveAdverts(topicsAndTeasersPair.flatMap { it.second }, cachedAdverts),
                    adTeaserItems = cachedAdverts,
                    homeFeedItems = homeFeedItems,
                )
                requestAds(getState, topicsAndTeasersPair, homeFeedItems)
            }
        }
    }

    /**
     * Fills each Placeholder with the next advert in order; extra placeholders stay, and extra
     * adverts are ignored. Teasers [P, A1, P, P] with adverts [ad1, ad2] become [ad1, A1, ad2, P].
     */
    private fun interleaveAdverts(
        teasers: List<TeaserItem>,
        adverts: List<TeaserItem>,
    ): List<TeaserItem> {
        val remainingAds = adverts.toMutableList()
        return teasers.map { teaserItem ->
            if (teaserItem is TeaserItem.Placeholder) remainingAds.removeFirstOrNull() ?: teaserItem else teaserItem
        }
    }

    /**
     * True only when the number of non-empty lists equals the topic count; with zero topics and no
     * lists, it is true.
     */
    private fun allTeaserListsNonEmpty(
        homeFeedTeasersLists: List<List<TeaserItem>>,
        homeFeedTopicsCount: Int,
    ): Boolean =
        homeFeedTeasersLists
            .filter { it.isNotEmpty() }
            .count() == homeFeedTopicsCount
}
