/*
 * Drives a topic page: on IO it loads the topic and its teasers, fills placeholder slots with
 * loaded ads, dispatches the merged list into state, then fetches comment counts and emits a row
 * update for each article. Intents from the page are routed through handleIntent to helpers that
 * save or unsave articles behind a login gate, open articles, tags, puzzles and comments, and
 * pause, resume or destroy the ad views kept in state as cachedAdverts. The jobs, the analytics
 * tracker and the in-feed flag are mutable fields shared by these helpers. The reload must
 * dispatch the list before comment loading starts, because comment counts are written into the
 * same article objects and announced by index.
 */
package com.jaltevio.topic.ui.page

import app.ads.manager.AdViewException
import app.ads.manager.AdManagerBanner as AdViewWrapper
import ads.AdFormat
import advert.AdLoader
import advert.AdvertData
import analytics3.ArticleAnalyticsView
import android.net.Uri
import app.articlesource.ArticleSource
import app.auth.SessionManager
import app.data.ArticleDataSource
import app.data.ArticleSyncService
import app.data.TopicRepository
import app.data.TopicSettingsState
import app.data.UserSession
import app.saved.articles.SavedArticlesRepository
import article.toAnalyticsData
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import teaser.TeaserArticleClick
import teaser.TeaserItem
import teaser.TeaserItem.Placeholder.articlesOf
import teaser.TeaserItem.Placeholder.toArticleIds
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicPageAction
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicPageAction.*
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicPageEffect
import com.jaltevio.topic.ui.page.TopicPageViewModel.TopicPageEffect.*
import com.jaltevio.topic.ui.page.TopicPageViewModel.State as TopicPageState
import com.jaltevio.topic.ui.page.TopicAction as TopicViewModelAction
import com.jaltevio.topic.ui.page.TopicLoadResult as TopicPageStateMutate
import config.FlavorConfig
import device.DeviceConfig
import engagement.ArticleEngagementTracker
import inhouse.InHouseAdViewsFactory
import java.net.URL
import java.util.LinkedList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.TopicMapper
import network.NetworkChecker
import prebid.PrebidParams
import publication.BulkCommentCountResponseItem as BulkCommentCount
import publication.ViaFouraSiteInfo as SiteInfo
import result.ApiResult
import result.Failure
import store.BaseStore
import timber.log.Timber

class TopicExecutor(
    private val topicRepository: TopicRepository,
    private val articleRepository: ArticleDataSource,
    private val commentRepository: ArticleSource,
    private val loginRepository: SessionManager,
    private val savedArticlesRepository: SavedArticlesRepository,
    private val configRepository: UserSession,
    private val advertsRepository: AdLoader,
    private val networkChecker: NetworkChecker,
    private val flavorConfig: FlavorConfig,
    private val deviceConfig: DeviceConfig,
    private val mantisRepository: ArticleSyncService,
    private val inHouseAdViewsFactory: InHouseAdViewsFactory,
    private val topicAnalyticsFactory: ArticleAnalyticsView.ArticleAnalyticsViewFactory,
    private val inFeedPlacementRepository: TopicSettingsState,
    private val articleEngagementTracker: ArticleEngagementTracker,
    val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher,
    private val ozoneConfigIdProvider: PrebidParams
) : BaseStore<
        TopicPageViewModel.State,
        TopicViewModelAction,
        TopicPageViewModel.TopicPageAction,
        TopicPageViewModel.TopicPageEffect
        >(mainContext) {

    // The single pending login observer; startLoginObserver cancels it before replacing it, so
    // only the most recent gated action is retried after sign-in.
    private var loginJob: Job? = null
    // The latest reload job; reloadState overwrites it without cancelling, and onTopicUpdated
    // waits on it before reloading again.
    private var refreshJob: Job? = null
    // The comment-count job for the current list; each reload cancels it so an older job stops at
    // its next suspension point instead of writing counts into rows of a stale list.
    private var updateJob: Job? = null
    // Created by initializeAnalytics once the topic loads; it stays null until then, so every use
    // goes through a safe call.
    private var analyticsTracker: ArticleAnalyticsView? = null

    // Read at construction and re-read only on a Refresh intent; it decides whether reloadState
    // requests ads at all.
    private var inFeedEnabled: Boolean = inFeedPlacementRepository.hasChanges()

    // Runs on IO: topic and teasers come from the repository, one ad is requested per placeholder,
    // ads replace placeholders in order, the merged list is dispatched on main, and only then is
    // comment loading started for that list.
    private fun reloadState(getState: () -> TopicPageState, forceRefresh: Boolean = false) {
        refreshJob = scope.launch(ioContext) {
            val topicKey = getState().topicKey
            val topic = topicRepository.getTopic(topicKey)
            val teasers = topicRepository.getTeasers(topicKey, forceRefresh)
            // The ad count equals the placeholder count, e.g. teasers with 3 placeholders give
            // loadAdverts(unit, 3); with in-feed off no ads load and the placeholders stay in the
            // list.
            val adverts = if (inFeedEnabled) {
                loadAdverts(getAdsUnitId(topic), teasers.count { it is TeaserItem.Placeholder })
            } else {
                emptyList()
            }
            val teaserItems = teasers.mergeAdverts(adverts)
            withContext(mainContext) {
                dispatch(TopicPageStateMutate.TeasersListWithAds(teaserItems, adverts))
            }
            // Replacing the previous comment job keeps only one comment load running per reload.
            updateJob?.cancel()
            updateJob = scope.launch(ioContext) { loadComments(teaserItems) }
        }
    }

    // Removes one saved article by id on IO; a thrown error is caught and logged rather than
    // propagated.
    private fun removeSavedArticle(d: String) {
        scope.launch(ioContext) {
            val result = try {
                savedArticlesRepository.removeArticles(listOf(d))
                ApiResult(Unit)
            } catch (e: Throwable) {
                Failure(e)
            }
            // The tracker's onStop is called only on success, but the snackbar effect below is
            // emitted in both outcomes.
            when (result) {
                is ApiResult -> analyticsTracker?.onStop()
                is Failure -> Timber.e(result.value)
            }
            withContext(mainContext) { emit(ShowSavedArticleSnackbar(false)) }
        }
    }


    // Fire-and-forget sync of the given articles on IO; the result is not observed.
    private fun requestMantisData(articles: List<ArticleUi>) {
        scope.launch(ioContext) {
            mantisRepository.syncNewArticles(articles)
        }
    }

    private fun showSubscription(trigger: SubscriptionTrigger) {
        emit(TopicPageEffect.OpenSubscription(trigger))
    }

    // Toggles the saved state of an article behind two gates: a signed-out user gets the row
    // refreshed, a login dialog and a retry of this whole method after login; a signed-in but
    // uncached user gets the row refreshed and an unverified dialog. Only past both gates is the
    // article saved or removed.
    private fun handleArticleClick(
        event: TeaserArticleClick,
        topicKey: String,
        publishSideEffect: () -> Unit
    ) {
        if (!loginRepository.isSignedIn()) {
            publishSideEffect()
            // The retry re-enters this method, so after login both gates are checked again before
            // anything is saved.
            return startLoginObserver(SsoEventOrigin.SavedArticles(Trigger.Teaser)) {
                publishSideEffect()
                handleArticleClick(event, topicKey, publishSideEffect)
            }
        } else if (loginRepository.isSignedIn() && !loginRepository.isUserCached()) {
            publishSideEffect()
            return emit(TopicPageEffect.ShowUnVerifyDialog(loginRepository.getSessionId()))
        }

        // isSaved decides the direction; engagement is tracked only when an article is being
        // saved, never on removal.
        event.article.apply {
            if (isSaved) {
                removeSavedArticle(articleId)
            } else {
                addSavedArticle(articleId)
                articleEngagementTracker.track(this)
            }
        }
    }

    // Mirror of removeSavedArticle: saves one id on IO, calls the tracker's onResume only on
    // success, and emits the snackbar with true in either outcome.
    private fun addSavedArticle(d: String) {
        scope.launch(ioContext) {
            val result = try {
                savedArticlesRepository.saveArticles(listOf(d))
                ApiResult(Unit)
            } catch (e: Throwable) {
                Failure(e)
            }
            when (result) {
                is ApiResult -> analyticsTracker?.onResume()
                is Failure -> Timber.e(result.value)
            }
            withContext(mainContext) { emit(ShowSavedArticleSnackbar(true)) }
        }
    }


    // Returns a prebid config only when ozone is enabled and the config id is non-empty; a null or
    // "" id, or ozone being off, gives null and the ad request carries no targeting.
    private fun buildAdTargeting(): AdvertData.PrebidConfig? {
        val ozoneConfigId = ozoneConfigIdProvider.getConfigId()
            .takeIf { configRepository.isOzoneEnabled() && it?.isNotEmpty() == true }
        return ozoneConfigId?.let { AdvertData.PrebidConfig(it, buildSiteUrl()) }
    }

    // A missing topic or ad unit yields an empty unit id, which is still passed on to loadAdverts.
    private fun getAdsUnitId(topic: Topic?): String {
        return topic?.ads?.unit ?: ""
    }


    private fun buildSiteUrl(): String {
        // Builds an "https" URL whose host is the value from refreshToken, with an empty
        // path.
        return URL("https", configRepository.refreshToken, "").toString()
    }

    // The topic is fetched on IO and the tracker is built back on the scope's own dispatcher; if
    // the topic is null, any existing tracker is kept and nothing is tracked.
    private fun initializeAnalytics(topicKey: String) {
        scope.launch {
            val topic = withContext(ioContext) { topicRepository.getTopic(topicKey) }
            topic?.let {
                analyticsTracker = topicAnalyticsFactory.create(TopicMapper.map(it))
                analyticsTracker?.trackTopicViewed()
            }
        }
    }

    // Requests ads one slot at a time for slots 0 until noOfAds and returns them in slot order.
    // Offline or a count of 0 returns an empty list at once. A failure that is not an
    // AdViewException adds nothing, so the result can be shorter than noOfAds and mergeAdverts
    // then leaves trailing placeholders untouched.
    private suspend fun loadAdverts(adUnitId: String, noOfAds: Int): List<TeaserItem> {
        if (!networkChecker.isConnected() || noOfAds == 0) return emptyList()

        val adverts = ArrayList<TeaserItem>()
        for (primaryIndex in 0 until noOfAds) {
            val result = advertsRepository.loadAd(
                AdvertData(
                    adUnitId,
                    AdFormat.Slot(primaryIndex),
                    buildAdTargeting(),
                )
            )
            when (result) {
                is ApiResult -> {
                    val ad = result.value
                    // Each ad starts paused; resumeAdViews later resumes only the ones that are
                    // attached.
                    ad.pause()
                    adverts.add(TeaserItem.Ad(adView = ad))
                }
                is Failure -> {
                    val error = result.value
                    // A failed ad view is filled with an in-house ad instead
                    if (error is AdViewException) {
                        error.adView.apply {
                            removeAllViews()
                            addView(inHouseAdViewsFactory.create())
                            pause()
                        }
                        adverts.add(TeaserItem.Ad(adView = AdViewWrapper(error.adView)))
                    }
                }
            }
        }
        // Reset runs once after every slot has been requested, not per slot; targeting is rebuilt
        // for each slot before that.
        ozoneConfigIdProvider.reset()
        return adverts
    }


    // Only comment-enabled articles count, and only for premium users; for others the list is
    // empty, every article row then gets a count of 0 and a row update.
    private suspend fun loadComments(teaserList: List<TeaserItem>) {
        if (teaserList.isEmpty()) return

        val articleList = teaserList.articlesOf
            .filter { configRepository.isPremium && it.commentsEnabled }

        articleList.loadBulkCommentCounts().also {
            processBulkCommentCountResponse(teaserList, it)
        }

    }

    // The host comes from the first article's canonical URL; an empty list uses "" and a parse
    // that throws NullPointerException falls back to "".
    private suspend fun List<ArticleUi>.loadBulkCommentCounts(): List<ArticleUi> {
        val websiteUrl = if (!isEmpty()) this[0].canonicalUrl else ""
        val host = try {
            Uri.parse(websiteUrl).host
        } catch (e: NullPointerException) {
            ""
        }
        return getBulkCommentsCount(this, host)
    }

    // Without site info for the host the articles come back unchanged. A failed summary request is
    // logged and treated as no counts, so every article ends with a count of 0.
    internal suspend fun getBulkCommentsCount(articleUis: List<ArticleUi>, host: String?): List<ArticleUi> {
        val siteInfo = commentRepository.findSiteInfo(host.orEmpty()) ?: return articleUis
        // Comment containers are keyed as "<publication>-prod-<article id>"
        val articlesByContainerId = articleUis.associateBy { siteInfo.publicationId + "-prod-" + it.articleId }
        val result = try {
            val websiteUrl = articleUis.getOrNull(0)?.canonicalUrl ?: ""
            ApiResult(commentRepository.findArticleSummaries(siteInfo, articlesByContainerId, websiteUrl))
        } catch (e: Throwable) {
            Failure(e)
        }
        val commentCounts = when (result) {
            is ApiResult -> result.value
            is Failure -> {
                Timber.e(result.value)
                emptyList()
            }
        }
        return mergeCommentCounts(articleUis, commentCounts, siteInfo)
    }


    // Writes commentCount into each ArticleUi in place and returns them in input order. Articles
    // are keyed by id, so a duplicate id keeps its first position but the last object for it; an
    // article with no matching container gets 0, e.g. publication "p", article "42" with no
    // "p-prod-42" response gives 0.
    private fun mergeCommentCounts(
        articleUis: List<ArticleUi>,
        responseItems: List<BulkCommentCount>,
        siteInfo: SiteInfo
    ): List<ArticleUi> {
        val articleMap =
            articleUis.asSequence().associateBy { it.articleId }.toMap(LinkedHashMap())
        val commentMap =
            responseItems.asSequence().associateBy { it.containerId }.toMap(LinkedHashMap())
        val result: MutableMap<String, ArticleUi> = LinkedHashMap()

        val commentMapAPI = articleMap.entries
            .fold(result) { acc, (id, ui) ->
                acc[id] = ui.apply {
                    val articleId = siteInfo.publicationId + "-prod-" + id
                    commentCount = commentMap[articleId]?.commentCount ?: 0
                }
                acc
            }
        return commentMapAPI.values.toList()
    }

    // For each Article teaser, in list order, the count is looked up by article id and defaults to
    // 0; the index emitted is the position in the full list, ads included, so it matches the rows
    // dispatched by reloadState.
    private suspend fun processBulkCommentCountResponse(
        teaserList: List<TeaserItem>,
        result: List<ArticleUi>
    ) {
        val articlesById = result.associateBy { it.articleId }
        val articleItems = teaserList.withIndex().asSequence()
            .filter { it.value is TeaserItem.Article }
        for (indexed in articleItems) {
            val article = (indexed.value as TeaserItem.Article).article
            val commentCount = articlesById[article.articleId]?.commentCount ?: 0
            // Each article switches to main separately, so the mutation and its row update happen
            // together on the UI thread.
            withContext(mainContext) {
                (indexed.value as TeaserItem.Article).article.commentCount = commentCount
                emit(NotifyArticleUpdated(indexed.index))
            }
        }
    }


    // Ads replace placeholders in order until the queue empties; e.g. [A, P, B, P, P] with two ads
    // becomes [A, ad1, B, ad2, P], and non-placeholder teasers never move.
    private fun List<TeaserItem>.mergeAdverts(
        adverts: List<TeaserItem>
    ): List<TeaserItem> {
        val adQueue = LinkedList(adverts)
        return map {
            if (it is TeaserItem.Placeholder) {
                adQueue.poll() ?: it
            } else {
                it
            }
        }
    }

    // Collects the auth events passed through SsoOriginFlow with this origin and runs onLogin on
    // each of them until the returned job is cancelled.
    private fun observeLogin(
        origin: SsoEventOrigin,
        onLogin: () -> Unit
    ) = scope.launch {
        SsoOriginFlow(LoginEventFlow(loginRepository.observeAuthEvents()), origin)
            .collect { onLogin.invoke() }
    }


    // Destroys every cached ad view, attached or not, unlike pause and resume, which touch only
    // attached views.
    private fun destroyAdViews(getState: () -> TopicPageState) {
        getState().cachedAdverts?.mapNotNull {
            if (it is TeaserItem.Ad) {
                it.adView
            } else {
                null
            }
        }?.forEach { it.destroy() }
    }

    // Pauses only attached cached ad views; if this topic is the selected one, a spinner effect is
    // also emitted.
    private fun pauseAdViews(getState: () -> TopicPageState) {
        getState().cachedAdverts?.mapNotNull {
            if (it is TeaserItem.Ad) {
                it.adView
            } else {
                null
            }
        }?.filter { it.isAttached() }
            ?.forEach { it.pause() }

        if (topicRepository.isSelected(getState().topicKey)) {
            emit(ShowSpinner(true))
        }
    }

    // Only puzzles that require login are gated; after login the user is notified and this method
    // re-runs, so the gate is checked again. A null or empty puzzleId falls back to contentId.
    private fun handlePuzzleArticle(event: TeaserArticleClick) {
        if (!loginRepository.isSignedIn() && event.article.requiresLogin) {
            return startLoginObserver(SsoEventOrigin.Puzzle(Trigger.Puzzles)) {
                emit(NotifyUserLoggedIn)
                handlePuzzleArticle(event)
            }
        }
        val puzzleId =
            event.article.puzzleId?.takeIf { it.isNotEmpty() }
                ?: event.article.contentId

        emit(StartPuzzleArticle(event.article.canonicalUrl, puzzleId))
    }

    // Page-view tracking happens before the attached ad views are resumed.
    private fun resumeAdViews(getState: () -> TopicPageState) {
        analyticsTracker?.trackPageViewed()
        getState().cachedAdverts?.mapNotNull {
            if (it is TeaserItem.Ad) {
                it.adView
            } else {
                null
            }
        }?.filter { it.isAttached() }
            ?.forEach { it.resume() }
    }

    // Uses primaryTag or, when it is null, the first tag, so tags must then be non-empty because
    // first() throws on an empty list. A tag that maps to the current topic opens the article; any
    // other opens the tag.
    private fun handleTeaserClick(
        teaserArticleClick: TeaserArticleClick,
        teasersList: List<TeaserItem>?,
        topicKey: String,
        isSubscriptionRequired: Boolean
    ) {
        val tag = teaserArticleClick.article.primaryTag
            ?: teaserArticleClick.article.tags.first()
        val tagKey = topicRepository.getTagKey(tag)
        if (tagKey == topicKey) {
            openArticle(teaserArticleClick, teasersList, isSubscriptionRequired)
        } else {
            openTag(tag, tagKey, teaserArticleClick.position)
        }
    }

    // A required subscription wins over everything: puzzles open the crosswords trigger and other
    // articles the other trigger. Otherwise puzzles go through the login gate, and other articles
    // open with the list's article ids; a null list emits nothing.
    private fun openArticle(
        teaserArticleClick: TeaserArticleClick,
        teasersList: List<TeaserItem>?,
        isSubscriptionRequired: Boolean
    ) {
        if (isSubscriptionRequired) {
            showSubscription(
                if (teaserArticleClick.article.isPuzzle) {
                    SubscriptionTrigger.CROSSWORDS
                } else {
                    SubscriptionTrigger.MEN_EDIT
                }
            )
        } else
            when {
                teaserArticleClick.article.isPuzzle -> handlePuzzleArticle(teaserArticleClick)
                else -> teasersList?.let {
                    emit(
                        StartArticleDetail(
                            teaserArticleClick.position,
                            it.toArticleIds()
                        )
                    )
                }
            }
    }

    // Waits for the running reload, if any, to finish before starting a new one; join returns at
    // once when it has already completed.
    private fun onTopicUpdated(d: () -> TopicPageState) {
        scope.launch {
            refreshJob?.takeIf { isActive }?.join()
            reloadState(d)
        }
    }

    // Shows the login dialog and replaces any earlier observer, so one gated action is pending at
    // a time.
    private fun startLoginObserver(eventOrigin: SsoEventOrigin, triggerAction: () -> Unit) {
        loginJob?.cancel()
        emit(ShowLoginDialog(eventOrigin))
        loginJob = observeLogin(eventOrigin) { triggerAction.invoke() }
    }

    // The tag is followed only for a cached user, but OpenTag is emitted in every case, after the
    // follow call returns.
    private fun openTag(tag: Tag, topicKey: String, position: Int) {
        scope.launch(ioContext) {
            if (loginRepository.isUserCached()) {
                topicRepository.follow(tag)
            }
            withContext(mainContext) {
                emit(OpenTag(topicKey, tag.name, position))
            }
        }
    }

    // The bootstrap Refresh starts analytics and a forced reload side by side; they do not wait on
    // each other.
    override fun handleAction(
        action: TopicViewModelAction,
        getState: () -> TopicPageState
    ) = when (action) {
        is TopicViewModelAction.Refresh -> {
            initializeAnalytics(action.topicKey)
            reloadState(getState, forceRefresh = true)
        }
    }


    // Maps each page intent to a helper; getState is read at handling time, so clicks use the
    // current list and topic key.
    override fun handleIntent(
        intent: TopicPageAction,
        getState: () -> TopicPageState
    ) = when (intent) {
        is TeaserClicked -> with(intent) {
            openArticle(teaserArticleClick, getState().teaserItems, isSubscriptionRequired)
        }

        is SavedArticleClicked -> with(intent) {
            analyticsTracker?.onStart()
            // This lambda refreshes the clicked row and is only run when a login or verification
            // gate stops the save.
            handleArticleClick(teaserArticleClick, getState().topicKey) {
                emit(NotifyArticleUpdated(teaserArticleClick.position))
            }
        }

        is TagClicked -> with(intent) {
            handleTeaserClick(
                teaserArticleClick,
                getState().teaserItems,
                getState().topicKey,
                isSubscriptionRequired
            )
        }

        is CommentsClicked -> with(intent) {
            analyticsTracker?.onArticleData(toAnalyticsData(teaserArticleClick.article))
            emit(OpenComments(teaserArticleClick))
        }
        is PercentageViewed -> {}
        is TopicUpdated -> with(intent) {
            // The spinner mirrors isLoading; a reload is started only when loading has ended.
            emit(ShowSpinner(isLoading))
            if (!isLoading) {
                onTopicUpdated(getState)
            }
        }
        Resume -> resumeAdViews(getState)

        Pause -> pauseAdViews(getState)
        Destroy -> destroyAdViews(getState)
        is RemoveAdsClicked -> emit(TopicPageEffect.OpenSubscription(SubscriptionTrigger.AD_FREE))
        is RefreshAfterSubscription -> {
            // The subscription flag is stored before the non-forced reload starts.
            dispatch(TopicPageStateMutate.RefreshAfterSubscription(intent.isSubscriptionActive))
            reloadState(getState)
        }

        is Refresh -> {
            // Re-reading the flag here lets ads appear or vanish on this refresh.
            inFeedEnabled = inFeedPlacementRepository.hasChanges()
            reloadState(getState, intent.force)
        }

        is TopicPageAction.RequestMantisData -> requestMantisData(intent.articles)
    }
}
