/*
 * Wires an application's object graph by hand. A static builder collects the modules, and build()
 * creates one AppComponentImpl that owns the shared binding slots and the nested builders for
 * retained and activity components. The constructor stores the four modules, then fills the Source
 * fields in two passes, initialize and initialize2; each slot wraps a SwitchingProvider that
 * points back at the same instance. The private create methods build new objects on each call by
 * pulling long-lived inputs from those slots, so they rely on both passes having run. Retained and
 * activity components reach the shared graph through the AppComponentImpl reference their builders
 * carry.
 */
package app.di;

import tracking.AnalyticsTracker;
import analytics3.ArticleListView;
import analytics3.ArticlePageView;
import tracking.ArticleTracker;
import analytics3.MarfeelTracker;

import android.app.Activity;
import android.app.Application;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import com.loginradius.androidsdk.api.AuthenticationAPI;
import com.loginradius.androidsdk.helper.LoginRadiusSDK;
import com.loginradius.androidsdk.resource.LoginUtil;
import com.evlarex.database.JaltevioNewsDatabase;
import com.jaltevio.article.ui.wrapper.ArticleWrapperController;
import com.jaltevio.auth.data.api.LoginRadiusApi;
import com.jaltevio.comments.data.remote.VfCommentsApiV4;
import com.jaltevio.data.news.remote.InstagramApi;
import com.jaltevio.data.news.remote.MantisApi;
import com.jaltevio.data.news.remote.NewsApi;
import com.jaltevio.data.news.remote.request.ArticleRequest;
import com.jaltevio.data.news.remote.request.ArticleRequestManager;
import com.jaltevio.data.news.remote.request.LatestNewsRequest;
import com.jaltevio.data.news.remote.request.PuzzleRequest;
import com.jaltevio.data.news.remote.request.TopicRequest;
import com.jaltevio.data.news.remote.request.TopicRequestManageable;
import com.jaltevio.data.news.room.BookmarksDatabase;
import com.jaltevio.media.texttospeech.TextToSpeechApi;
import com.squareup.moshi.v_2;

import analyticsmodule.AnalyticsClientModule;

import java.util.List;

import okhttp3.OkHttpClient;

import repository.SearchRepository;
import repository.TopicRepository;

/**
 * Holds no state of its own. builder() is its only static method, and all state lives in the
 * nested classes.
 */
public final class DaggerAppComponent {
  /**
   * Collects the one Activity an activity-level component needs and hands it to a new
   * ActivityInjector, together with the app and retained components given at construction. The
   * parents are fixed per builder, while the activity can be replaced before build.
   */
  private static final class ActivityComponentBuilder implements builders.ActivityBuilder {
    private Activity activity;

    private final AppComponentImpl appComponent;

    /**
     * Named fragmentComponent but typed as the retained component implementation; every
     * ActivityInjector this builder creates receives this same instance.
     */
    private final ActivityRetainedComponentImpl fragmentComponent;

    /**
     * The constructor is private, so only code inside the outer class can create this builder, and
     * always with both parent components already in hand.
     */
    private ActivityComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl fragmentComponent) {
      this.appComponent = appComponent;
      this.fragmentComponent = fragmentComponent;
    }

    /**
     * Stores the activity after checkNotNull and returns this so calls can chain. Calling it again
     * replaces the earlier activity.
     */
    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = inject.Checks.checkNotNull(activity);
      return this;
    }

    /**
     * checkBuilderRequirement receives the field, which stays null unless activity(...) ran first.
     * Each call returns a new ActivityInjector over the same parents; for example, two builds give
     * two injectors sharing one AppComponentImpl.
     */
    @Override
    public ActivityComponent build() {
      inject.Checks.checkBuilderRequirement(activity, Activity.class);
      return new ActivityInjector(appComponent, fragmentComponent, activity);
    }
  }

  /**
   * Builds a retained component from one RetainedStateHolder plus the app component; the holder is
   * the only value a caller has to supply.
   */
  private static final class ActivityComponentBuilder2 implements builders.RetainedBuilder {
    /**
     * Stays null until stateHolder(...) runs, and build checks exactly this field.
     */
    private retained.RetainedStateHolder activityRetainedModule;

    private final AppComponentImpl appComponent;

    private ActivityComponentBuilder2(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Passes the holder through checkNotNull and returns this for chaining. When it is called
     * repeatedly, the last holder passed is the one used.
     */
    @Override
    public ActivityComponentBuilder2 stateHolder(retained.RetainedStateHolder activityRetainedModule) {
      this.activityRetainedModule = inject.Checks.checkNotNull(activityRetainedModule);
      return this;
    }

    /**
     * Requires stateHolder(...) to have run first. Every call yields a separate
     * ActivityRetainedComponentImpl that shares the one app component.
     */
    @Override
    public ActivityRetainedComponent build() {
      inject.Checks.checkBuilderRequirement(activityRetainedModule, retained.RetainedStateHolder.class);
      return new ActivityRetainedComponentImpl(appComponent, activityRetainedModule);
    }
  }

  /**
   * Returns a fresh builder each time, so module choices made on one builder never reach
   * components built from another builder() call.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Only the AppContextModule can be set from outside. The other three module fields have no
   * setter here and are filled with new default instances inside build.
   */
  public static final class AppComponentBuilder {
    private modules.AppModule appModuleOne;

    private appcontext.AppContextModule appModuleTwo;

    private com.jaltevio.notifications.NotificationsModule notificationsModule;

    private com.jaltevio.notifications.NotificationsConfigModule notificationsConfigModule;

    private AppComponentBuilder() {
    }

    /**
     * Despite its name, this method writes appModuleTwo, the AppContextModule slot. The
     * modules.AppModule held in appModuleOne is a different field and is untouched here.
     */
    public AppComponentBuilder appModule(appcontext.AppContextModule appModule) {
      this.appModuleTwo = inject.Checks.checkNotNull(appModule);
      return this;
    }

    /**
     * Fills any missing defaults, checks the required context module, then passes the four modules
     * in the order AppModule, AppContextModule, NotificationsModule, NotificationsConfigModule.
     * That order must match AppComponentImpl's constructor parameters.
     */
    public AppComponent build() {
      // Defaults are written back into the builder's fields. A second build on the same builder
      // therefore reuses these module instances while still creating a new AppComponentImpl with
      // its own slots.
      if (appModuleOne == null) {
        this.appModuleOne = new modules.AppModule();
      }
      // The context module has no default. Because this check sits between the defaulting steps, a
      // missing appModule(...) call stops build after only the AppModule default has been filled.
      inject.Checks.checkBuilderRequirement(appModuleTwo, appcontext.AppContextModule.class);
      if (notificationsModule == null) {
        this.notificationsModule = new com.jaltevio.notifications.NotificationsModule();
      }
      if (notificationsConfigModule == null) {
        this.notificationsConfigModule = new com.jaltevio.notifications.NotificationsConfigModule();
      }
      return new AppComponentImpl(appModuleOne, appModuleTwo, notificationsModule, notificationsConfigModule);
    }
  }

  /**
   * Owns the shared bindings. Each Source field is a slot assigned once during construction and
   * read later by the create methods and through SwitchingProvider.
   */
  private static final class AppComponentImpl extends AppComponent {
    private inject.Source<app.data.ArticleRepository> articleRepositoryProvider;

    private inject.Source<JaltevioNewsDatabase> jaltevioNewsDatabaseProvider;

    private inject.Source<sources.RemoteNewsSource> remoteNewsSourceProvider;

    private inject.Source<session.SessionTracker> sessionTrackerProvider;

    private inject.Source<repository.PlaylistRepository> playlistRepositoryProvider;

    private inject.Source<VfCommentsApiV4> vfCommentsApiV4Provider;

    private inject.Source<mediaplayer.PlaybackController> playbackControllerProvider;

    private inject.Source<comments.CommentsService> commentsServiceProvider;

    private inject.Source<tokens.TokenStore> tokenStoreProvider;

    private inject.Source<network.NetworkMonitor> networkMonitorProvider;

    private inject.Source<privacy.ConsentManager.Factory> consentManagerFactoryProvider;

    private inject.Source<repository.AdsRepository> adsRepositoryProvider;

    private inject.Source<analytics3.TopicPageListener> topicPageListenerProvider;

    private inject.Source<remoteconfig.RemoteConfigService> remoteConfigServiceProvider;

    private inject.Source<observable.ValueStore<List<topics.TopicItem>>> topicItemsStoreProvider;

    private inject.Source<Application.ActivityLifecycleCallbacks> activityLifecycleCallbacksProvider;

    private inject.Source<navigation.NavigationHandler> navigationHandlerProvider;

    private inject.Source<tracking.ArticleEventListener> articleEventListenerProvider;

    private inject.Source<repository.BookmarkRepository> bookmarkRepositoryProvider;

    private inject.Source<sources.LocalNewsSource> localNewsSourceProvider;

    private inject.Source<downloads.DownloadManager> downloadManagerProvider;

    private inject.Source<analytics3.TopicFollowListener> topicFollowListenerProvider;

    /**
     * apiBaseUrlProvider and configValueProvider are both Source<String>, so the compiler cannot
     * tell them apart; swapping the two at a use site would still compile.
     */
    private inject.Source<String> apiBaseUrlProvider;

    private inject.Source<settings.SettingsStore> settingsStoreProvider;

    private inject.Source<AnalyticsTracker> analyticsTrackerProvider;

    private inject.Source<repository.ConfigRepository> configRepositoryProvider;

    private inject.Source<polls.PollStore> pollStoreProvider;

    private inject.Source<onboarding.OnboardingState> onboardingStateProvider;

    private inject.Source<auth.AuthTokenStore> authTokenStoreProvider;

    private inject.Source<polls.PollCache> pollCacheProvider;

    private inject.Source<search.SearchService> searchServiceProvider;

    private inject.Source<account.AccountManager> accountManagerProvider;

    private inject.Source<polls.PollTracker> pollTrackerProvider;

    private inject.Source<tags.TagStore> tagStoreProvider;

    private inject.Source<app.news.AuthorRepository> authorRepositoryProvider;

    private inject.Source<downloads.DownloadStore> downloadStoreProvider;

    private inject.Source<magazine.MagazineRepository> magazineRepositoryProvider;

    private inject.Source<requests.RequestFactory> requestFactoryProvider;

    private inject.Source<bookmarks.BookmarkStore> bookmarkStoreProvider;

    private inject.Source<repository.PuzzleRepository> puzzleRepositoryProvider;

    private inject.Source<TopicRequest> topicRequestProvider;

    private inject.Source<push.PushHandler.Factory> pushHandlerFactoryProvider;

    private inject.Source<podcasts.PodcastRepository> podcastRepositoryProvider;

    private inject.Source<LatestNewsRequest> latestNewsRequestProvider;

    private inject.Source<magazine.MagazineStore> magazineStoreProvider;

    private inject.Source<analytics3.ArticleAnalyticsView.Factory> articleAnalyticsViewFactoryProvider;

    private inject.Source<PuzzleRequest> puzzleRequestProvider;

    private inject.Source<app.article2.IdentityService> identityServiceProvider;

    private inject.Source<privacy.ConsentTracker> consentTrackerProvider;

    private inject.Source<puzzles.PuzzleStore> puzzleStoreProvider;

    private inject.Source<prefs.PreferenceStore> preferenceStoreProvider;

    private inject.Source<bookmarks.BookmarkNotifier> bookmarkNotifierProvider;

    private inject.Source<TopicRequestManageable> topicRequestManageableProvider;

    private inject.Source<repository.MeteredRepository> meteredRepositoryProvider;

    private inject.Source<ArticleListView.Factory> articleListViewFactoryProvider;

    private inject.Source<follow.FollowStore> followStoreProvider;

    private inject.Source<ads.AdsManager> adsManagerProvider;

    private inject.Source<bookmarks.BookmarkScheduler> bookmarkSchedulerProvider;

    private inject.Source<feeds.FeedStore> feedStoreProvider;

    private inject.Source<ArticleWrapperController> articleWrapperControllerProvider;

    private inject.Source<ArticlePageView.Factory> articlePageViewFactoryProvider;

    private inject.Source<TopicRepository> topicRepositoryProvider;

    private inject.Source<LoginRadiusSDK.NativeLogin> nativeLoginProvider;

    private inject.Source<ArticleTracker> articleTrackerProvider;

    private inject.Source<appstate.AppStateMonitor> appStateMonitorProvider;

    private inject.Source<LoginRadiusSDK.WebLogin> webLoginProvider;

    private inject.Source<repository.CommentsRepository> commentsRepositoryProvider;

    private inject.Source<client.ClientInfo> clientInfoProvider;

    private inject.Source<alerts.NotificationsChannel> notificationsChannelProvider;

    private inject.Source<bookmarks.BookmarkCounter> bookmarkCounterProvider;

    private inject.Source<LoginUtil> loginUtilProvider;

    private inject.Source<repository.NotificationRepository> notificationRepositoryProvider;

    private inject.Source<fonts.FontStore> fontStoreProvider;

    private inject.Source<v_2> moshiProvider;

    private inject.Source<bookmarks.BookmarkCache> bookmarkCacheProvider;

    private inject.Source<kiosk.KioskStore> kioskStoreProvider;

    private inject.Source<LoginRadiusApi> loginRadiusApiProvider;

    private inject.Source<app.data.PaywallController> paywallControllerProvider;

    private inject.Source<repository.VideoRepository> videoRepositoryProvider;

    private inject.Source<DataStore<Preferences>> preferencesDataStoreProvider;

    private inject.Source<AuthenticationAPI> authenticationApiProvider;

    private inject.Source<bookmarks.BookmarkMigrator> bookmarkMigratorProvider;

    private inject.Source<securestore.SecureStorage> secureStorageProvider;

    private inject.Source<auth.AuthClient> authClientProvider;

    private inject.Source<bookmarks.BookmarkObserver> bookmarkObserverProvider;

    private inject.Source<runtime.AppScope> appScopeProvider;

    private inject.Source<profile.ProfileRepository> profileRepositoryProvider;

    private inject.Source<saved.SavedArticles> savedArticlesProvider;

    private inject.Source<MarfeelTracker> marfeelTrackerProvider;

    private inject.Source<runtime.AppDispatcher> appDispatcherProvider;

    private inject.Source<auth.AuthRepository> authRepositoryProvider;

    private inject.Source<reading.ReadingProgress> readingProgressProvider;

    private inject.Source<session.SessionStore> sessionStoreProvider;

    private inject.Source<analytics3.AnalyticsRepository> analyticsRepositoryProvider;

    private inject.Source<deeplinks.DeepLinkHandler> deepLinkHandlerProvider;

    private inject.Source<editions.EditionStore> editionStoreProvider;

    private inject.Source<metrics.MetricsReporter> metricsReporterProvider;

    private inject.Source<analytics3.ArticleInfo> articleInfoProvider;

    private inject.Source<prefs.PreferenceHelper> preferenceHelperProvider;

    private inject.Source<digest.DigestScheduler> digestSchedulerProvider;

    private inject.Source<history.HistoryStore> historyStoreProvider;

    private inject.Source<analytics3.TagListener> tagListenerProvider;

    private inject.Source<BookmarksDatabase> bookmarksDatabaseProvider;

    private inject.Source<magazine.MagazineConfig> magazineConfigProvider;

    private inject.Source<analytics3.TopicActionsListener> topicActionsListenerProvider;

    private inject.Source<matches.MatchCentre> matchCentreProvider;

    private inject.Source<repository.NewsRepository> newsRepositoryProvider;

    private inject.Source<navigation.NavigationRouter> navigationRouterProvider;

    private inject.Source<MantisApi> mantisApiProvider;

    /**
     * Typed only as Object and bound to index 0, so any caller needing a concrete type has to cast
     * the value get() returns.
     */
    private inject.Source<Object> rootObjectProvider;

    private inject.Source<player.PlayerManager> playerManagerProvider;

    private inject.Source<db.DatabaseCleaner> databaseCleanerProvider;

    private inject.Source<network.NetworkInterceptor> networkInterceptorProvider;

    private inject.Source<analytics3.SsoUserLinker> ssoUserLinkerProvider;

    private inject.Source<String> configValueProvider;

    private inject.Source<client.ClientHeaders> clientHeadersProvider;

    private inject.Source<inapp.InAppMessaging> inAppMessagingProvider;

    private inject.Source<repository.MantisRepository> mantisRepositoryProvider;

    private inject.Source<billing.BillingClientWrapper> billingClientWrapperProvider;

    private inject.Source<magazine.MagazineDownloader> magazineDownloaderProvider;

    private inject.Source<billing.BillingRepository> billingRepositoryProvider;

    private inject.Source<SearchRepository> searchRepositoryProvider;

    private inject.Source<OkHttpClient> okHttpClientProvider;

    private inject.Source<articles.ArticleDataStore> articleDataStoreProvider;

    private inject.Source<bookmarks.BookmarkLoader> bookmarkLoaderProvider;

    private inject.Source<ArticleRequest> articleRequestProvider;

    private inject.Source<podcasts.PodcastPlayer> podcastPlayerProvider;

    private inject.Source<ArticleRequestManager> articleRequestManagerProvider;

    private inject.Source<podcasts.PodcastEpisodeView.Factory> podcastEpisodeViewFactoryProvider;

    private inject.Source<social.EmbedLoader> embedLoaderProvider;

    private inject.Source<listen.ListenRepository> listenRepositoryProvider;

    private inject.Source<InstagramApi> instagramApiProvider;

    private inject.Source<narration.NarrationController> narrationControllerProvider;

    private inject.Source<NewsApi> newsApiProvider;

    private inject.Source<social.InstagramLoader> instagramLoaderProvider;

    private inject.Source<voice.VoiceSettings> voiceSettingsProvider;

    private inject.Source<com.jaltevio.data.news.db.config.ConfigDao> configDaoProvider;

    private inject.Source<repository.SocialRepository> socialRepositoryProvider;

    private inject.Source<TextToSpeechApi> textToSpeechApiProvider;

    private inject.Source<repository.ArticleSwipeRepository> articleSwipeRepositoryProvider;

    private inject.Source<playback.SpeechPlayer> speechPlayerProvider;

    /**
     * Field initializers run before the constructor body, so this alias is already set when
     * initialize hands it to each SwitchingProvider.
     */
    private final AppComponentImpl appComponentImpl = this;

    private final appcontext.AppContextModule appContextModule;

    /**
     * Holds the NotificationsConfigModule, not the NotificationsModule two fields down, despite
     * its name. createNotificationsHelper reads this field.
     */
    private final com.jaltevio.notifications.NotificationsConfigModule notificationProvidersModule;

    private final com.jaltevio.notifications.NotificationsModule notificationsModule;

    private final modules.AppModule appModule;

    /**
     * Stores the modules first, so they are in place on this instance before any slot that refers
     * back to it is created. It then runs the two initialize passes.
     */
    private AppComponentImpl(modules.AppModule appModuleParam,
        appcontext.AppContextModule appContextModuleParam,
        com.jaltevio.notifications.NotificationsModule notificationsModuleParam,
        com.jaltevio.notifications.NotificationsConfigModule notificationsConfigModuleParam) {
      this.appModule = appModuleParam;
      this.appContextModule = appContextModuleParam;
      this.notificationsModule = notificationsModuleParam;
      this.notificationProvidersModule = notificationsConfigModuleParam;
      // The order matters to readers of the slots. The create methods call get() on fields from
      // both passes; createPollRefresher, for example, needs authRepositoryProvider, which stays
      // null until initialize2 assigns it.
      initialize(appModuleParam, appContextModuleParam, notificationsModuleParam, notificationsConfigModuleParam);
      initialize2(appModuleParam, appContextModuleParam, notificationsModuleParam, notificationsConfigModuleParam);
    }

    /**
     * Builds a new helper on every call from the config module, the main dispatcher and the client
     * info held in the slot that initialize2 binds to index 30.
     */
    private alerts.NotificationsHelper createNotificationsHelper() {
      return com.jaltevio.notifications.NotificationsHelperModule.provide(notificationProvidersModule, dispatchers.MainDispatcher.provide(), clientInfoProvider.get());
    }

    /**
     * Nothing is cached here: every call asks AnalyticsClientModule.provide again with the app
     * context and the poll tracker. Each bookmark helper below therefore makes its own call.
     */
    private analytics.AnalyticsClient createAnalyticsClient() {
      return AnalyticsClientModule.provide(appcontext.ContextUtils.provideContext(appContextModule), pollTrackerProvider.get());
    }

    private dao.DatabaseClient createDatabaseClient() {
      // The DatabaseClient is unscoped but wraps the scoped database Source, so all clients share
      // one JaltevioNewsDatabase.
      return daos.DatabaseClientModule.provide(jaltevioNewsDatabaseProvider.get());
    }

    /**
     * Pairs a freshly provided analytics client with the shared download store taken from its
     * slot.
     */
    private bookmarks.BookmarkFetcher createBookmarkFetcher() {
      return new bookmarks.BookmarkFetcher(createAnalyticsClient(), downloadStoreProvider.get());
    }

    /**
     * Evaluated again on every call against the current ConfigRepository, so a change there shows
     * up on the next call.
     */
    private boolean isSubscriptionActive() {
      return premium.SubscriptionChecks.INSTANCE.isActive(configRepositoryProvider.get());
    }

    /**
     * Needs only an analytics client. createBookmarkSyncer calls this too, which adds one more
     * analytics client per syncer.
     */
    private bookmarks.BookmarkRemover createBookmarkRemover() {
      return new bookmarks.BookmarkRemover(createAnalyticsClient());
    }

    private intents.IntentFactory createIntentFactory() {
      return new intents.IntentFactory(appcontext.ContextUtils.provideContext(appContextModule));
    }

    /**
     * Combines the app context with the shared analytics repository and poll store.
     * analyticsRepositoryProvider is assigned in initialize2, so this method works only once
     * construction has finished.
     */
    private polls.PollRepository createPollRepository() {
      return new polls.PollRepository(appcontext.ContextUtils.provideContext(appContextModule), analyticsRepositoryProvider.get(), pollStoreProvider.get());
    }

    /**
     * The argument order (context, config repository, download manager, IO dispatcher, default
     * dispatcher) must match the SyncScheduler constructor. The two dispatchers are obtained here
     * on every call.
     */
    private syncing.SyncScheduler createSyncScheduler() {
      return new syncing.SyncScheduler(appcontext.ContextUtils.provideContext(appContextModule), configRepositoryProvider.get(), downloadManagerProvider.get(), dispatchers.IoDispatcher.provide(), dispatchers.DefaultDispatcher.provide());
    }

    /**
     * Needs only the consent manager factory from its slot, and returns a new TokenRepository per
     * call.
     */
    private tokens.TokenRepository createTokenRepository() {
      return new tokens.TokenRepository(consentManagerFactoryProvider.get());
    }

    private audio.PodcastClient createPodcastClient() {
      return audiomodule.PodcastClientModule.provide(appcontext.ContextUtils.provideContext(appContextModule));
    }

    /**
     * Reads the same analytics and config repository slots as the poll repository above, and
     * returns a new PollSync each call.
     */
    private polls.PollSync createPollSync() {
      return new polls.PollSync(analyticsRepositoryProvider.get(), configRepositoryProvider.get());
    }

    /**
     * Also calls profileStore() on every invocation, so each refresher gets whatever that method
     * returns at that moment.
     */
    private polls.PollRefresher createPollRefresher() {
      return new polls.PollRefresher(authRepositoryProvider.get(), profileStore());
    }

    /**
     * Builds the worker factory from workerFactoryMap() on every call rather than keeping one
     * instance.
     */
    private HiltWorkerFactory createWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    /**
     * One call reaches createAnalyticsClient twice, once directly and once inside
     * createBookmarkRemover. The syncer and its remover thus hold clients from separate provide
     * calls, while sharing the slot-held view factory, digest scheduler, tag listener and download
     * store.
     */
    private bookmarks.BookmarkSyncer createBookmarkSyncer() {
      return new bookmarks.BookmarkSyncer(createAnalyticsClient(), createBookmarkRemover(), articleAnalyticsViewFactoryProvider.get(), digestSchedulerProvider.get(), tagListenerProvider.get(), downloadStoreProvider.get());
    }

    private downloads.DownloadService createDownloadService() {
      return new downloads.DownloadService(appcontext.ContextUtils.provideContext(appContextModule));
    }

    /**
     * Built the same way as the fetcher: a new analytics client plus the shared download store.
     */
    private bookmarks.BookmarkBackup createBookmarkBackup() {
      return new bookmarks.BookmarkBackup(createAnalyticsClient(), downloadStoreProvider.get());
    }

    /**
     * Like createDownloadService and createIntentFactory, this needs only the app context from
     * appContextModule.
     */
    private magazine.MagazineClient createMagazineClient() {
      return new magazine.MagazineClient(appcontext.ContextUtils.provideContext(appContextModule));
    }

    // Each slot is backed by a SwitchingProvider whose index selects the binding it creates.
    @SuppressWarnings("unchecked")
    private void initialize(final modules.AppModule appModuleParam,
        final appcontext.AppContextModule appModule, final com.jaltevio.notifications.NotificationsModule notificationsModuleParam,
        final com.jaltevio.notifications.NotificationsConfigModule notificationsConfigModuleParam) {
        // Indices are not assigned in numeric order; here 4 comes before 3, then 5, then 2. Across
        // both passes no index repeats, so each field is tied to its own binding, and a reused
        // index would make two slots build the same thing.
        this.appScopeProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 4));
        this.appDispatcherProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 3));
        // This slot and the ones bound to indices 0, 11, 12, 29 and 30 use SingleSource.of. Every
        // other slot in both passes uses ScopedSource.of, so the wrapper is chosen per field.
        this.sessionStoreProvider = inject.SingleSource.of(new SwitchingProvider<>(appComponentImpl, 5));
        this.editionStoreProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 2));
        this.preferenceHelperProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 6));
        this.magazineConfigProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 7));
        this.newsRepositoryProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 1));
        this.rootObjectProvider = inject.SingleSource.of(new SwitchingProvider<>(appComponentImpl, 0));
        this.networkInterceptorProvider = inject.SingleSource.of(new SwitchingProvider<>(appComponentImpl, 11));
        this.clientHeadersProvider = inject.SingleSource.of(new SwitchingProvider<>(appComponentImpl, 12));
        this.okHttpClientProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 10));
        this.newsApiProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 9));
        this.configDaoProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 13));
        this.remoteNewsSourceProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 14));
        this.localNewsSourceProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 15));
        this.apiBaseUrlProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 16));
        // Index 8 is assigned after indices 9 to 16, so field order in this method cannot be read
        // as index order.
        this.configRepositoryProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 8));
        this.authTokenStoreProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 18));
        this.accountManagerProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 17));
        this.authorRepositoryProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 19));
        this.requestFactoryProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 23));
        this.topicRequestProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 22));
        this.latestNewsRequestProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 24));
        this.puzzleRequestProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 25));
        this.puzzleStoreProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 26));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final modules.AppModule appModuleParam,
        final appcontext.AppContextModule appModule, final com.jaltevio.notifications.NotificationsModule notificationsModuleParam,
        final com.jaltevio.notifications.NotificationsConfigModule notificationsConfigModuleParam) {
        // initialize2 continues the same slot table. Indices 20 and 21 are set here even though
        // the rest of 0 to 26 are set in initialize.
        this.topicRequestManageableProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 21));
        this.followStoreProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 27));
        this.feedStoreProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 28));
        this.topicRepositoryProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 20));
        this.appStateMonitorProvider = inject.SingleSource.of(new SwitchingProvider<>(appComponentImpl, 29));
        // clientInfoProvider is read by createNotificationsHelper, so that helper can be built
        // only after this assignment has run.
        this.clientInfoProvider = inject.SingleSource.of(new SwitchingProvider<>(appComponentImpl, 30));
        this.loginUtilProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 32));
        this.moshiProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 34));
        this.loginRadiusApiProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 33));
        this.preferencesDataStoreProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 35));
        this.secureStorageProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 36));
        this.profileRepositoryProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 37));
        // Index 31 is assigned after 32 to 37. createPollRefresher reads this slot.
        this.authRepositoryProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 31));
        this.analyticsRepositoryProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 40));
        this.metricsReporterProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 39));
        this.digestSchedulerProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 41));
        this.tagListenerProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 42));
        this.topicActionsListenerProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 38));
        this.navigationRouterProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 43));
        this.playerManagerProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 44));
        this.ssoUserLinkerProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 45));
        this.inAppMessagingProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 46));
        this.billingClientWrapperProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 48));
        this.billingRepositoryProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 47));
        // Index 52 is the largest one set in either pass. A new slot needs an index not already
        // used in initialize or initialize2.
        this.articleDataStoreProvider = inject.ScopedSource.of(new SwitchingProvider<>(appComponentImpl, 52));
    }
  }
}
