package com.jaltevio.mynews.ui.latestnews

import android.net.Uri
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import admanager.AdManagerAdViewAdapter
import admanager.NoBidException
import ads.AdFormat
import ads.AdView
import advert.AdLoader
import advert.AdvertData
import analytics.toAnalyticsArticle
import app.auth.SessionManager
import app.articlesource.ArticleSource
import device.DeviceConfig
import engagement.ArticleEngagementTracker
import events.AppEvent
import events.EventBus
import flavor.FlavorConfig
import inhouse.InHouseAdViewsFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import network.NetworkChecker
import prebid.PrebidParams
import publication.BulkCommentCount
import publication.SiteInfo
import app.data.ArticleDataSource
import app.data.ArticleSyncService
import repository.ArticleWrapperExecutor
import app.data.TopicRepository
import app.data.TopicSettingsState
import app.data.UserSession
import app.saved.articles.SavedArticlesRepository
import subscription.SubscriptionRepository
import teaser.TeaserArticleClick
import teaser.TeaserItem
import teaser.toTeaserItems
import topic.PublicationTopic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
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
) : CoroutineExecutor<LatestNewsViewModel2.Action, Unit, LatestNewsViewModel2.State, LatestNewsState, LatestNewsViewModel2.Effect>(mainContext) {

    private var observeLoginJob: Job? = null
    private var loadLatestNewsJob: Job? = null
    private var inFeedEnabled = inFeedPlacementRepository.hasChanges()
    val resumePending = AtomicBoolean(false)

    override fun u(intent: LatestNewsViewModel2.Action, getState: () -> LatestNewsViewModel2.State) {
        when (intent) {
            LatestNewsViewModel2.Action.Init -> emitStateFromInit(
                cachedAdverts = getState().adverts,
                isSubscriptionActive = subscriptionRepository.isSubscriptionActive(),
                shouldUpdateChips = false,
            )

            is LatestNewsViewModel2.Action.OnEditClick -> onScreenLoaded(
                getState().adverts,
                subscriptionRepository.isSubscriptionActive()
            )

            LatestNewsViewModel2.Action.Migrate -> refreshAfterMigration(
                getState().adverts,
                subscriptionRepository.isSubscriptionActive()
            )

            is LatestNewsViewModel2.Action.OnSaveToggle -> {
                latestNewsAnalyticsTracker.trackSaveClick()
                handleSaveToggle(event = intent.model) {
                    w(LatestNewsViewModel2.Effect.SaveToggled(intent.model.position))
                }
            }

            is LatestNewsViewModel2.Action.OnArticleClick -> {
                val article = intent.model.article
                latestNewsAnalyticsTracker.trackArticleClick(article.toAnalyticsArticle())
                w(LatestNewsViewModel2.Effect.OpenArticle(intent.model))
            }

            LatestNewsViewModel2.Action.OnAdFreeClick ->
                w(LatestNewsViewModel2.Effect.OpenSubscription(SubscriptionTrigger.AD_FREE))

            LatestNewsViewModel2.Action.Refresh -> {
                // The current teasers and adverts stay visible while the refresh runs.
                s(LatestNewsState.Refreshing(getState().teasers, getState().adverts))
                loadContent(
                    getState().adverts,
                    subscriptionRepository.isSubscriptionActive(),
                    shouldUpdateChips = false
                )
            }

            is LatestNewsViewModel2.Action.OnTagClick -> onTagClicked(intent.model)
            is LatestNewsViewModel2.Action.OnTeaserClick -> onTeaserClick(
                intent.model,
                getState().teasers,
                intent.isSubscriptionRequired
            )

            is LatestNewsViewModel2.Action.Reload -> reloadWithCachedAdverts(
                getState().adverts,
                subscriptionRepository.isSubscriptionActive()
            )

            LatestNewsViewModel2.Action.Pause -> pauseAttachedAds(getState)
            LatestNewsViewModel2.Action.Resume -> onResume(state = getState())
            LatestNewsViewModel2.Action.Destroy -> {
                // Every loaded advert view is destroyed. Empty slots have no view to destroy.
                for (teaser in getState().adverts) {
                    if (teaser is TeaserItem.AdvertItem) {
                        teaser.adView.destroy()
                    }
                }
            }

            is LatestNewsViewModel2.Action.RequestMantisData -> requestMantisData(intent.articles)
        }
    }

    private fun onResume(state: LatestNewsViewModel2.State) {
        latestNewsAnalyticsTracker.trackScreenView()
        latestNewsAnalyticsTracker.trackPageImpression()
        // A pending resume is used once. It triggers a full reload in place of resuming the
        // existing adverts.
        if (resumePending.get()) {
            resumePending.set(false)
            reloadWithCachedAdverts(state.adverts, subscriptionRepository.isSubscriptionActive())
        } else {
            state.adverts.filterIsInstance<TeaserItem.AdvertItem>()
                .map { it.adView }
                .filter { it.isAttached() }
                .forEach { it.resume() }
        }
    }

    private fun handleSaveToggle(
        event: TeaserArticleClick,
        publishSideEffect: () -> Unit
    ) {
        // While signed out, the callback runs, then the login dialog shows. A later auth event for
        // this origin retries the toggle.
        if (!loginRepository.isSignedIn()) {
            publishSideEffect()
            observeLoginWith(SsoEventOrigin.SavedArticles(Trigger.Teaser)) {
                retryTeaserClick(publishSideEffect, event)
            }
        } else if (loginRepository.isSignedIn() && !loginRepository.isUserCached()) {
            publishSideEffect()
            w(LatestNewsViewModel2.Effect.ShowUnverifyDialog(loginRepository.getSessionId()))
        } else {
            val article = event.article
            // Engagement is tracked only for saves, not for removals.
            if (article.isSaved()) removeFromSavedArticles(article.id) else {
                addToSavedArticles(article.id)
                articleEngagementTracker.trackArticleSaved(article)
            }
        }
    }

    private fun onTagClicked(e: TeaserArticleClick) {
        // With no primary tag and an empty tag list, first() throws NoSuchElementException.
        val tg: Tag = e.article.primaryTag() ?: e.article.tags().first()
        val key = topicRepository.getTagKey(tg)
        v().launch(ioContext) {
            // The tag is followed only for a cached user, but the topic opens either way.
            if (loginRepository.isUserCached()) topicRepository.follow(tg)
            withContext(mainContext) {
                w(LatestNewsViewModel2.Effect.OpenTopic(key, tg))
            }
        }
    }

    private fun retryTeaserClick(function: () -> Unit, event: TeaserArticleClick) {
        function()
        handleSaveToggle(event, function)
    }

    private fun onTeaserClick(
        teaserArticleClick: TeaserArticleClick,
        teasersList: List<TeaserItem>?,
        isSubscriptionRequired: Boolean
    ) {
        // When a subscription is required, the article never opens. Crosswords and other articles
        // use different triggers.
        if (isSubscriptionRequired) {
            val trigger = if (teaserArticleClick.article.isCrossword()) {
                SubscriptionTrigger.CROSSWORDS
            } else {
                SubscriptionTrigger.MEN_EDIT
            }
            w(LatestNewsViewModel2.Effect.OpenSubscription(trigger))
            return
        }
        // A null list opens nothing.
        if (teasersList != null) {
            w(
                LatestNewsViewModel2.Effect.OpenArticlePager(
                    teaserArticleClick.position,
                    TeaserItem.AdvertSlot.pagerArticlesOf(teasersList)
                )
            )
        }
    }

    private fun onScreenLoaded(cachedAdverts: List<TeaserItem>, hasActiveSubscription: Boolean) {
        if (loginRepository.isSignedIn()) {
            if (!loginRepository.isUserCached()) {
                w(LatestNewsViewModel2.Effect.ShowUnverifyDialog(loginRepository.getSessionId()))
            } else {
                // Migration runs before the edit screen opens and topics are announced.
                migrationRepository.migrate()
                w(LatestNewsViewModel2.Effect.OpenEditEffect)
                v().launch { EventBus.emit(AppEvent.TopicsUpdated) }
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

    private fun emitStateFromInit(
        cachedAdverts: List<TeaserItem>,
        isSubscriptionActive: Boolean,
        shouldUpdateChips: Boolean
    ) {
        if (loginRepository.isSignedIn()) {
            // Migration is required only when both conditions hold. Otherwise content loads
            // straight away.
            if (migrationRepository.hasLegacyTopics() && migrationRepository.isMigrationPending()) {
                s(LatestNewsState.MigrationRequired)
            } else {
                s(LatestNewsState.Loading)
                loadContent(cachedAdverts, isSubscriptionActive, shouldUpdateChips)
            }
        } else {
            s(LatestNewsState.SignedOut)
        }
    }

    private fun loadContent(
        cachedAdverts: List<TeaserItem>,
        isSubscriptionActive: Boolean,
        shouldUpdateChips: Boolean,
        isSignedInBefore: Boolean = false
    ) {
        v().launch {
            // Failures are dropped on purpose, the screen keeps its previous state
            runCatching {
                topicRepository.refreshAllSelected(isSignedInBefore)
                loadLatestNewsContent(cachedAdverts, isSubscriptionActive)
                if (shouldUpdateChips) {
                    EventBus.emit(AppEvent.TopicsUpdated)
                }
            }
        }
    }

    private fun observeLoginWith(eventOrigin: SsoEventOrigin, triggerAction: () -> Unit) {
        // Only one login observer is kept, so earlier pending actions are dropped.
        observeLoginJob?.cancel()
        w(LatestNewsViewModel2.Effect.ShowLoginDialog(eventOrigin))
        observeLoginJob = observeLogin(eventOrigin) {
            triggerAction()
        }
    }

    private fun loadLatestNewsContent(cachedAdverts: List<TeaserItem>, isSubscriptionActive: Boolean) {
        // The previous load is cancelled so an older result cannot overwrite a newer one.
        loadLatestNewsJob?.cancel()
        loadLatestNewsJob = v().launch {
            val articles = runCatching {
                // retry(3) allows up to four attempts at getLatestNews.
                flow { emit(articleRepository.getLatestNews()) }
                    .flowOn(ioContext)
                    .retry(3)
            }.fold(
                onSuccess = { it.first() },
                onFailure = { emptyList() }
            )
            // This runs in its own coroutine and is not awaited.
            requestMantisData(articles)
            val articleTeasers = articles.toTeaserItems(
                flavorConfig,
                deviceConfig,
                isSubscriptionActive,
                false,
                inFeedEnabled
            )
            // This relies on toTeaserItems returning a list that is mutable at runtime, since
            // addHeader casts it.
            articleTeasers.addHeader()
            // Articles show first with the cached adverts, before the topic and any new adverts
            // are loaded.
            s(LatestNewsState.Content(articleTeasers, cachedAdverts, hasSelectedTopics()))

            val latestNewsTopic = topicRepository.observeLatestNewsTopic()
                .retry(3)
                .catch { throwable -> wt.a_2.a.c(throwable) }
                .firstOrNull() ?: return@launch
            val adverts = loadAdverts(latestNewsTopic, articleTeasers, cachedAdverts)
            val interleaved = interleaveAdverts(articleTeasers, adverts)
            // The mapped list is new, so the header check runs again. It is skipped if the header
            // is already first.
            interleaved.addHeader()
            s(LatestNewsState.Content(interleaved, adverts, hasSelectedTopics()))
            loadComments(interleaved)
        }
    }

    // Puts the header in front of the list unless it is already there
    private fun List<TeaserItem>.addHeader() {
        // An empty list gets no header.
        if (isNotEmpty() && first() !is TeaserItem.Header) {
            (this as MutableList<TeaserItem>).add(0, TeaserItem.Header)
        }
    }

    private fun reloadWithCachedAdverts(cachedAdverts: List<TeaserItem>, isSubscriptionActive: Boolean) {
        // The in-feed flag is read once at construction and read again only here, before
        // reloading.
        inFeedEnabled = inFeedPlacementRepository.hasChanges()
        s(LatestNewsState.Loading)
        // isSignedInBefore is true only on this path.
        loadContent(cachedAdverts, isSubscriptionActive, shouldUpdateChips = false, isSignedInBefore = true)
    }

    private fun addToSavedArticles(articleId: String) {
        v().launch(ioContext) {
            runCatching { savedArticlesRepository.saveArticles(listOf(articleId)) }
                .onSuccess { latestNewsAnalyticsTracker.trackSaved() }
                .onFailure { previousThrowable -> wt.a_2.a.c(previousThrowable) }
            // The effect is sent whether or not saving succeeded.
            withContext(mainContext) {
                w(LatestNewsViewModel2.Effect.ArticleSaved)
            }
        }
    }

    private fun removeFromSavedArticles(articleId: String) {
        v().launch(ioContext) {
            runCatching { savedArticlesRepository.removeArticles(listOf(articleId)) }
                .onSuccess { latestNewsAnalyticsTracker.trackUnsaved() }
                .onFailure { previousThrowable -> wt.a_2.a.c(previousThrowable) }
            // The effect is sent whether or not removal succeeded.
            withContext(mainContext) {
                w(LatestNewsViewModel2.Effect.ArticleRemoved)
            }
        }
    }

    private fun requestMantisData(articles: List<ArticleUi>) {
        v().launch(ioContext) {
            mantisRepository.syncArticles(articles)
        }
    }

    private fun observeLogin(origin: SsoEventOrigin, satisfyEvent: () -> Unit): Job =
        v().launch {
            loginRepository.observeAuthEvents()
                .filterIsInstance<SsoEventOrigin>()
                .filter { it == origin }
                .collect { satisfyEvent() }
        }

    private fun refreshAfterMigration(cachedAdverts: List<TeaserItem>, isSubscriptionActive: Boolean) {
        migrationRepository.migrate()
        s(LatestNewsState.Loading)
        v().launch { EventBus.emit(AppEvent.TopicsUpdated) }
        loadContent(
            cachedAdverts = cachedAdverts,
            isSubscriptionActive = isSubscriptionActive,
            shouldUpdateChips = false
        )
    }

    private suspend fun loadComments(teaserList: List<TeaserItem>) {
        // An empty list sends no updates.
        if (teaserList.isEmpty()) return
        val commentableArticles = TeaserItem.AdvertSlot.articlesOf(teaserList)
            .filter { configRepository.isPremium() && it.hasComments() }
        val commentResponse = commentableArticles.fetchCommentCounts()
        processBulkCommentCountResponse(teaserList, commentResponse)
    }

    private suspend fun processBulkCommentCountResponse(teaserList: List<TeaserItem>, result: List<ArticleUi>) {
        val responseMap = result.associateBy { articleWrapper -> articleWrapper.id }
        teaserList
            .asSequence()
            .filterIsInstance<TeaserItem.ArticleItem>()
            .forEachIndexed { index, teaser ->
                val commentCount = responseMap[teaser.article.id]?.commentCount ?: 0
                // Each count is sent separately on the main dispatcher.
                withContext(mainContext) {
                    w(LatestNewsViewModel2.Effect.UpdateCommentCount(index, commentCount))
                }
            }
    }

    // Each advert slot takes the next loaded advert, if any is left
    private fun interleaveAdverts(
        teasers: List<TeaserItem>,
        adverts: List<TeaserItem>
    ): List<TeaserItem> {
        // Advert slots are filled in order, and a slot is kept as it is once the queue runs dry.
        // With 3 slots and 2 adverts, the first two slots get adverts and the third stays an
        // AdvertSlot.
        val ads = LinkedList(adverts)
        return teasers.map { teaser ->
            if (teaser is TeaserItem.AdvertSlot) {
                ads.poll() ?: teaser
            } else {
                teaser
            }
        }
    }

    private suspend fun loadAdverts(
        latestNewsTopic: PublicationTopic,
        teaserItems: List<TeaserItem>,
        cachedAdverts: List<TeaserItem>?
    ): List<TeaserItem> {
        // A non-empty cached list is returned as it is and no new requests are made, even if its
        // size no longer matches the number of slots.
        if (!cachedAdverts.isNullOrEmpty()) {
            return cachedAdverts
        }

        if (!networkChecker.isConnected())
            return emptyList()

        val adverts = mutableListOf<TeaserItem>()

        // One request is made per slot, and each gets its 0-based position as
        // AdFormat.Slot(index).
        val teaserAdvertCount = teaserItems.count { it is TeaserItem.AdvertSlot }

        repeat(teaserAdvertCount) { index ->
            val adData = AdvertData(
                id = latestNewsTopic.id,
                format = AdFormat.Slot(index),
                targeting = buildAdTargeting()
            )

            when (val result = advertsRepository.loadAd(adData)) {
                is x2.c_2 -> {
                    val adView = result.a()
                    // Loaded adverts start paused. Only onResume resumes them, and only those that
                    // are attached.
                    adView.pause()
                    adverts.add(TeaserItem.AdvertItem(adView))
                }

                is x2.a_2 -> {
                    val throwable = result.a()
                    // Any failure other than NoBidException adds nothing, so the list can be
                    // shorter than the slot count. interleaveAdverts then leaves the extra slots
                    // unfilled.
                    if (throwable is NoBidException) {
                        // Unfilled slot shows an in-house advert instead
                        val view: AdManagerAdView = throwable.adView
                        view.removeAllViews()
                        view.addView(inHouseAdViewsFactory.create())
                        view.pause()
                        adverts.add(TeaserItem.AdvertItem(AdManagerAdViewAdapter(throwable.adView)))
                    }
                }
            }
        }

        // This is cleared only after every slot is requested, so all slots in one pass share the
        // same config id.
        ozoneConfigIdProvider.clear()
        return adverts
    }

    private fun buildAdTargeting(): AdvertData.Targeting? {
        val configId = ozoneConfigIdProvider.configId
        val isOzoneEnabled = configRepository.isOzoneEnabled()
        // Targeting is null when the feature is off or the id is null or empty. An advert is still
        // requested in that case.
        val ozoneConfigId = configId.takeIf { isOzoneEnabled && !it.isNullOrEmpty() }
        return ozoneConfigId?.let { AdvertData.Targeting(it, buildSiteUrl()) }
    }

    private suspend fun List<ArticleUi>.fetchCommentCounts(): List<ArticleUi> {
        // The host comes from the first article only, so every article is looked up against that
        // one site. An empty list gives an empty url.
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
        // Without site info the articles come back unchanged, so their old counts stay.
        val siteInfo: SiteInfo = commentRepository.findSiteInfo(host) ?: return articleUis

        // Comment containers are keyed as "<publicationId>-prod-<articleId>"
        val articleWrappers = articleUis.associateBy {
            "${siteInfo.publicationId}-prod-${it.id}"
        }
        val response = try {
            commentRepository.findArticleSummaries(
                siteInfo = siteInfo,
                containerIds = articleWrappers,
                url = articleUis.firstOrNull()?.url.orEmpty()
            )
        } catch (throwable: Throwable) {
            wt.a_2.a.c(throwable)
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
        // The result keeps the order in which each id first appears. A duplicate id collapses to
        // one entry, holding the last article with that id. The articles are changed in place, not
        // copied.
        val map = associateBy { it.id }
        val comments = responseItems.associateBy { it.containerId }
        return map.mapValues {
            val composeId = "${site.publicationId}-prod-${it.key}"
            val articleWrapper = it.value
            // A container missing from the response resets the count to 0.
            articleWrapper.commentCount = comments[composeId]?.commentCount ?: 0
            articleWrapper
        }.values.toList()
    }

    private fun buildSiteUrl(): String = URL(
        "https",
        configRepository.getRefreshToken(),
        ""
    ).toString()

    private suspend fun hasSelectedTopics(): Boolean = topicRepository.getSelectedTopics().isNotEmpty()

    private fun pauseAttachedAds(getState: () -> LatestNewsViewModel2.State) {
        getState()
            .adverts
            .filterIsInstance<TeaserItem.AdvertItem>()
            .map { it.adView }
            .filter(AdView::isAttached)
            .forEach(AdView::pause)
    }
}
