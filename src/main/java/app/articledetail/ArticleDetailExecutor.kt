/*
 * Runs the article page's logic for an MVI store. A LoadArticleContent command first puts the
 * article, its topic key and its lock flag into state. It then starts listeners on the
 * text-to-speech bus, the media player and sign-in events, and loads the content on the IO
 * dispatcher. Later reader actions read that state and either publish one-off effects for the
 * page, dispatch results that rebuild the state, or launch coroutines that go through
 * repositories, the paywall or the player first. Playback changes travel as StateChanged events
 * over the bus and come back as RefreshWhenTextToSpeechEvent effects; dispose unregisters the
 * player callback.
 */
package app.articledetail

import advert.AdLoader
import advert.AdvertData
import ads.AdFormat
import app.ads.manager.AdManagerBanner
import app.ads.manager.AdViewException
import inhouse.InHouseAdViewsFactory
import network.NetworkChecker
import result.ApiResult
import result.Failure
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.auth.SessionManager
import app.content.ContentType
import app.data.ArticleDataSource
import app.data.TopicRepository
import app.model.ContentKey
import app.saved.articles.SavedArticlesRepository
import browser.PlayerMediaBrowser
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.github.michaelbull.result.get
import com.github.michaelbull.result.onSuccess
import com.jaltevio.data.news.remote.request.ArticleRequestManager
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.SsoEvent
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.content.GalleryContent
import com.jaltevio.domain.model.podcast.MediaData
import config.FlavorConfig
import engagement.ArticleEngagementTracker
import events.AppEvent
import events.EventBus as AppEventBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.config.AppConfig
import app.data.PaywallController
import app.melvato.MelvaTo
import paywall.Access
import logging.Logger
import mediaplayer.MediaDefaults
import mediaplayer.PlaybackController
import app.speech.TextToSpeechState
import login.LoginRepository
import speechevents.TextToSpeechEvent
import speechevents.TextToSpeechEventBus
import subscription.SubscriptionRepository

/**
 * The article page's work: it loads the article's content (fetching it from the news API when the
 * store has none yet), locks it for a reader without the subscription it needs, and turns the
 * reader's taps into the page's effects (saving, sharing, opening comments, media, tags, authors,
 * sign-in and the subscription offer) and its text-to-speech playback.
 */
class ArticleDetailExecutor(
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val articleRepository: ArticleDataSource,
    private val articleRequest: ArticleRequestManager,
    val savedArticlesRepository: SavedArticlesRepository,
    val topicRepository: TopicRepository,
    private val loginRepository: LoginRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val flavorConfig: FlavorConfig,
    private val engagementTracker: ArticleEngagementTracker,
    val audioPlayerController: PlaybackController,
    private val adLoader: AdLoader,
    private val inHouseAdViewsFactory: InHouseAdViewsFactory,
    private val networkChecker: NetworkChecker,
    private val paywall: PaywallController,
    private val appConfig: AppConfig,
    private val appName: String,
    /** The articles that the metered paywall has counted while the app runs. */
    private val meteredArticleIds: MutableSet<String>,
) : CoroutineExecutor<ArticleStore.Action, ArticleDetailCommand, ArticleStore.State, ArticleDetailResult, ArticleStore.Effect>(mainContext) {

    private var isTextToSpeechActive = false
    private val playerMediaBrowser = PlayerMediaBrowser(audioPlayerController)

    /**
     * Public so the nested collectors and callbacks, which hold only a reference to this executor,
     * can publish page effects.
     */
    fun dispatchEffect(effect: ArticleStore.Effect) = publish(effect)

    /**
     * Not suspending, so the player callback can call it; the send runs in a coroutine of the
     * executor's scope.
     */
    fun dispatchEvent(event: TextToSpeechEvent) {
        scope.launch { TextToSpeechEventBus.send(event) }
    }

    override fun dispose() {
        playerMediaBrowser.unregisterCallback()
        super.dispose()
    }

    fun setActiveFor(active: Boolean) {
        isTextToSpeechActive = active
    }

    override fun executeAction(action: ArticleDetailCommand) {
        when (action) {
            is ArticleDetailCommand.LoadArticleContent -> {
                // The command's own topic key wins; without one, the article's topic is used.
                val topicKey = action.topicKey ?: action.articleUi.topic
                // Dispatched before anything else so that state().articleUi and topicKey are set
                // for reload() and for every intent that follows.
                dispatch(ArticleDetailResult.BootstrapMessage(action.articleUi, topicKey, isLocked(action.articleUi)))
                // Only ActiveChanged and StateChanged events reach the collector; StateChanged
                // events for any article are forwarded, and the per-article check happens later in
                // RefreshAfterRequestTextToSpeech.
                scope.launch { TextToSpeechEventBus.events().let(::ListenEventFilteredFlow).collect(ListenEventCollector(this@ArticleDetailExecutor)) }
                // The callback is tied to this article's id, so playback of other media reports
                // nothing here except a reset to Init.
                playerMediaBrowser.registerCallback(MediaControllerCallback(action.articleUi.articleId, this))
                // After a LoggedIn or LoginCompleted event the content is reloaded, which
                // recomputes the lock flag for the now signed-in reader.
                scope.launch { loginRepository.observeAuthEvents().let(::LoginFilteredFlow).collect(LoginCollector { reload() }) }
                // Runs after the bootstrap, so a failed load still leaves the page with its
                // article and topic key in state.
                scope.launch { loadArticleContent(action.articleUi, topicKey) }
            }
        }
    }

    override fun executeIntent(intent: ArticleStore.Action) {
        // Read once per intent; coroutines launched below keep this snapshot, not later state.
        val article = state().articleUi
        when (intent) {
            ArticleStore.Action.ViewCreated -> publish(ArticleStore.Effect.OnArticleSelectedNotifyActivity(article))
            is ArticleStore.Action.ContentJobProcessDone -> if (intent.articleId == article.articleId) reload()
            ArticleStore.Action.RefreshArticle -> reload()
            // Reloads only when state says locked but the reader now passes isLocked, for example
            // after subscribing: true in state and isLocked false gives a reload that stores
            // isArticleLocked = false.
            ArticleStore.Action.UnlockArticleIfNeeded -> if (state().isArticleLocked && !isLocked(article)) reload()
            ArticleStore.Action.SavedArticleClicked -> toggleSaved(article)
            ArticleStore.Action.OpenCommentsClicked -> publish(ArticleStore.Effect.OpenComments(article))
            is ArticleStore.Action.ShareContentClicked -> publish(ArticleStore.Effect.ShareArticle(shareIntent(article, intent)))
            is ArticleStore.Action.AuthorClicked -> scope.launch { AuthorClickedJob(intent.author, this@ArticleDetailExecutor)() }
            is ArticleStore.Action.MoreTagsClicked -> scope.launch {
                // The tag is followed only for a cached user; the tag key is then looked up and
                // the job runs either way.
                withContext(ioContext) { if (loginRepository.isUserCached()) topicRepository.follow(intent.tag) }
                TagClickedJob(this@ArticleDetailExecutor, topicRepository.getTagKey(intent.tag), intent.tag.name)()
            }
            // The primary tag is preferred, then the first tag; an article with neither does
            // nothing. Reusing MoreTagsClicked keeps the same follow rule.
            ArticleStore.Action.LeadMediaTagClicked -> (article.primaryTag ?: article.tags.firstOrNull())?.let {
                executeIntent(ArticleStore.Action.MoreTagsClicked(it))
            }
            is ArticleStore.Action.RecommendedArticleClicked -> scope.launch { RecommendedArticleClickJob(intent)() }
            is ArticleStore.Action.ImageClicked -> publish(ArticleStore.Effect.OpenImage(intent.content))
            is ArticleStore.Action.GalleryClicked -> publish(ArticleStore.Effect.OpenGallery(intent.articleLightContent))
            ArticleStore.Action.LeadMediaClicked -> openLeadMedia(article)
            is ArticleStore.Action.JwVideoClicked -> intent.articleLightContent?.let { publish(ArticleStore.Effect.OpenVideo(article, ContentType.JW_VIDEO, it)) }
            is ArticleStore.Action.YouTubeClicked -> intent.articleLightContent?.let { publish(ArticleStore.Effect.OpenVideo(article, ContentType.YOUTUBE_VIDEO, it)) }
            is ArticleStore.Action.SignInClicked -> publish(ArticleStore.Effect.OpenLoginDialog(intent.ssoEventOrigin))
            is ArticleStore.Action.SubscriptionTriggerClicked -> publish(ArticleStore.Effect.OpenSubscriptionDialog(intent.trigger))
            ArticleStore.Action.PrimaryTagPlacementClicked -> (article.primaryTag ?: article.tags.firstOrNull())?.let { tag ->
                scope.launch {
                    // Unlike MoreTagsClicked, this follows the tag without checking for a cached
                    // user.
                    withContext(ioContext) { topicRepository.follow(tag) }
                    PrimaryTagPlacementJob(this@ArticleDetailExecutor)()
                }
            }
            ArticleStore.Action.RequestTextToSpeech -> requestTextToSpeech(article)
            is ArticleStore.Action.RefreshAfterRequestTextToSpeech -> if (intent.articleId == article.articleId) {
                val state = state()
                // Keeps the topic key and passes the stored hasActivePaywall as the lock flag,
                // changing only the article's text-to-speech state.
                dispatch(ArticleDetailResult.BootstrapMessage(article.copy(textToSpeechState = intent.textToSpeechState), state.topicKey, state.hasActivePaywall))
            }
            ArticleStore.Action.FetchTaboolaRecommendations -> publish(ArticleStore.Effect.AddTaboolaViewUnit)
            is ArticleStore.Action.LoadAds -> scope.launch { loadAds(intent.currentTopicAdId.orEmpty()) }
            // The page shown (not a neighbour that the pager loads beside it) is the one read.
            is ArticleStore.Action.Resume -> scope.launch {
                // Marked read on the IO dispatcher before metering, so a metering step that throws
                // does not undo the read mark.
                withContext(ioContext) { articleRepository.markArticleRead(article.articleId) }
                meterArticle(article.articleId)
            }
            is ArticleStore.Action.Pause -> if (!intent.isActivityResumed) Logger.log("[%s] read %s%%", article.articleId, intent.percentageViewed)
            else -> Logger.log("[%s] %s", article.articleId, intent)
        }
    }

    /**
     * The metered paywall counts an article the first time its page is shown to a reader that it meters
     * (not again when the reader comes back to it), and the page shows what is left of the allowance (or
     * that it is used up); the read that reaches the metered prompt's allowance, where the edition has
     * the soft nag, offers the subscription instead.
     */
    private suspend fun meterArticle(articleId: String) {
        // The pager builds a page anew when the reader comes back to it, so the counted articles outlive the page.
        val counted = articleId !in meteredArticleIds
        // The paywall is set up before it is asked whether it meters; its prompt is shown only for
        // an article not yet counted.
        val metered = withContext(ioContext) {
            paywall.setupPaywall()
            paywall.isMetered().also { if (it && counted) paywall.showPaywall(paywall.type) }
        }
        // An article the paywall does not meter is not recorded, so it is counted if a later visit
        // finds it metered.
        if (!metered) return
        meteredArticleIds += articleId
        val access = paywall.state
        // Only Default and Final access carry a count; any other access gives null, which always
        // leads to ShowPaywall with a null count.
        val count = (access as? Access.Default)?.count ?: (access as? Access.Final)?.count
        // With paywall enabled and maxAuthors 3, a first visit whose access is Default with count
        // 3 shows the soft nag; a return visit, or a count of 2, shows ShowPaywall(access, 2).
        if (counted && appConfig.isPaywallEnabled && count != null && count == appConfig.maxAuthors) {
            publish(ArticleStore.Effect.ShowSoftNag(MelvaTo.Default(appName, count, appConfig.supportUrl)))
        } else {
            publish(ArticleStore.Effect.ShowPaywall(access, count))
        }
    }

    /** A paywalled article is locked for a reader without a subscription when the edition sells them. */
    /**
     * The page's advert slots (the banner, 17; the MPU, 8; the second MPU, 23), each given the ad
     * service's advert, or the in-house advert when the service has none. The page keeps no
     * leaderboard above the article.
     */
    private suspend fun loadAds(adUnit: String) {
        // Published before the network check, so the leaderboard is hidden even offline.
        publish(ArticleStore.Effect.HideLeaderboardAd)
        // Offline, no slot is requested and no ad effect follows.
        if (!networkChecker.isConnected()) return
        // The list index becomes the slot number (0, 1, 2) sent to the loader, and the list value
        // becomes the content type reported with the ad.
        AD_SLOTS.forEachIndexed { index, adContentType ->
            val ad = when (val result = adLoader.loadAd(AdvertData(adUnit, AdFormat.Slot(index)))) {
                is ApiResult -> result.value
                is Failure -> (result.value as? AdViewException)?.adView?.let { view ->
                    view.removeAllViews()
                    // On failure the loader's own view is reused: its children are cleared and
                    // replaced by one in-house view before it is wrapped as a banner.
                    view.addView(inHouseAdViewsFactory.create())
                    AdManagerBanner(view)
                }
            }
            // A slot whose result gives no ad, such as a failure without an AdViewException view,
            // publishes nothing and the loop moves on.
            ad?.let { publish(ArticleStore.Effect.OnAdLoaded(it, adContentType)) }
        }
    }

    /**
     * All three must hold: a paywalled article in an edition with subscriptions, read by an
     * unsubscribed reader, is locked; if any one fails, it is not.
     */
    private fun isLocked(article: ArticleUi): Boolean =
        article.paywallStatus && flavorConfig.isSubscriptionEnabled() && !subscriptionRepository.isSubscribed()

    private fun reload() {
        // Reads state at call time, so a reload uses the latest bootstrapped article and topic
        // key.
        scope.launch { loadArticleContent(state().articleUi, state().topicKey) }
    }

    /**
     * The stored content of the article; when the store has none yet, the article is fetched from
     * the news API first. A fetch that fails, or content that stays empty, asks the page to show
     * the article's web page instead.
     */
    suspend fun loadArticleContent(articleUi: ArticleUi, topicKey: String) {
        // runCatching keeps IO failures, including those of the API fetch, as a failed result
        // instead of ending the coroutine.
        val contents = withContext(ioContext) {
            runCatching {
                articleRepository.getContent(ContentKey(articleUi.articleId)).ifEmpty {
                    // Stored content wins; only an empty store triggers the API fetch, after which
                    // processing is announced and the store is read again.
                    articleRequest.getArticle(articleUi.articleId)
                    AppEventBus.emit(AppEvent.ContentJobProcessed(articleUi.articleId, false))
                    articleRepository.getContent(ContentKey(articleUi.articleId))
                }
            }
        }
        withContext(mainContext) {
            val content = contents.getOrNull()
            // A failure and an empty list take the same path; the caught exception is logged when
            // there is one, otherwise a ContentLoadException naming the topic and article.
            if (content.isNullOrEmpty()) {
                Logger.error(contents.exceptionOrNull() ?: ContentLoadException(topicKey, articleUi.articleId, null))
                dispatch(ArticleDetailResult.NoResultAfterRetryOrProcessingError)
            } else {
                dispatch(
                    ArticleDetailResult.ContentsResult(
                        contents = content,
                        isArticleLocked = isLocked(articleUi),
                        displayPrimaryTagPlacement = articleUi.primaryTag != null,
                        displayWhatsAppPlacement = false,
                    ),
                )
            }
        }
    }

    /** Signed out, saving asks to sign in first; signed in, it saves the article or takes it out of the saved ones. */
    private fun toggleSaved(article: ArticleUi) {
        // Signed out, nothing is saved; the sign-in dialog opens with the saved-articles origin
        // instead.
        if (!loginRepository.isSignedIn()) {
            publish(ArticleStore.Effect.OpenLoginDialog(SsoEventOrigin.SavedArticles(Trigger.SaveArticles)))
            return
        }
        scope.launch {
            // Whether the article is saved comes from the full saved list; a failed read gives an
            // empty list, so the article counts as not saved and the add path runs.
            val saved = withContext(ioContext) { savedArticlesRepository.getSavedArticles().get().orEmpty().any { it.articleId == article.articleId } }
            if (saved) {
                withContext(ioContext) { RemoveSavedArticleJob(this@ArticleDetailExecutor, article)() }
            } else {
                withContext(ioContext) { addSavedArticleLambda(article) }
                // Engagement is tracked only when an article is added, not when it is removed.
                engagementTracker.track(article)
            }
            // The saved flag in state is flipped from what was read, keeping the current topic key
            // and paywall flag.
            state().let { dispatch(ArticleDetailResult.BootstrapMessage(article.copy(isSaved = !saved), it.topicKey, it.hasActivePaywall)) }
            publish(if (saved) ArticleStore.Effect.SavedArticleRemoved else ArticleStore.Effect.SavedArticleAdded)
        }
    }

    /**
     * The share URL is preferred, then the canonical URL, then an empty text; the chooser title
     * comes from the click.
     */
    private fun shareIntent(article: ArticleUi, click: ArticleStore.Action.ShareContentClicked): Intent =
        Intent.createChooser(
            Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, article.heading.orEmpty())
                .putExtra(Intent.EXTRA_TEXT, article.shareUrl ?: article.canonicalUrl.orEmpty()),
            click.shareArticleTitleString,
        )

    /** The lead media's gallery or video, from the article's first content block. */
    private fun openLeadMedia(article: ArticleUi) {
        // Without any content block in state there is nothing to open.
        val lead: Content = state().contentList?.firstOrNull() ?: return
        when {
            // A gallery block or a photo-gallery media type opens the gallery; otherwise a video
            // media type opens the lead block as video, and any other type does nothing.
            lead is GalleryContent || ContentType.PHOTO_GALLERY.matches(article.mediaType) -> publish(ArticleStore.Effect.OpenGallery(lead))
            ContentType.VIDEO.matches(article.mediaType) -> publish(ArticleStore.Effect.OpenVideo(article, ContentType.JW_VIDEO, lead))
        }
    }

    /**
     * The article read aloud: its text-to-speech audio, played by the app's player. While it plays
     * the button pauses it; a paused article that the player still holds goes on where it was.
     */
    private fun requestTextToSpeech(article: ArticleUi) {
        val state = article.textToSpeechState
        // While playing, the button only pauses; nothing is requested or loaded.
        if (state == TextToSpeechState.Playing) return audioPlayerController.pause()
        scope.launch {
            // Requested is announced first, so the page can show it before the player reports a
            // change.
            emitTextToSpeechLambda(TextToSpeechEvent.StateChanged(article.articleId, TextToSpeechState.Requested))
            loadMetadataLambda(
                article.articleId, state, article.imageUrl.orEmpty(), article.heading.orEmpty(),
                article.authors.joinToString { it.name },
            )
            // A paused or other non-Init article that the player already holds is resumed; for
            // Init, loadMetadataLambda alone starts playback.
            if (state != TextToSpeechState.Init && audioPlayerController.getMetadata().first().description.mediaId == article.articleId) {
                audioPlayerController.getTransportControls()?.play()
            }
        }
    }

    private fun authorClickedLambda(topicKey: String, activityTitle: String) {
        dispatchEffect(ArticleStore.Effect.OpenSingleTopic(topicKey, activityTitle))
    }

    /**
     * Reads the player's current metadata once to decide whether a new item must be started.
     */
    private suspend fun loadMetadataLambda(articleID: String, state: TextToSpeechState, imageUrl: String, title: String, author: String) {
        Logger.log("loadMetadata: articleId = " + articleID + ", state: " + state + ", url: " + imageUrl)
        val metadata: MediaMetadataCompat = audioPlayerController.getMetadata().first()
        val description = metadata.description
        // Starts playback only for an Init article or when the player holds other media; a paused
        // article the player still holds is left alone.
        if (state == TextToSpeechState.Init || description.mediaId != articleID) {
            val controls = audioPlayerController.getTransportControls()
            // Without transport controls, nothing is started.
            if (controls != null) {
                val extras = Bundle()
                val textToSpeech = MediaData.TextToSpeech(imageUrl, articleID, title, author)
                // The article's audio details travel to the player as a parcelable extra under
                // this key.
                extras.putParcelable("media_data_key", textToSpeech)
                controls.playFromMediaId(articleID, extras)
            }
        }
    }

    private suspend fun emitTextToSpeechLambda(item: TextToSpeechEvent) {
        TextToSpeechEventBus.send(item)
    }

    private suspend fun addSavedArticleLambda(it: ArticleUi) {
        // Saves a one-item list with only this article's id.
        savedArticlesRepository.saveArticles(listOf(it.articleId))
    }

    private class ActionFilteredFlow(
        private val upstream: Flow<TextToSpeechEvent>,
    ) : Flow<TextToSpeechEvent> {

        override suspend fun collect(collector: FlowCollector<TextToSpeechEvent>) {
            upstream.collect(ActionFilterCollector(collector))
        }
    }

    private class ActionFilterCollector(
        private val downstream: FlowCollector<TextToSpeechEvent>,
    ) : FlowCollector<TextToSpeechEvent> {

        override suspend fun emit(event: TextToSpeechEvent) {
            // No event passes this filter, so nothing is forwarded downstream.
        }
    }

    private class ActionEventCollector(
        private val executor: ArticleDetailExecutor,
        private val action: ArticleDetailCommand,
        private val topicKey: String,
    ) : FlowCollector<TextToSpeechEvent> {

        override suspend fun emit(it: TextToSpeechEvent) {
            executor.loadArticleContent((action as ArticleDetailCommand.LoadArticleContent).articleUi, topicKey)
        }
    }

    /**
     * Turns the player's callbacks into text-to-speech events for one article only.
     */
    private class MediaControllerCallback(
        private val articleId: String,
        private val executor: ArticleDetailExecutor,
    ) : PlayerMediaBrowser.Callback {
        /**
         * Starts from the player's default metadata until the first metadata change arrives.
         */
        private var currentMetadata: MediaMetadataCompat = MediaDefaults.getDefaultMetadata()

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            Logger.log("#onStateChanged: %s", state.state)
            val description = currentMetadata.description
            if (description != null) {
                val k = state.state
                // States 0, 1 and 2 report Paused and state 3 reports Playing, each only when the
                // current media is this article; any other state is just logged.
                if (k == 0 || k == 1 || k == 2) {
                    if (description.mediaId == articleId) {
                        executor.dispatchEvent(TextToSpeechEvent.StateChanged(articleId, TextToSpeechState.Paused))
                    }
                } else if (k == 3) {
                    if (description.mediaId == articleId) {
                        executor.dispatchEvent(TextToSpeechEvent.StateChanged(articleId, TextToSpeechState.Playing))
                    }
                } else {
                    Logger.log("Unhandled state %s", state.state)
                }
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat) {
            currentMetadata = metadata
            val description = metadata.description
            // When the player moves to other media, this article goes back to Init.
            if (description.mediaId != articleId) {
                executor.dispatchEvent(TextToSpeechEvent.StateChanged(articleId, TextToSpeechState.Init))
            }
        }

        override fun onPositionChanged(currentPosition: Int) {
        }
    }

    /**
     * Wraps the bus flow so that only ActiveChanged and StateChanged events reach the collector.
     */
    private class ListenEventFilteredFlow(
        private val upstream: Flow<TextToSpeechEvent>,
    ) : Flow<TextToSpeechEvent> {

        override suspend fun collect(collector: FlowCollector<TextToSpeechEvent>) {
            upstream.collect(ListenEventFilterCollector(collector))
        }
    }

    private class ListenEventFilterCollector(
        private val downstream: FlowCollector<TextToSpeechEvent>,
    ) : FlowCollector<TextToSpeechEvent> {

        override suspend fun emit(event: TextToSpeechEvent) {
            if (event is TextToSpeechEvent.ActiveChanged || event is TextToSpeechEvent.StateChanged) {
                downstream.emit(event)
            }
        }
    }

    private class ListenEventCollector(
        private val executor: ArticleDetailExecutor,
    ) : FlowCollector<TextToSpeechEvent> {

        /**
         * ActiveChanged updates the executor's flag; StateChanged becomes a page effect carrying
         * the event's article id and state.
         */
        override suspend fun emit(it: TextToSpeechEvent) {
            if (it is TextToSpeechEvent.ActiveChanged) {
                executor.setActiveFor(it.active)
            } else if (it is TextToSpeechEvent.StateChanged) {
                executor.dispatchEffect(ArticleStore.Effect.RefreshWhenTextToSpeechEvent(it.articleId, it.state))
            }
        }
    }

    private class LoginCollector(
        private val onLogin: () -> Unit,
    ) : FlowCollector<SsoEvent> {

        /**
         * Any event that reaches this collector triggers the callback; the filter in front of it
         * decides which events do.
         */
        override suspend fun emit(ssoEvent: SsoEvent) {
            onLogin()
        }
    }

    private class LoginFilteredFlow(
        private val upstream: Flow<SsoEvent>,
    ) : Flow<SsoEvent> {

        override suspend fun collect(collector: FlowCollector<SsoEvent>) {
            upstream.collect(LoginFilterCollector(collector))
        }
    }

    private class LoginFilterCollector(
        private val downstream: FlowCollector<SsoEvent>,
    ) : FlowCollector<SsoEvent> {

        override suspend fun emit(value: SsoEvent) {
            // Only LoggedIn and LoginCompleted pass; every other sign-in event is dropped.
            if (value is SsoEvent.LoggedIn || value is SsoEvent.LoginCompleted) {
                downstream.emit(value)
            }
        }
    }

    private class SsoOriginFilteredFlow(
        private val upstream: Flow<SsoEvent>,
        private val origin: SsoEventOrigin,
    ) : Flow<SsoEvent> {

        override suspend fun collect(collector: FlowCollector<SsoEvent>) {
            upstream.collect(SsoOriginFilterCollector(collector, origin))
        }
    }

    private class SsoOriginFilterCollector(
        private val downstream: FlowCollector<SsoEvent>,
        private val origin: SsoEventOrigin,
    ) : FlowCollector<SsoEvent> {

        override suspend fun emit(value: SsoEvent) {
            if (value.origin == origin) {
                downstream.emit(value)
            }
        }
    }

    private companion object {
        /** The advert slots' content types, in the order their slots are asked for. */
        val AD_SLOTS = listOf(17, 8, 23)
    }
}
