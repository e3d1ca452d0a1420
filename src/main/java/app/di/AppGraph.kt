/*
 * Builds and holds the app's shared objects for one Application, and hands them out three ways: as
 * properties of the component interfaces it implements, by assigning fields in the inject methods,
 * and through a view model factory. Almost every dependency is a lazy property, so nothing is
 * opened or created until something first reads it, and every later read returns the same
 * instance. The lazy properties build on one another: one Realm database and one Retrofit instance
 * feed the DAOs, APIs and repositories, and those feed the accessors, executors and view models.
 * Objects created inside an inject method or a factory block are new on every call. Callers can
 * use the entry points in any order, because each lazy property builds what it needs on its first
 * read.
 */
package app.di

import com.jaltevio.puzzles.ui.PuzzlesViewModel
import android.app.Service
import analytics.PodcastAnalytics
import androidx.navigation.NavDeepLinkBuilder
import app.speech.TextToSpeechModule
import app.speech.TextToSpeechNetworkModule
import app.texttospeech.TextSpeechHelper
import com.jaltevio.media.MediaService
import okhttp3.OkHttpClient
import analytics.AnalyticsService
import analytics.LoggingAnalyticsService
import analytics.article.ArticleTracker
import analytics.article.CachingTrackerProvider
import analytics2.BookmarkArticleAnalytics
import analytics2.HomeScreenAnalytics
import analytics2.ProfileAnalytics
import analytics2.TopicAnalytics
import analytics3.MarfeelTracker
import analytics3.TagAnalytics
import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import app.ads.manager.AdvertLoaderFactory
import app.analytics.InFeedPlacementAnalytics
import app.article.RealmArticleDao
import app.auth.StartupPrefs
import app.checks.DomainChecker
import app.config.LegacyTopicMigration
import app.config.RealmTopicConfigRepository
import app.consent.ConsentUiFactory
import app.content.RealmContentDao
import app.news.AppDomainChecker
import app.news.ArticleAccessor
import app.news.ConnectivityChecker
import app.news.InFeedPlacementController
import app.news.InstagramDataSource
import app.news.TopicAccessor
import app.prefs.InFeedPlacementPrefs
import app.saved.articles.UserSavedArticlesRepository
import app.savedarticles.RealmSavedArticlesDao
import app.ui.ScrollPositionViewModel
import billing.UnpaidSubscriptionRepository
import browser.PlayerMediaBrowser
import chartbeat.ChartbeatManager
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.evlarex.database.JaltevioNewsDatabase
import com.jaltevio.article.ui.wrapper.ArticleSwipeCounter
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.comments.data.remote.VfCommentsApiV4
import com.jaltevio.data.news.db.article.ArticleDbo
import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.data.news.db.config.AdsDbo
import com.jaltevio.data.news.db.config.ApiUrlsDbo
import com.jaltevio.data.news.db.config.AppConfigDbo
import com.jaltevio.data.news.db.config.CapabilitiesDbo
import com.jaltevio.data.news.db.config.CommercialDbo
import com.jaltevio.data.news.db.config.ConfigTopicDbo
import com.jaltevio.data.news.db.config.FeatureTabsDbo
import com.jaltevio.data.news.db.config.FeatureUrlsDbo
import com.jaltevio.data.news.db.config.FeedbackDbo
import com.jaltevio.data.news.db.config.HomeConfigDbo
import com.jaltevio.data.news.db.config.HomeConfigItemDbo
import com.jaltevio.data.news.db.config.MetaDbo
import com.jaltevio.data.news.db.config.MeteredPromptDbo
import com.jaltevio.data.news.db.config.MeteredWallDbo
import com.jaltevio.data.news.db.config.OnboardingDbo
import com.jaltevio.data.news.db.config.PremiumDbo
import com.jaltevio.data.news.db.config.RealmAppConfigRepository
import com.jaltevio.data.news.db.config.RegistrationDbo
import com.jaltevio.data.news.db.config.SocialDbo
import com.jaltevio.data.news.db.config.ThemeDbo
import com.jaltevio.data.news.db.config.TopicConfigDbo
import com.jaltevio.data.news.db.content.ContentDbo
import com.jaltevio.data.news.db.content.EmbeddedContentDbo
import com.jaltevio.data.news.db.content.FactboxContentDbo
import com.jaltevio.data.news.db.content.ImageContentDbo
import com.jaltevio.data.news.db.content.InstagramContentDbo
import com.jaltevio.data.news.db.content.LiveEventContentDbo
import com.jaltevio.data.news.db.content.PodcastContentDbo
import com.jaltevio.data.news.db.content.VideoContentDbo
import com.jaltevio.data.news.db.content.twitter.TwitterContentDbo
import com.jaltevio.data.news.db.podcast.EpisodeDbo
import com.jaltevio.data.news.db.podcast.PodcastDataDbo
import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo
import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.data.news.db.topic.LatestNewsTopicDbo
import com.jaltevio.data.news.db.topic.NewsTopicDbo
import com.jaltevio.data.news.db.topic.PuzzleTopicDbo
import com.jaltevio.data.news.remote.InstagramApi
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.request.ArticleRequest
import com.jaltevio.data.news.remote.request.PuzzleRequest
import com.jaltevio.data.news.remote.request.TopicRequest
import com.jaltevio.main.ui.main.MainActivity
import com.jaltevio.main.ui.main.MainStoreFactory
import com.jaltevio.main.ui.main.MainViewModel
import com.jaltevio.main.ui.splash.SplashActivity
import com.jaltevio.main.ui.splash.onboarding.OnboardingExecutor
import com.jaltevio.main.ui.splash.onboarding.OnboardingViewModel
import com.jaltevio.data.news.remote.request.AppConfigRequest
import analytics2.OnboardingAnalytics
import analytics2.SoftNagAnalytics
import analytics2.SubscriptionAnalytics
import com.jaltevio.subscription.ui.SoftNagViewModel
import com.jaltevio.subscription.ui.SubscriptionSuccessFragment
import com.jaltevio.subscription.softnag.SoftNagDialogFragment
import paywall.Access
import com.jaltevio.subscription.ui.SubscriptionSuccessViewModel
import com.jaltevio.subscription.ui.view.SubscriptionViewModel
import com.revenuecat.purchases.Purchases
import com.jaltevio.topic.ui.homefeed.HomeFeedExecutor
import com.jaltevio.topic.ui.homefeed.HomeFeedFragment
import com.jaltevio.topic.ui.homefeed.HomeFeedViewModel
import com.jaltevio.topic.ui.page.TopicExecutor
import com.jaltevio.topic.ui.page.TopicFragment
import com.jaltevio.topic.ui.page.TopicViewModel
import airship.AirshipRepository
import app.news.CachedFontProvider
import com.solrodor.news.R
import com.solrodor.news.initializer.AdIdHelperInitializer
import com.solrodor.news.initializer.InitializerComponent
import com.solrodor.news.initializer.MediaInitializer
import com.solrodor.news.initializer.RemoteConfigInitializer
import com.solrodor.news.initializer.ShortcutsInitializer
import com.solrodor.news.initializer.SubscriptionInitializer
import com.solrodor.news.initializer.UrbanAirshipInitializer
import com.solrodor.news.initializer.UserIdInitializer
import com.squareup.moshi.Moshi
import dagger.hilt.internal.GeneratedComponent
import comments.CommentAccessor
import config.EditionFlavorConfig
import consent.ConsentController
import device.DeviceConfig
import di.ConsentModule
import di.PreferencesModule
import engagement.ArticleEngagementTracker
import featureflags.LocalFeatureFlags
import idling.IdlingResource
import image.ImageUrlProcessor
import images.ImageRatioResolver
import inhouse.InHouseAdViewsFactory
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import json.JsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import links.LinkDispatcherNavigatable
import login.LoginConfig
import login.LoginRepository
import mantis.MantisArticleSync
import mediaplayer.PlaybackController
import navigation2.DeepLinkNavigator
import notification.NotificationsRepository
import prebid.PrebidParams
import privacy.ConsentGate
import realm.RealmMigrations
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import strategy.LoadAdvertStrategyFactory
import tags.TagRepositoryImpl
import time.TimeFormatter
import tokens.TokenStore
import topic.RealmTopicDao
import ui.TopicIdlingResource
import ui.miniplayer.MiniPlayerControlsFragment
import ui.miniplayer.MiniPlayerViewModel
import update.ReachAppUpdateManager
import user.UserSessionManager
import util.ErrorMapper
import di.AppComponent
import articledetail.ConsentRepository
import analytics2.ArticleLinkAnalytics
import app.data.TopicRepository
import app.data.ArticleDataSource
import app.data.UserSession
import timeformat.AnalyticsTracker
import app.article.ArticleComponents
import app.data.AuthorBlockList
import app.news.AuthorRepository
import app.author.RealmAuthorStore
import kotlinx.coroutines.CoroutineDispatcher
import app.auth.SessionManager
import app.articlesource.ArticleSource
import ads.AdPolicy
import placeholder.PlaceholderDrawableProvider
import placeholder.ViewWidthProvider
import placeholder.DefaultSizeEstimator
import linkcheck.AppLifecycle
import config.FlavorConfig
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment
import app.articledetail.ArticleDetailFragment
import com.jaltevio.article.ui.comments.VfCommentsFragment
import app.cache.ContentCache
import app.teads.TeadsController
import app.taboola.TaboolaClassicUnitLoader
import com.jaltevio.article.ui.wrapper.ArticleWrapperViewModel
import com.jaltevio.article.ui.wrapper.ArticleWrapperExecutor
import di.WrapperModule
import analytics2.MeteredPaywallAnalytics
import com.jaltevio.article.domain.GetArticlesAndAdapterHandleUseCase
import com.jaltevio.article.ui.wrapper.ArticlePagerFactory
import analytics2.ArticleSwipeAnalytics
import app.articledetail.ArticleDetailViewModel
import app.articledetail.ArticleDetailExecutor
import articledetail.ArticleDetailViewModel as CurrentArticleViewModel
import viewmodel.CommentsViewModel
import app.news.MeteredPaywallAccessor
import prefs.MeteredPaywallPrefs
import util.TimeHelper
import com.jaltevio.gallery.detail.PhotoDetailFragment
import com.jaltevio.domain.model.content.VideoContent
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.model.ArticleUi
import analytics2.VideoAnalytics
import com.jaltevio.video.jwplayer.videoAnalyticsData
import com.jaltevio.video.jwplayer.JwPlayerExecutor
import com.jaltevio.video.jwplayer.JwPlayerViewModel
import com.jaltevio.video.jwplayer.JwPlayerFragment
import autherror.AuthErrorMapper
import app.auth.LoginRadiusAccountService
import com.jaltevio.auth.ui.loginemail.LoginEmailViewModel
import com.jaltevio.auth.ui.base.AuthEntryExecutor
import com.jaltevio.auth.ui.base.AuthEntryViewModel
import com.jaltevio.auth.ui.base.AuthViewModel
import app.auth.SocialSignIn
import com.jaltevio.auth.ui.base.AuthEntryFragment
import com.jaltevio.auth.ui.forgotpassword.ForgotPasswordExecutor
import com.jaltevio.auth.ui.forgotpassword.ForgotPasswordViewModel
import com.jaltevio.auth.ui.registeremail.RegisterEmailExecutor
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordExecutor
import com.jaltevio.auth.ui.accountverification.EmailVerificationAccountCreatedFragment
import com.jaltevio.auth.ui.accountverification.EmailVerificationExecutor
import com.jaltevio.auth.ui.accountverification.EmailVerificationViewModel
import com.jaltevio.auth.ui.username.UsernameViewModel
import com.jaltevio.myaccount.ui.myaccount.MyAccountExecutor
import com.jaltevio.ixtetro.ui.MyAccountExecutor as ReadingHistoryViewModel
import com.jaltevio.myaccount.cmp.usprivacy.UsPrivacyConsentViewModel
import com.jaltevio.myaccount.ui.myaccount.MyAccountFragment
import com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel
import com.jaltevio.myaccount.ui.profile.ProfileExecutor
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsExecutor
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsFragment
import com.jaltevio.puzzles.ui.PuzzleArticleFragment
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsViewModel
import com.jaltevio.data.news.remote.request.LatestNewsRequest
import com.jaltevio.mynews.ui.latestnews.LatestNewsExecutor
import com.jaltevio.mynews.ui.latestnews.LatestNewsFragment
import com.jaltevio.mynews.ui.latestnews.LatestNewsStoreWrapper
import com.jaltevio.mynews.ui.latestnews.LatestNewsViewModel
import com.jaltevio.edit.ui.add.AddTopicsExecutor
import com.jaltevio.edit.ui.add.AddTopicsViewModel
import com.jaltevio.edit.ui.manage.ManageTopicsFragment
import com.jaltevio.edit.ui.root.EditRootFragment
import com.jaltevio.mynews.ui.root.MyNewsExecutor
import com.jaltevio.savedarticles.ui.SavedArticlesComponent
import com.jaltevio.savedarticles.ui.SavedArticlesExecutor
import com.jaltevio.savedarticles.ui.SavedArticlesFragment
import com.jaltevio.savedarticles.ui.SavedArticlesViewModel
import com.jaltevio.mynews.ui.root.MyNewsViewModel
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthExecutor
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthViewModel
import app.news.DatabaseStatsReporter
import app.data.RealmPodcastRepository
import app.podcasts.PodcastsViewModel
import com.jaltevio.podcast.ui.PodcastsViewModel as PodcastsTabViewModel
import podcast.episodes.PodcastEpisodesViewModel
import app.episode.ui.PodcastEpisodeViewModel
import app.episode.ui.GetEpisodePlaybackStateUseCase
import app.episode.ui.GetPlayingEpisodeIdUseCase
import orphaned.OrphanedDao
import crashlytics.CrashlyticsLogger
import com.jaltevio.myaccount.ui.profile.ProfileViewModel
import analytics2.ThemeAnalytics
import appinfo.AppInfo
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordViewModel
import com.jaltevio.auth.ui.registeremail.RegisterEmailViewModel

/**
 * The app's objects, made once per process on first use and handed to the screens: what the
 * hand-kept component (app/di/DaggerAppComponent*.java, pending) provides. [inject] fills a
 * screen's injected fields and [viewModelFactory] makes its view models, as Hilt's generated code
 * does with the component.
 */
class AppGraph(private val app: Application) : InitializerComponent, GeneratedComponent, AppComponent {
    /**
     * One preferences instance serves the whole process. The token store, notifications, local
     * flags, in-feed placement prefs, paywall prefs, startup prefs and the developer options all
     * read and write through it.
     */
    private val preferences: SharedPreferences by lazy { PreferencesModule.providePreferences(app) }
    /**
     * This is internal, so the whole module can reach the same database. Realm.open runs on
     * whichever thread first reads this property, and it opens or creates the file at that moment.
     * Every DAO, repository and accessor below wraps this one instance.
     */
    internal val realm: Realm by lazy {
        // The set lists every model class the database stores, and Realm refuses to store a class
        // that is not in it. If you add a class here or change a listed class's fields, raise
        // REALM_SCHEMA_VERSION and add a step to RealmMigrations.
        Realm.open(
            RealmConfiguration.Builder(
                setOf(
                    ArticleDbo::class,
                    AdsDbo::class,
                    ApiUrlsDbo::class,
                    AppConfigDbo::class,
                    CapabilitiesDbo::class,
                    ConfigTopicDbo::class,
                    FeatureTabsDbo::class,
                    FeatureUrlsDbo::class,
                    FeedbackDbo::class,
                    HomeConfigDbo::class,
                    HomeConfigItemDbo::class,
                    MetaDbo::class,
                    MeteredPromptDbo::class,
                    MeteredWallDbo::class,
                    OnboardingDbo::class,
                    PremiumDbo::class,
                    TopicConfigDbo::class,
                    ContentDbo::class,
                    EmbeddedContentDbo::class,
                    FactboxContentDbo::class,
                    ImageContentDbo::class,
                    InstagramContentDbo::class,
                    LiveEventContentDbo::class,
                    PodcastContentDbo::class,
                    VideoContentDbo::class,
                    TwitterContentDbo::class,
                    EpisodeDbo::class,
                    PodcastDataDbo::class,
                    SavedArticlesDbo::class,
                    TagDbo::class,
                    LatestNewsTopicDbo::class,
                    NewsTopicDbo::class,
                    PuzzleTopicDbo::class,
                    AuthorDbo::class, CommercialDbo::class, RegistrationDbo::class, SocialDbo::class, ThemeDbo::class,
                ),
            ).name("news.realm").schemaVersion(REALM_SCHEMA_VERSION).migration(RealmMigrations()).build(),
        )
    }
    /**
     * All four Retrofit APIs in the graph are created from this one instance, so they share its
     * base URL and its JSON converter.
     */
    private val retrofit: Retrofit by lazy {
        // Retrofit throws when it builds if the base URL resource does not end with a slash, and
        // relative endpoint paths resolve against that URL. Moshi.Builder.add places
        // JsonAdapterFactory ahead of Moshi's built-in adapters, so it gets the first chance to
        // handle each type.
        Retrofit.Builder().baseUrl(app.getString(R.string.base_url))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(JsonAdapterFactory()).build()))
            .build()
    }
    /**
     * The API proxy is created once here. The article, topic, puzzle and latest-news requests, the
     * podcast repository, the topic accessor, the paywall's time helper and the author repository
     * all call through it.
     */
    private val newsApi by lazy { retrofit.create(NewsApi::class.java) }
    /**
     * Every analytics wrapper below sends events through this one service, so changing the
     * implementation here changes every event path at once.
     */
    private val analyticsService: AnalyticsService by lazy { LoggingAnalyticsService() }
    /**
     * This single gate goes to every analytics class that takes one, so they all consult the same
     * instance.
     */
    private val consentGate by lazy { ConsentGate() }
    private val bookmarkAnalytics by lazy { BookmarkArticleAnalytics(analyticsService) }
    /**
     * The home, topic, saved-article and latest-news analytics share this factory. The lambda it
     * receives builds a CachingTrackerProvider for each data and type pair, over the shared
     * service and bookmark analytics.
     */
    private val articlePageViews by lazy {
        ArticleTracker.Factory({ data, type -> CachingTrackerProvider(analyticsService, bookmarkAnalytics, data, type) }, consentGate)
    }

    /**
     * This overrides an interface member, so code outside the graph reads the edition config from
     * here. It is built from the application context.
     */
    override val flavorConfig: FlavorConfig by lazy { EditionFlavorConfig(app) }
    private val networkChecker by lazy { ConnectivityChecker(app) }
    /**
     * This is internal and shared. The paywall, placements, topics, user session, purchases,
     * initializers and many screens all hold this one repository.
     */
    internal val subscriptions by lazy { UnpaidSubscriptionRepository() }
    private val deviceConfig by lazy { DeviceConfig(app) }
    /**
     * The main and mini-player view models, the episode view models, the main activity and the
     * article detail executor all share this one playback engine.
     */
    private val playbackController: PlaybackController by lazy { TextToSpeechModule.provideEngine(true, app) }
    /**
     * This builds its own OkHttpClient, separate from the Retrofit stack, and points it at the
     * text-to-speech base URL resource. Only the media service reads the result.
     */
    private val textToSpeech by lazy {
        TextToSpeechNetworkModule.provideTextToSpeechProvider(
            TextSpeechHelper(TextToSpeechNetworkModule.provideTextToSpeechApi(OkHttpClient(), app.getString(R.string.tts_base_url)), flavorConfig),
        )
    }
    /**
     * The media service and the podcast view models share this repository, and it reads through
     * the same Realm and news API as everything else.
     */
    private val podcasts by lazy { RealmPodcastRepository(newsApi, realm, flavorConfig) }
    private val notifications by lazy { NotificationsRepository(preferences) }
    /**
     * This is declared before loginConfig and loginRadiusApi yet reads both. Lazy properties
     * resolve on first read, not in declaration order, so the order here does not matter. A cycle
     * among lazy properties would not work: the initializer would re-enter itself on the same
     * thread and recurse until the stack overflows.
     */
    internal val loginRepository by lazy {
        LoginRepository(loginConfig, loginRadiusApi, TokenStore(preferences))
    }
    /**
     * The API key is read from resources once, on first read, and both the login repository and
     * the account service receive this same config.
     */
    private val loginConfig by lazy { LoginConfig(app.getString(R.string.login_api_key)) }
    private val loginRadiusApi by lazy { retrofit.create(LoginRadiusApi::class.java) }
    /**
     * This is internal. All the auth view models share this service, which wraps the same config,
     * API and login repository that the rest of the graph uses.
     */
    internal val accountService by lazy { LoginRadiusAccountService(loginConfig, loginRadiusApi, loginRepository, AuthErrorMapper(app)) }
    private val appConfig by lazy { RealmAppConfigRepository(realm) }
    /**
     * Its constructor takes the login repository, subscriptions and app config, so the first read
     * of userSession builds all three. Because the app config wraps the Realm, that first read
     * also opens the database.
     */
    internal val userSession by lazy { UserSessionManager(app, preferences, loginRepository, subscriptions, appConfig) }
    private val articleDao by lazy { RealmArticleDao(realm) }
    private val topicDao by lazy { RealmTopicDao(realm) }
    /**
     * The accessor gets the only LatestNewsRequest in the graph. ArticleRequest, by contrast, is
     * built again for every ArticleDetailExecutor, over the same API and article DAO.
     */
    private val articles by lazy {
        ArticleAccessor(
            ArticleRequest(newsApi, articleDao, flavorConfig), articleDao, topicDao, RealmContentDao(realm),
            InstagramDataSource(retrofit.create(InstagramApi::class.java)), loginRepository, LatestNewsRequest(newsApi, topicDao, flavorConfig),
        )
    }
    private val topicConfig by lazy { RealmTopicConfigRepository(realm) }
    /**
     * The constructor takes articles, so the first read of topics also builds the article accessor
     * and its DAOs. TagRepositoryImpl here is a new instance over the shared Realm, separate from
     * the one the author repository receives.
     */
    private val topics by lazy {
        TopicAccessor(
            newsApi, flavorConfig, deviceConfig, topicConfig, TopicRequest(newsApi, topicDao, flavorConfig),
            PuzzleRequest(newsApi, topicDao, flavorConfig), articles, TagRepositoryImpl(realm), subscriptions,
        )
    }
    private val localFlags by lazy { LocalFeatureFlags(preferences) }
    /**
     * Four feed fragments and the home, topic and latest-news executors all use this one
     * controller. Reading it also builds the user session and the login repository.
     */
    private val placements by lazy {
        InFeedPlacementController(
            InFeedPlacementPrefs(preferences), InFeedPlacementAnalytics(analyticsService), notifications, subscriptions,
            loginRepository, localFlags, flavorConfig, userSession, deviceConfig,
        )
    }
    /**
     * This is created from the shared Retrofit instance. The home, topic and latest-news executors
     * all receive this one accessor.
     */
    private val comments by lazy { CommentAccessor(retrofit.create(VfCommentsApiV4::class.java)) }
    private val savedArticles by lazy { UserSavedArticlesRepository(RealmSavedArticlesDao(realm), loginRepository, articles) }
    /**
     * The home feed fragment, the home feed executor and the topic fragment all work with this one
     * instance.
     */
    private val topicIdlingResource by lazy { TopicIdlingResource() }
    private val mainIdlingResource by lazy { IdlingResource() }
    private val timeFormatter by lazy { TimeFormatter() }
    private val imageRatioResolver by lazy { ImageRatioResolver() }
    private val adLoader by lazy { AdvertLoaderFactory(LoadAdvertStrategyFactory(app)) }
    private val articleSync by lazy { MantisArticleSync(articles) }
    private val engagement by lazy {
        // The Room database is built inside this block, so it is created once together with the
        // tracker and nothing else can reach it. Room's build() does not open the file; the first
        // DAO query does.
        ArticleEngagementTracker(Room.databaseBuilder(app, JaltevioNewsDatabase::class.java, "jaltevio-news.db").build().getArticleEngagementDao())
    }
    private val migration by lazy { LegacyTopicMigration(preferences, topicConfig) }
    /**
     * The main activity's navigator, the home feed, developer options, article wrapper and
     * comments fragments all hold this one dispatcher.
     */
    private val linkDispatcher by lazy { LinkDispatcherNavigatable() }
    /**
     * The checker wraps the user session, so reading it builds the session. The main activity's
     * navigator, the article detail fragment and linkChecker share this instance.
     */
    private val domainChecker: DomainChecker by lazy { AppDomainChecker(userSession) }
    /**
     * This is configured only when the first SubscriptionViewModel is created, because nothing
     * else reads it.
     */
    private val purchases by lazy { Purchases.configure(subscriptions) }
    private val articleDetailIdlingResource by lazy { ConsentRepository() }
    private val galleryIdlingResource by lazy { ConsentRepository() }
    /**
     * The article wrapper fragment and the pager factory of every ArticleWrapperViewModel both use
     * this one counter.
     */
    private val articleSwipeCounter by lazy { ArticleSwipeCounter(userSession) }
    /**
     * Reading the paywall builds the app config repository, which opens the Realm. The soft nag
     * branch of inject(fragment) reads it only when it has a count to fill.
     */
    private val paywall by lazy {
        MeteredPaywallAccessor(MeteredPaywallPrefs(preferences), appConfig, subscriptions, loginRepository, TimeHelper(newsApi, flavorConfig, app.resources))
    }
    /**
     * This is not lazy: it is created with the graph, and the same set goes to every
     * ArticleDetailExecutor. Whatever one executor puts in it is still there for the next article
     * screen, for the life of the process.
     */
    private val meteredArticleIds = mutableSetOf<String>()
    /**
     * The article wrapper's article wrapper, the puzzle fragment and the comments fragment all
     * share this instance.
     */
    private val articleLinkAnalytics by lazy { ArticleLinkAnalytics(analyticsService, consentGate) }

    // What the article screens' rows and views find through ComponentLocator (AppComponent).
    override val topicRepository: TopicRepository get() = topics
    /**
     * The plain getters return the shared lazy objects above, so these properties never create a
     * second instance. The by-lazy overrides are built once, on first read.
     */
    override val authRepository: ImageRatioResolver get() = imageRatioResolver
    override val articleRepository: ArticleDataSource get() = articles
    override val articleFeed: UserSession get() = userSession
    /**
     * The !! throws a NullPointerException on first read if createDateFormatter returns null. A
     * lazy whose initializer throws stays unset, so the next read calls createDateFormatter again.
     */
    override val subscriptionRepository: AnalyticsTracker by lazy { ArticleComponents.createDateFormatter(app)!! }
    override val commentRepository: AuthorBlockList by lazy {
        AuthorRepository(RealmAuthorStore(realm), appConfig, topicConfig, TagRepositoryImpl(realm), newsApi)
    }
    /**
     * Dispatchers.Main needs the Android main looper. In plain JVM tests it throws unless a test
     * dispatcher has been set.
     */
    override val mainContext: CoroutineDispatcher get() = Dispatchers.Main
    override val ioContext: CoroutineDispatcher get() = Dispatchers.IO
    override val preferencesStore: SessionManager get() = loginRepository
    override val featureFlags: ArticleSource get() = comments
    override val settings: AdPolicy by lazy { PlaceholderDrawableProvider(ViewWidthProvider(), DefaultSizeEstimator()) }
    /**
     * This lifecycle object wraps the same domain checker that the main activity's navigator and
     * the article detail fragment receive.
     */
    override val linkChecker: AppLifecycle by lazy { AppLifecycle(domainChecker) }

    /**
     * The user-id initializer, the comments fragment, the main view model, the auth view models
     * and the account executors all share this instance.
     */
    private val profileAnalytics by lazy { ProfileAnalytics(analyticsService, ChartbeatManager(), MarfeelTracker(), subscriptions, consentGate) }

    /**
     * This assigns the initializer's fields instead of returning values, so those fields hold
     * nothing until it has run. Every field except the dispatcher is one of the graph's shared
     * instances.
     */
    override fun injectUserIdInitializer(initializer: UserIdInitializer) {
        initializer.loginRepository = loginRepository
        initializer.ioContext = Dispatchers.IO
        initializer.authAnalyticsRepository = profileAnalytics
    }

    /**
     * Leaves the media initializer as it is; the graph gives it nothing.
     */
    override fun inject(initializer: MediaInitializer) = Unit

    /**
     * The font provider is new on every call, while the topic accessor is the shared one.
     */
    override fun injectShortcutsInitializer(initializer: ShortcutsInitializer) {
        initializer.fontRepository = CachedFontProvider(app)
        initializer.topicRepository = topics
        initializer.ioContext = Dispatchers.IO
    }

    /**
     * The local flag store fills the initializer's remoteConfig field, so the initializer works on
     * the same flags that the home feed fragment reads.
     */
    override fun injectRemoteConfigInitializer(initializer: RemoteConfigInitializer) {
        initializer.remoteConfig = localFlags
        initializer.ioContext = Dispatchers.IO
    }

    /**
     * Leaves the ad id initializer as it is; the graph gives it nothing.
     */
    override fun injectAdIdHelperInitializer(initializer: AdIdHelperInitializer) = Unit

    /**
     * A new repository is created on every call, and nothing else in the graph holds it.
     */
    override fun injectUrbanAirshipInitializer(initializer: UrbanAirshipInitializer) {
        initializer.airshipRepository = AirshipRepository()
    }

    /**
     * The initializer receives the same subscription and login instances that the paywall and the
     * screens use.
     */
    override fun injectSubscriptionInitializer(initializer: SubscriptionInitializer) {
        initializer.subscriptionRepository = subscriptions
        initializer.loginAccessor = loginRepository
        initializer.ioContext = Dispatchers.IO
    }

    /** Fills the injected fields of the screens that have them. */
    fun inject(activity: Activity) {
        // Each inject gives the splash screen a new config request and new startup prefs. The
        // check below then ends the method for every activity that is not a MainActivity, the
        // splash one included.
        if (activity is SplashActivity) {
            activity.appConfigRequest = AppConfigRequest(newsApi, appConfig, flavorConfig)
            activity.startupState = StartupPrefs(preferences)
        }
        if (activity !is MainActivity) return
        // A new navigator is built for each main activity instance, but it wraps the shared link
        // dispatcher, analytics service, domain checker and subscriptions.
        activity.linkDispatcherDelegate = DeepLinkNavigator(linkDispatcher, analyticsService, domainChecker, subscriptions)
        // The consent view is made with this activity, so a recreated activity gets its own.
        // MyAccountFragment reaches that view later through the field set here.
        activity.umpNavigatable = ConsentUiFactory.createConsentView(activity, ConsentModule.getConsentRepository())
        activity.reachAppUpdateManager = ReachAppUpdateManager()
        activity.audioPlayback = playbackController
        activity.notificationRepository = notifications
        // Every inject method here sets the dispatcher to Dispatchers.IO directly, not through
        // ioContext.
        activity.ioContext = Dispatchers.IO
    }

    /** Fills the playback service's injected fields. */
    fun inject(service: Service) {
        // Any service other than MediaService returns here with nothing set.
        if (service !is MediaService) return
        // The settings mapper and the store come new from TextToSpeechNetworkModule on each call.
        // The text-to-speech and podcast repositories are the shared lazy ones.
        service.mapper = TextToSpeechNetworkModule.provideTextToSpeechSettings()
        service.textToSpeechMapper = TextToSpeechNetworkModule.provideTextToSpeechStore()
        service.textToSpeechRepository = textToSpeech
        // The deep link builder is tied to the application context, not to the service.
        service.podcastDeepLinkBuilder = NavDeepLinkBuilder(app)
        service.mainContext = Dispatchers.Main
        service.contentHelper = flavorConfig
        service.repository = podcasts
        service.configRepository = userSession
        // Each service inject gets a new PodcastAnalytics over the shared analytics service.
        service.podcastAnalytics = PodcastAnalytics(analyticsService)
    }

    /**
     * The when matches on the fragment's runtime class, and the first branch whose type fits wins.
     * It has no else, so a fragment of any class not listed gets nothing. ContentCache.Factory,
     * the ad controllers and ImageUrlProcessor are created new on each call; everything else
     * assigned here is a shared lazy object.
     */
    fun inject(fragment: Fragment) {
        when (fragment) {
            is EditRootFragment -> fragment.topicRepository = topics
            is ManageTopicsFragment -> fragment.topicRepository = topics
            is SavedArticlesFragment -> {
                fragment.configRepository = userSession
                fragment.imageRatioResolver = imageRatioResolver
                fragment.flavorConfig = flavorConfig
                fragment.timeFormatter = timeFormatter
                fragment.inFeedPlacementRepository = placements
            }
            is LatestNewsFragment -> {
                fragment.configRepository = userSession
                fragment.imageRatioResolver = imageRatioResolver
                fragment.flavorConfig = flavorConfig
                fragment.timeFormatter = timeFormatter
                fragment.notificationsRepository = notifications
                fragment.inFeedPlacementRepository = placements
                fragment.networkChecker = networkChecker
            }
            is HomeFeedFragment -> {
                fragment.networkChecker = networkChecker
                fragment.flavorConfig = flavorConfig
                fragment.timeFormatter = timeFormatter
                fragment.imageRatioResolver = imageRatioResolver
                fragment.featureFlags = localFlags
                fragment.configRepository = userSession
                fragment.notificationsRepository = notifications
                fragment.inFeedPlacementRepository = placements
                fragment.linkDispatcherNavigatable = linkDispatcher
                fragment.topicIdlingResource = topicIdlingResource
            }
            is TopicFragment -> {
                fragment.notificationsRepository = notifications
                fragment.inFeedPlacementRepository = placements
                fragment.imageRatioResolver = imageRatioResolver
                fragment.configRepository = userSession
                fragment.timeFormatter = timeFormatter
                fragment.networkChecker = networkChecker
                fragment.flavorConfig = flavorConfig
                fragment.topicIdlingResource = topicIdlingResource
            }
            is SubscriptionSuccessFragment -> fragment.loginRepository = loginRepository
            // Opened from elsewhere than the metered paywall, the soft nag counts the articles that the meter has.
            is SoftNagDialogFragment -> fragment.arguments?.takeUnless { it.containsKey("count") }?.putInt("count", when (val access = paywall.state) {
                is Access.Default -> access.count
                is Access.Final -> access.count
                is Access.Locked -> paywall.getPaywallCount(access.type)
                // The when has no else, so a new Access case will not compile until it gets a
                // branch. If the arguments are null, or already hold a count, the safe calls leave
                // them alone, and the paywall is not even read, because a skipped safe call does
                // not evaluate its argument. For example, Default with count 3 puts 3 under
                // "count", Locked puts the result of paywall.getPaywallCount for its type, and
                // NoneAccess puts 0.
                Access.NoneAccess -> 0
            })
            is EmailVerificationAccountCreatedFragment -> fragment.configRepository = userSession
            is DeveloperOptionsFragment -> fragment.linkDispatcherNavigatable = linkDispatcher
            is PuzzleArticleFragment -> {
                fragment.networkChecker = networkChecker
                fragment.articleAnalyticsRepository = articleLinkAnalytics
            }
            is MyAccountFragment -> {
                fragment.notificationRepository = notifications
                fragment.subscriptionRepository = subscriptions
                fragment.flavorConfig = flavorConfig
                // The consent form is the activity's, which the screen is attached to by the time it is asked for.
                fragment.umpNavigation = object : ConsentController {
                    // The form is looked up on each call, not once at inject time, so the current
                    // activity's form is always the one used. If the fragment is detached,
                    // requireActivity throws IllegalStateException. If it is hosted by something
                    // other than MainActivity, the cast throws ClassCastException.
                    private fun activityForm() = (fragment.requireActivity() as MainActivity).umpNavigatable
                    override fun navigate() = activityForm().navigate()
                    override fun show(force: Boolean) = activityForm().show(force)
                }
            }
            is ArticleWrapperFragment -> {
                // ArticleDetailFragment receives the same instance, so the wrapper and detail
                // screens share it.
                fragment.articleDetailIdlingResource = articleDetailIdlingResource
                fragment.linkDispatcherNavigatable = linkDispatcher
                fragment.networkChecker = networkChecker
                fragment.articleSwipeCounter = articleSwipeCounter
            }
            is ArticleDetailFragment -> {
                fragment.articleDetailIdlingResource = articleDetailIdlingResource
                fragment.flavorConfig = flavorConfig
                fragment.configRepository = userSession
                // The content cache factory, the ad controller and the unit loader are new on each
                // inject. The paywall, domain checker, subscriptions and article data source are
                // the shared instances.
                fragment.contentCacheFactory = ContentCache.Factory()
                fragment.teadsController = TeadsController()
                fragment.networkChecker = networkChecker
                fragment.subscriptionRepository = subscriptions
                fragment.paywallRepository = paywall
                fragment.domainChecker = domainChecker
                fragment.taboolaController = TaboolaClassicUnitLoader(app, flavorConfig)
                fragment.articleDataSource = articles
            }
            is PhotoDetailFragment -> fragment.galleryIdlingResource = galleryIdlingResource
            is AuthEntryFragment -> {
                // Each inject creates a new social sign-in helper, while the configRepository is
                // the shared user session.
                fragment.loginActivityRepository = SocialSignIn()
                fragment.configRepository = userSession
            }
            is JwPlayerFragment -> fragment.deviceConfig = deviceConfig
            is VfCommentsFragment -> {
                fragment.loginRepository = loginRepository
                fragment.networkChecker = networkChecker
                fragment.articleAnalyticsRepository = articleLinkAnalytics
                fragment.registrationAnalytics = profileAnalytics
                fragment.ssoTokenStore = flavorConfig
                fragment.linkDispatcherNavigatable = linkDispatcher
            }
            is MiniPlayerControlsFragment -> {
                // Each inject creates a new image URL processor; the edition config and the
                // network checker are shared.
                fragment.imageUrlProcessor = ImageUrlProcessor()
                fragment.flavorConfig = flavorConfig
                fragment.networkChecker = networkChecker
            }
        }
    }

    /** Makes the view models of the screens, each with its saved state. */
    val viewModelFactory: ViewModelProvider.Factory = viewModelFactory {
        // Each initializer is keyed by the class its block returns. When a view model is
        // requested, the factory runs the matching block anew, and it throws
        // IllegalArgumentException for a class that has no block. The blocks run only at that
        // point, so the lazy properties they read are not built when this property is set during
        // construction.
        initializer {
            // Every MainViewModel gets a new store, made by MainStoreFactory over a
            // DefaultStoreFactory, together with the shared idling resource and topic migration.
            MainViewModel(
                MainStoreFactory(DefaultStoreFactory()).create(), createSavedStateHandle(), networkChecker, appConfig,
                loginRepository, playbackController, loginRepository,
                profileAnalytics,
                mainIdlingResource, migration, ArticleSwipeCounter(userSession), Dispatchers.IO,
            )
        }
        // homeFeedExecutor builds a new executor for each view model, while the objects inside it
        // are the shared ones.
        initializer { HomeFeedViewModel(homeFeedExecutor(), flavorConfig, subscriptions) }
        // createSavedStateHandle needs the extras that a ViewModelProvider created for an activity
        // or fragment supplies. Without a saved-state registry owner and a view model store owner,
        // it throws IllegalArgumentException. The same applies to every block below that calls it.
        initializer { TopicViewModel(createSavedStateHandle(), topicExecutor(), flavorConfig, subscriptions) }
        initializer { MiniPlayerViewModel(ErrorMapper(app.resources), playbackController, PlayerMediaBrowser(playbackController)) }
        initializer { ScrollPositionViewModel(createSavedStateHandle()) }
        initializer { PuzzlesViewModel(topics, topicDao, appConfig, subscriptions) }
        initializer { SoftNagViewModel(userSession, SoftNagAnalytics(analyticsService, consentGate)) }
        initializer {
            SubscriptionViewModel(
                purchases, loginRepository, networkChecker,
                SubscriptionAnalytics(analyticsService, ChartbeatManager(), MarfeelTracker(), consentGate),
            )
        }
        initializer { SubscriptionSuccessViewModel(userSession, userSession) }
        // Both wrappers and the use case receive Dispatchers.Main and Dispatchers.IO directly, not
        // through mainContext and ioContext. Changing those properties does not reach them.
        initializer {
            ArticleWrapperViewModel(
                ArticleWrapperExecutor(
                    Dispatchers.Main, Dispatchers.IO,
                    WrapperModule.createTopicWrapper(Dispatchers.Main, Dispatchers.IO, networkChecker, topics, flavorConfig),
                    WrapperModule.createArticleWrapper(Dispatchers.Main, Dispatchers.IO, networkChecker, articles, articleLinkAnalytics),
                    flavorConfig, MeteredPaywallAnalytics(analyticsService, consentGate),
                    GetArticlesAndAdapterHandleUseCase(networkChecker, subscriptions, articles, userSession, ArticlePagerFactory(articleSwipeCounter), Dispatchers.IO),
                    ArticleSwipeAnalytics(analyticsService, consentGate),
                ),
                createSavedStateHandle(),
            )
        }
        // Each view model gets a new ArticleRequest and a new InHouseAdViewsFactory but the shared
        // meteredArticleIds set. The app name string is read from resources when the view model is
        // created.
        initializer {
            ArticleDetailViewModel(
                ArticleDetailExecutor(
                    Dispatchers.Main, Dispatchers.IO, articles, ArticleRequest(newsApi, articleDao, flavorConfig), savedArticles, topics,
                    loginRepository, subscriptions, flavorConfig, engagement, playbackController,
                    adLoader, InHouseAdViewsFactory(app), networkChecker, paywall, appConfig, app.getString(R.string.app_name), meteredArticleIds,
                ),
                createSavedStateHandle(),
            )
        }
        initializer { CurrentArticleViewModel(analyticsService, consentGate) }
        initializer { CommentsViewModel(analyticsService, consentGate) }
        initializer { AuthViewModel(profileAnalytics) }
        initializer { AuthEntryViewModel(AuthEntryExecutor(accountService, loginRepository, profileAnalytics, Dispatchers.Main, Dispatchers.IO)) }
        initializer { LoginEmailViewModel(accountService, profileAnalytics) }
        initializer { RegisterEmailViewModel(RegisterEmailExecutor(accountService, Dispatchers.Main, Dispatchers.IO)) }
        initializer { ForgotPasswordViewModel(ForgotPasswordExecutor(accountService, Dispatchers.Main, Dispatchers.IO)) }
        initializer { UpdatePasswordViewModel(UpdatePasswordExecutor(accountService, Dispatchers.Main, Dispatchers.IO)) }
        initializer { EmailVerificationViewModel(EmailVerificationExecutor(accountService, Dispatchers.Main, Dispatchers.IO)) }
        initializer { UsernameViewModel(accountService, Dispatchers.IO) }
        initializer { PodcastsViewModel(appConfig, podcasts) }
        initializer { PodcastsTabViewModel(createSavedStateHandle()) }
        initializer { PodcastEpisodesViewModel(createSavedStateHandle(), podcasts) }
        // One handle is created and passed to both the playback-state use case and the view model,
        // so both read the same saved arguments.
        initializer {
            val handle = createSavedStateHandle()
            PodcastEpisodeViewModel(
                GetEpisodePlaybackStateUseCase(handle, playbackController), GetPlayingEpisodeIdUseCase(playbackController), podcasts,
                handle, playbackController, networkChecker,
            )
        }
        initializer { ProfileViewModel(ProfileExecutor(loginRepository, Dispatchers.Main, Dispatchers.IO)) }
        initializer { MyNewsViewModel(MyNewsExecutor(topics, loginRepository)) }
        initializer { AddTopicsViewModel(AddTopicsExecutor(topicConfig, topics, Dispatchers.Main, Dispatchers.IO)) }
        // The saved-articles analytics wrap a new TopicAnalytics.Factory over the shared service,
        // bookmark analytics, page-view factory and consent gate.
        initializer {
            val analytics = SavedArticlesComponent(TopicAnalytics.Factory(analyticsService, bookmarkAnalytics, articlePageViews, consentGate))
            SavedArticlesViewModel(SavedArticlesExecutor(loginRepository, savedArticles, articleSync, analytics, Dispatchers.Main, Dispatchers.IO))
        }
        initializer {
            LatestNewsViewModel(
                LatestNewsExecutor(
                    loginRepository, migration, userSession, topics, articles, flavorConfig, deviceConfig, savedArticles, adLoader,
                    networkChecker, comments, subscriptions, articleSync, InHouseAdViewsFactory(app),
                    LatestNewsStoreWrapper(TopicAnalytics.Factory(analyticsService, bookmarkAnalytics, articlePageViews, consentGate)),
                    placements, engagement, PrebidParams(), Dispatchers.Main, Dispatchers.IO,
                ),
                flavorConfig, subscriptions,
            )
        }
        // The lambda builds a StartupPrefs each time it runs, so the installation id is read when
        // the lambda is called, not when the view model is created.
        initializer { DeveloperOptionsViewModel(DeveloperOptionsExecutor(preferences) { StartupPrefs(preferences).getInstallationId() }) }
        initializer {
            // The stats reporter and the executor of each view model share one orphaned-data DAO,
            // which is new per view model and logs through its own new logger.
            val orphanedData = OrphanedDao(realm, CrashlyticsLogger())
            DbHealthViewModel(
                DbHealthExecutor(
                    DatabaseStatsReporter(topicConfig, topicDao, articleDao, RealmContentDao(realm), RealmSavedArticlesDao(realm), orphanedData),
                    orphanedData, app.getString(R.string.developer_options_feedback_email), Dispatchers.Main, Dispatchers.IO,
                ),
            )
        }
        // The app version is read from the user session when the view model is created. If nothing
        // has read the session yet, this builds it along with its dependencies.
        initializer {
            MyAccountViewModel(
                MyAccountExecutor(
                    loginRepository, AppInfo(userSession.getAppVersion(), app.getString(R.string.base_url)), notifications,
                    ThemeAnalytics(analyticsService, consentGate), profileAnalytics, subscriptions, ConsentModule.getConsentRepository(),
                    Dispatchers.Main, Dispatchers.IO,
                ),
            )
        }
        initializer { ReadingHistoryViewModel(articleDao, articles, Dispatchers.IO) }
        initializer { UsPrivacyConsentViewModel(ConsentModule.getConsentRepository()) }
        initializer {
            val handle = createSavedStateHandle()
            // The saved state must hold both values under these keys. A missing articleUi throws
            // at the !!, and a content that is missing or is not a VideoContent fails the cast, so
            // in either case the view model cannot be created.
            val video = videoAnalyticsData(handle.get<ArticleUi>("articleUi")!!, handle.get<Content>("content") as VideoContent)
            JwPlayerViewModel(JwPlayerExecutor(Dispatchers.Main, VideoAnalytics(analyticsService, consentGate, video), flavorConfig))
        }
        // This StartupPrefs is new, but it reads the same preferences instance that the splash
        // screen's does.
        initializer {
            OnboardingViewModel(OnboardingExecutor(StartupPrefs(preferences), loginRepository, OnboardingAnalytics(analyticsService, consentGate)))
        }
    }

    /**
     * Builds a new executor for every HomeFeedViewModel. The analytics, ad view factory and bid
     * params inside it are new on each call, while the other arguments are the graph's shared lazy
     * objects.
     */
    private fun homeFeedExecutor() = HomeFeedExecutor(
        topics, TagAnalytics(analyticsService), userSession, StartupPrefs(preferences), notifications, migration, articles,
        flavorConfig, deviceConfig, networkChecker, adLoader, comments, loginRepository, savedArticles,
        HomeScreenAnalytics(analyticsService, bookmarkAnalytics, articlePageViews, ChartbeatManager(), MarfeelTracker(), consentGate),
        topicIdlingResource, articleSync, InHouseAdViewsFactory(app), placements, engagement, PrebidParams(),
        Dispatchers.Main, Dispatchers.IO,
    )

    /**
     * Follows the same pattern for the topic screen. Here the dispatchers come before
     * PrebidParams, the reverse of the home feed executor's argument order.
     */
    private fun topicExecutor() = TopicExecutor(
        topics, articles, comments, loginRepository, savedArticles, userSession, adLoader, networkChecker, flavorConfig,
        deviceConfig, articleSync, InHouseAdViewsFactory(app),
        TopicAnalytics.Factory(analyticsService, bookmarkAnalytics, articlePageViews, consentGate), placements, engagement,
        Dispatchers.Main, Dispatchers.IO, PrebidParams(),
    )

    private companion object {
        // Raise this whenever the model set or any model's fields change, together with a matching
        // step in RealmMigrations. On open, Realm compares this value with the version stored in
        // the file.
        const val REALM_SCHEMA_VERSION = 10L
    }
}
