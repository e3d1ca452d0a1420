/*
 * Builds the app's object graph as a tree of components. AppComponentBuilder makes the root
 * AppComponentImpl, and nested builders make the service, view-model and view components, each
 * keeping references to its parents so bindings from any enclosing level can be reached. Every
 * component produces objects through a SwitchingProvider that maps an integer id to one
 * construction expression. Caching comes only from wrapping those providers in DoubleCheck or
 * SingleCheck. Builders collect their inputs in mutable fields and check the required ones only
 * when build() runs, so the setters must be called first.
 */
package app.di;

import android.app.Service;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.SavedStateHandle;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.loginradius.androidsdk.api.AuthenticationAPI;
import com.loginradius.androidsdk.helper.LoginRadiusSDK;
import com.loginradius.androidsdk.resource.LoginUtil;
import com.jaltevio.auth.data.api.LoginRadiusApi;
import com.jaltevio.auth.ui.base.AuthEntryViewModel;
import com.jaltevio.data.news.remote.NewsApi;
import com.jaltevio.data.news.remote.request.ArticleRequest;
import com.jaltevio.data.news.remote.request.ArticleRequestManager;
import com.jaltevio.data.news.remote.request.TopicRequest;
import com.jaltevio.data.news.room.BookmarksDatabase;
import com.jaltevio.domain.model.ArticleUi;
import com.jaltevio.media.MediaService;
import com.jaltevio.media.texttospeech.TextToSpeechApi;
import com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel;
import com.jaltevio.mynews.ui.latestnews.LatestNewsViewModel;
import com.jaltevio.topic.ui.page.TopicViewModel;
import analytics3.ArticleListView;
import core.MediaSettings;
import analytics3.TagListener;
import analytics3.TopicAnalyticsData;
import analytics3.VideoAnalyticsData;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import app.di.ActivityComponentBuilder;
import app.di.ServiceComponentBuilder;
import app.di.ViewComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import news.FeedCache;

import okhttp3.OkHttpClient;

import scope.ViewScope;

/**
 * The builders and component implementations are static nested classes of this one class, so they
 * can call one another's private constructors and static accessors without widening their
 * visibility.
 */
public final class DaggerAppComponent {

  /**
   * Collects the modules for the root component. The constructor is private, so a builder can only
   * be created from code inside DaggerAppComponent.
   */
  public static final class AppComponentBuilder {
    /**
     * This builder has no setter for appModule, so the field stays null until build() stores a
     * default instance in it.
     */
    private appmodule.AppModule appModule;

    /**
     * This is the only module that build() requires. It can be set only through
     * applicationContextModule(...), which rejects null.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Like appModule, this builder has no setter for it, so build() always supplies the instance.
     */
    private com.jaltevio.notifications.NotificationsModule notificationsModule;

    /**
     * Also filled in by build(). Once that has happened, the same instance is kept for any later
     * build() call on this builder.
     */
    private com.jaltevio.notifications.NotificationsConfigModule notificationsConfigModule;

    /**
     * Rejects null straight away with a NullPointerException, so the failure is raised where the
     * bad value was passed, not later in build().
     */
    public AppComponentBuilder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      // Returning the builder lets the call be chained straight into build().
      return this;
    }

    /**
     * appModule, notificationsModule and notificationsConfigModule are optional and default to new
     * instances when unset. applicationContextModule is required: checkBuilderRequirement throws
     * IllegalStateException when it was never supplied. Each build() call returns a new component.
     */
    public AppSingletonComponent build() {
      // Defaults are written into the builder's own fields rather than into locals. A second
      // build() therefore reuses the same appModule and notification module instances while still
      // creating a new component.
      if (appModule == null) {
        this.appModule = new appmodule.AppModule();
      }
      // Only applicationContextModule is checked, so the order relative to the default assignments
      // does not change the outcome. If this throws, appModule has already been given its default.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (notificationsModule == null) {
        this.notificationsModule = new com.jaltevio.notifications.NotificationsModule();
      }
      if (notificationsConfigModule == null) {
        this.notificationsConfigModule = new com.jaltevio.notifications.NotificationsConfigModule();
      }
      // The arguments are positional and must follow the AppComponentImpl constructor's parameter
      // order: app module, context module, notifications module, notifications config module.
      return new AppComponentImpl(appModule, applicationContextModule, notificationsModule, notificationsConfigModule);
    }

    /**
     * The builder is made only inside this class, so outside code cannot skip the required-module
     * check by creating a component some other way.
     */
    private AppComponentBuilder() {
    }
  }

  /**
   * Sits at the fragment level of the view tree. It declares no providers or inject methods of its
   * own, so its state is just the chain of parent components.
   */
  private static final class ViewInjector extends AppViewWithFragmentComponent {
    /**
     * Holds a reference to this same instance so that child objects can take the component as a
     * constructor argument.
     */
    private final ViewInjector viewInjector = this;

    /**
     * All four parent links are final and come straight from the constructor arguments, so this
     * component never changes which parents it reads from.
     */
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    /**
     * This fragment link is what separates this class from ViewComponentImpl, which is built with
     * only the app, retained and activity components.
     */
    private final FragmentComponentImpl fragmentComponentImpl;

    /**
     * Keeps links to every parent component so that bindings from the app, retained, activity and
     * fragment levels can all be reached. The view argument is not stored.
     */
    private ViewInjector(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
        View view) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
      this.fragmentComponentImpl = fragmentComponentImpl;
    }
  }

  /**
   * Builds one service-level component per call. The app component is fixed when the builder is
   * made, and the service is supplied later through service(...).
   */
  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    /**
     * This field is non-final so the same builder can take a different service before each
     * build(). It stays null until service(...) succeeds, and build() checks exactly that.
     */
    private Service service;

    private final AppComponentImpl appComponent;

    /**
     * The service must be supplied first, otherwise build() throws IllegalStateException. A
     * builder can be reused, and each build() makes a new component bound to the last service set.
     */
    @Override
    public AppServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Only the service differs between components built from one builder. They all share the
      // same AppComponentImpl and therefore the same app-level singletons.
      return new ServiceComponentImpl(appComponent, service);
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // checkNotNull throws before the assignment runs. A null argument therefore leaves any
      // previously set service in place instead of clearing it.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * The component passed in here becomes the parent of every service component this builder
     * makes.
     */
    private ServiceCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Builds view-model components. It is bound at construction to one app component and one
   * retained-activity component, and the per-view-model inputs are set through the two setters.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    /**
     * This handle and viewModelLifecycle both start out null, and each must be set before build().
     * Calling a setter again replaces the earlier value for later builds.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Both the saved state handle and the view-model lifecycle must be set before building; either
     * one missing throws IllegalStateException. A new ViewModelModule is made for every component,
     * so nothing module-level is shared between view models.
     */
    @Override
    public AppViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The argument order is app component, retained component, new module, handle, lifecycle.
      // Because the module is created inline, two components from this builder never share a
      // ViewModelModule instance.
      return new ViewModelComponentImpl(appComponent, activityRetainedComponentImpl, new viewmodels.ViewModelModule(), savedStateHandle, viewModelLifecycle);
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle throws here rather than in build(), so the stack trace points at the caller
      // that passed it.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Same null rule as savedStateHandle: the lifecycle is checked on entry, and build() later
      // checks only that it was set.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Both parents are fixed for the builder's whole life. Reusing the builder across view models
     * keeps them under the same retained-activity component.
     */
    private ViewModelCBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }
  }

  /**
   * Builds view-level components under one activity. The three parents are fixed at construction,
   * and the view is set per build.
   */
  private static final class ViewCBuilder implements ViewComponentBuilder {
    /**
     * Null until view(...) runs. build() fails with IllegalStateException until then.
     */
    private View view;

    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    /**
     * The view must be supplied first, otherwise this throws IllegalStateException. The new
     * component shares the app, retained and activity components passed in at construction.
     */
    @Override
    public AppViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // The argument order is app, retained, activity, then view. This builder has no fragment
      // parameter, so components made here cannot reach fragment-level bindings.
      return new ViewComponentImpl(appComponent, activityRetainedComponentImpl, activityComponentImpl, view);
    }

    @Override
    public ViewCBuilder view(View view) {
      // Rejects null on entry. When that happens, a view set by an earlier call is kept.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * The builder can only be created inside this class, which guarantees the three parent links
     * come from an existing component chain.
     */
    private ViewCBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponent = appComponent;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }
  }

  /**
   * The root component. It holds a Provider field for each app-level binding that is read through
   * a provider, plus the modules it needs to call directly. Its SwitchingProvider builds the
   * values, selected by id.
   */
  private static final class AppComponentImpl extends AppSingletonComponent {
    /**
     * None of the Provider fields is final or has an initializer. Each one stays null until code
     * in this component assigns it, and calling get() through a null field would throw
     * NullPointerException.
     */
    private Provider<cache.ArticleCache> articleCacheProvider;

    private Provider<sync.SyncScheduler> syncSchedulerProvider;

    private Provider<requests.RequestQueue> requestQueueProvider;

    private Provider<login.LoginRepository> loginRepositoryProvider;

    private Provider<database.DatabaseCleaner> databaseCleanerProvider;

    /**
     * The base URL is bound as a bare String, so any other String binding in the graph must use a
     * different key or qualifier to avoid clashing with it.
     */
    private Provider<String> baseUrlProvider;

    private Provider<remoteconfig.RemoteConfig> remoteConfigProvider;

    private Provider<news.NewsConfig> newsConfigProvider;

    private Provider<app.config.AppConfig> appConfigProvider;

    private Provider<news.NewsSettings> newsSettingsProvider;

    private Provider<consent.ConsentGate> consentGateProvider;

    private Provider<TopicRequest> topicRequestProvider;

    private Provider<storage.KeyValueStore> keyValueStoreProvider;

    private Provider<feeds.FeedLoader> feedLoaderProvider;

    private Provider<paging.PageLoader> pageLoaderProvider;

    private Provider<news.NewsStore> newsStoreProvider;

    /**
     * This provider hands out a factory type, not the analytics data itself. Callers get a factory
     * and then create data from it with their own arguments.
     */
    private Provider<TopicAnalyticsData.Factory> topicAnalyticsDataFactoryProvider;

    private Provider<locale.LocaleStore> localeStoreProvider;

    private Provider<tracking.TagTrackerFactory> tagTrackerFactoryProvider;

    private Provider<ArticleListView.Factory> articleListViewFactoryProvider;

    /**
     * The native and web login providers are separate fields for two nested types of
     * LoginRadiusSDK, so each can be scoped independently.
     */
    private Provider<LoginRadiusSDK.NativeLogin> nativeLoginProvider;

    private Provider<LoginRadiusSDK.WebLogin> webLoginProvider;

    private Provider<app.data.TopicRepository> topicRepositoryProvider;

    private Provider<adconfig.AdConfig> adConfigProvider;

    private Provider<LoginUtil> loginUtilProvider;

    private Provider<articles.JsonArticleDecoder> jsonArticleDecoderProvider;

    private Provider<topics.JsonTopicDecoder> jsonTopicDecoderProvider;

    /**
     * This provider's type is the Preferences-based DataStore from AndroidX. If it is scoped, all
     * readers share one store, which that library expects for a given file.
     */
    private Provider<DataStore<Preferences>> dataStoreProvider;

    private Provider<AuthenticationAPI> authenticationApiProvider;

    private Provider<tracking.SessionTracker> sessionTrackerProvider;

    private Provider<tracking.ScreenTracker> screenTrackerProvider;

    private Provider<logging.Logger> loggerProvider;

    private Provider<BookmarksDatabase> bookmarksDatabaseProvider;

    private Provider<app.saved.articles.SavedArticlesRepository> savedArticlesRepositoryProvider;

    private Provider<accounts.AccountStore> accountStoreProvider;

    private Provider<network.NetworkMonitor> networkMonitorProvider;

    private Provider<privacy.PrivacyHelper> privacyHelperProvider;

    private Provider<FeedCache> feedCacheProvider;

    private Provider<ArticleRequest> articleRequestProvider;

    private Provider<offline.SyncStatus.Notifier> syncNotifierProvider;

    private Provider<TextToSpeechApi> textToSpeechApiProvider;

    /**
     * These three module fields are final and are set once by the constructor. The context
     * bindings in the SwitchingProvider pass a module through
     * ApplicationContextModule_ProvideContextFactory to obtain the Context.
     */
    private final ApplicationContextModule applicationContextModule;

    private final com.jaltevio.notifications.NotificationsConfigModule notificationsConfigModule;

    /**
     * Kept as a field so that notification bindings can call methods on this exact module
     * instance, which the builder either received or created by default.
     */
    private final com.jaltevio.notifications.NotificationsModule notificationsModule;

    /**
     * One class serves every root binding. The id chosen at construction decides which case get()
     * runs, so adding a binding means adding a case, not a class.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Gives the provider access to the component's static getters. Every dependency a case needs
       * is looked up through this reference at the time get() is called.
       */
      private final AppComponentImpl appComponent;

      /**
       * This is the binding id. No check happens at construction, so an unknown id is only
       * detected when get() is first called and throws AssertionError.
       */
      private final int id;

      /**
       * Package-private, so only code inside AppComponentImpl creates these. Any id is accepted at
       * this point.
       */
      SwitchingProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      /**
       * Serves ids 100 to 139. Each case builds its value on the spot: any caching comes from the
       * wrapper the provider sits in, not from here. Dependencies that are read through a getter
       * and then `.get()` are resolved on every call of this method, so the order of cases carries
       * no meaning, but the cast on each `.get()` result must match the constructor or module
       * parameter it feeds.
       */
      @SuppressWarnings("unchecked")
      private T get1() {
        switch (id) {
          case 100:
            // Each call creates a new AppPreferences over the application context. Sharing one
            // instance would require a caching wrapper around this provider.
            return (T) new storage.AppPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationModule(appComponent)));
          case 101:
            // The analytics service comes from a plain getter, with no get() call. The consent
            // gate comes from a provider and is cast to ConsentGate, so a provider of another type
            // would throw ClassCastException here.
            return (T) new tracking.ConsentTracker(AppComponentImpl.getAnalyticsService(appComponent), (consent.ConsentGate) AppComponentImpl.getDownloadQueue(appComponent).get());
          case 102:
            // Hands the factory from the offline-queue provider to the module, which decides what
            // is exposed. The factory itself is built by case 103.
            return (T) trackingmodule.OfflineQueueModule.provide((offline.OfflineQueueFactory) AppComponentImpl.getOfflineQueue(appComponent).get());
          case 103:
            // The factory does not capture its dependencies when it is created. Each create() call
            // reads the analytics service and tracking context again through the component, and
            // only the two values passed to create() are specific to that call.
            return (T) new offline.OfflineQueueFactory() {
              @Override
              public offline.OfflineQueue create(core.ScreenContext screenContext, screens.ScreenInfo screenInfo) {
                return new offline.OfflineQueue(AppComponentImpl.getAnalyticsService(SwitchingProvider.getAppComponent(SwitchingProvider.this)), AppComponentImpl.getTrackingContext(SwitchingProvider.getAppComponent(SwitchingProvider.this)), screenContext,
                    screenInfo);
              }
            };
          case 104:
            // The three provider results are cast to the exact constructor parameter types and
            // evaluated left to right. If the text size store fails, the font store is never
            // requested.
            return (T) new textsizing.TextSizeManager((textsize.TextSizeStore) AppComponentImpl.getTextSizeStore(appComponent).get(), (fonts.FontStore) AppComponentImpl.getFontStore(appComponent).get(),
                (consent.ConsentGate) AppComponentImpl.getDownloadQueue(appComponent).get());
          case 105:
            // Text size store, font store and app preferences each take only the application
            // context. Every call yields an independent object over that same context.
            return (T) new textsize.TextSizeStore(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationModule(appComponent)));
          case 106:
            return (T) new fonts.FontStore(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationModule(appComponent)));
          case 107:
            // The media client config is passed as a value from its getter, not through a
            // provider. The module receives whatever that getter returns on each call.
            return (T) mediamodule.MediaClientModule.provide(AppComponentImpl.getMediaClientConfig(appComponent));
          case 108:
            // The OkHttp client is read through its provider on every call. When that provider is
            // scoped, every text-to-speech API built here shares one client and its connection
            // pool.
            return (T) mediamodule.TextToSpeechApiModule.provide((OkHttpClient) AppComponentImpl.getOkHttpClient(appComponent).get());
          case 109:
            // The dispatcher comes straight from its factory, as in the article repository case,
            // and is not cached by this component.
            return (T) new news.SearchRepository(AppComponentImpl.getSearchClient(appComponent), dispatchers.IoDispatcherFactory.provide());
          case 110:
            // Device info is derived only from the application context, so the module is the only
            // place where its contents are decided.
            return (T) devices.DeviceInfoModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationModule(appComponent)));
          case 111:
            // The presenter factory comes from case 112 through its provider. This case only
            // passes it to the module.
            return (T) articlemodule.ArticlePresenterModule.provide((articleview.ArticlePresenterFactory) AppComponentImpl.getArticlePresenterFactory(appComponent).get());
          case 112:
            // Each create() call yields a new presenter for the given article and view scope. The
            // subscription repository is looked up on every call, so a scoped repository is shared
            // across presenters and an unscoped one is not.
            return (T) new articleview.ArticlePresenterFactory() {
              @Override
              public articleview.ArticlePresenter create(ArticleUi articleUi, ViewScope viewScope) {
                return new articleview.ArticlePresenter(articleUi, viewScope, (repositories.SubscriptionRepository) AppComponentImpl.getSubscriptionRepository(SwitchingProvider.getAppComponent(SwitchingProvider.this)).get());
              }
            };
          case 113:
            // This is the first of four image modules fed by the same image loader provider:
            // article, gallery, topic and video. Whether they share one loader depends on how that
            // provider is scoped.
            return (T) trackingmodule.ArticleImageModule.provide((images.ImageLoader) AppComponentImpl.getImageLoader(appComponent).get());
          case 114:
            // The login config is passed by value, while the LoginRadius API and the token store
            // are resolved through providers. The cast to LoginRadiusApi must match what the API
            // provider supplies.
            return (T) new login.LoginRepository(AppComponentImpl.getLoginConfig(appComponent), (LoginRadiusApi) AppComponentImpl.getLoginRadiusApi(appComponent).get(), (tokens.TokenStore) AppComponentImpl.getTokenStore(appComponent).get());
          case 115:
            // Takes no dependencies. Every call returns whatever the module's provide() returns.
            return (T) time.ClockModule.provide();
          case 116:
            // The settings repository's only dependency is the user preferences from its provider.
            // Building more than one repository reads that provider once per build.
            return (T) new news.SettingsRepository((storage.UserPreferences) AppComponentImpl.getUserPreferences(appComponent).get());
          case 117:
            return (T) trackingmodule.GalleryImageModule.provide((images.ImageLoader) AppComponentImpl.getImageLoader(appComponent).get());
          case 118:
            // The image loader, file provider and session state are resolved left to right. A
            // failure in a later getter means the earlier values are discarded and the cache
            // module is not called.
            return (T) trackingmodule.ImageCacheModule.provide((images.ImageLoader) AppComponentImpl.getImageLoader(appComponent).get(), (files.FileProvider) AppComponentImpl.getFileProvider(appComponent).get(), (core.SessionState) AppComponentImpl.getSessionState(appComponent).get());
          case 119:
            // Fourteen dependencies are resolved in one expression, and Java evaluates arguments
            // left to right. A failure in any of them stops the repository from being built, and
            // the later getters are not called.
            return (T) new news.NewsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationModule(appComponent)), (billing.BillingService) AppComponentImpl.getBillingService(appComponent).get(), (locale.LocaleProvider) AppComponentImpl.getLocaleProvider(appComponent).get(),
                (history.ReadingHistory) AppComponentImpl.getReadingHistory(appComponent).get(), (events.AnalyticsEvents) AppComponentImpl.getAnalyticsEvents(appComponent).get(),
                (ArticleRequestManager) AppComponentImpl.getArticleRequestManager(appComponent).get(), (BookmarksDatabase) AppComponentImpl.getBookmarksDatabase(appComponent).get(),
                (app.saved.articles.SavedArticlesRepository) AppComponentImpl.getSavedArticlesRepository(appComponent).get(), (speech.SpeechSettings) AppComponentImpl.getSpeechSettings(appComponent).get(), (entitlements.EntitlementChecker) AppComponentImpl.getEntitlementChecker(appComponent).get(),
                (repositories.TopicPreferences) AppComponentImpl.getTopicPreferences(appComponent).get(), (storage.StorageCleaner) AppComponentImpl.getStorageCleaner(appComponent).get(), (entitlements.EntitlementStore) AppComponentImpl.getEntitlementStore(appComponent).get(),
                (repositories.HistoryRepository) AppComponentImpl.getHistoryRepository(appComponent).get());
          case 120:
            // The crash reporter and the event logger in case 122 both read the reporting config
            // from the same getter, so they see the same config object when that provider is
            // scoped.
            return (T) reportingmodule.CrashReporterModule.provide((reporting.ReportingConfig) AppComponentImpl.getReportingConfig(appComponent).get());
          case 121:
            // The cache module takes the application context first and the cache config second.
            // Both are resolved fresh on each call.
            return (T) reportingmodule.CacheModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationModule(appComponent)), (cache.CacheConfig) AppComponentImpl.getCacheConfig(appComponent).get());
          case 122:
            return (T) reportingmodule.EventLoggerModule.provide((reporting.ReportingConfig) AppComponentImpl.getReportingConfig(appComponent).get());
          case 123:
            // A new settings storage object is built over the application context on every get()
            // unless a caching wrapper sits around this provider.
            return (T) new storage.SettingsStorage(ApplicationContextModule_ProvideContextFactory.provideContext(AppComponentImpl.getApplicationModule(appComponent)));
          case 124:
            // The download task factory comes from case 125 through its provider. This case only
            // passes it to the module.
            return (T) trackingmodule.DownloadTaskModule.provide((offline.DownloadTaskFactory) AppComponentImpl.getDownloadTaskFactory(appComponent).get());
          case 125:
            // Each create() resolves five component dependencies and then adds the caller's screen
            // context and screen info last. Those two arguments are the only per-call inputs.
            return (T) new offline.DownloadTaskFactory() {
              @Override
              public offline.DownloadTask create(core.ScreenContext screenContext, screens.ScreenInfo screenInfo) {
                return new offline.DownloadTask((files.FileProvider) AppComponentImpl.getFileProvider(SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(),
                    (core.SessionState) AppComponentImpl.getSessionState(SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(),
                    (consentdata.ConsentSettings) AppComponentImpl.getConsentSettings(SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(),
                    (core.TrackingState) AppComponentImpl.getTrackingState(SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(),
                    (offline.SyncStatus.Notifier) AppComponentImpl.getSyncNotifier(SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(), screenContext, screenInfo);
              }
            };
          case 126:
            // The renderer config arrives as a direct value, like the media client config, so no
            // provider or cast is involved.
            return (T) articlemodule.ArticleRendererModule.provide(AppComponentImpl.getArticleRendererConfig(appComponent));
          case 127:
            // The video tracker factory comes from case 128 through its provider. This case only
            // passes it to the module.
            return (T) trackingmodule.VideoTrackerModule.provide((tracking.VideoTrackerFactory) AppComponentImpl.getVideoTrackerFactory(appComponent).get());
          case 128:
            // Each create() makes a new tracker for one video's analytics data. The analytics
            // service and the consent lookup come from the component on every call.
            return (T) new tracking.VideoTrackerFactory() {
              @Override
              public tracking.VideoTracker create(VideoAnalyticsData videoAnalyticsData) {
                return new tracking.VideoTracker(AppComponentImpl.getAnalyticsService(SwitchingProvider.getAppComponent(SwitchingProvider.this)),
                    (consent.ConsentGate) AppComponentImpl.getDownloadQueue(SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(), videoAnalyticsData);
              }
            };
          case 129:
            // The tag tracker factory comes from case 130 through its provider. This case only
            // passes it to the module.
            return (T) trackingmodule.TagTrackerModule.provide((tracking.TagTrackerFactory) AppComponentImpl.getTagTrackerFactory(appComponent).get());
          case 130:
            // Each create() makes a new tag tracker bound to the given listener. The other six
            // dependencies are looked up on every call, in the order the constructor expects, with
            // the listener last.
            return (T) new tracking.TagTrackerFactory() {
              @Override
              public tracking.TagTracker create(TagListener tagListener) {
                return new tracking.TagTracker(AppComponentImpl.getAnalyticsService(SwitchingProvider.getAppComponent(SwitchingProvider.this)),
                    (files.FileProvider) AppComponentImpl.getFileProvider(SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(),
                    (core.SessionState) AppComponentImpl.getSessionState(SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(), AppComponentImpl.getTrackingContext(SwitchingProvider.getAppComponent(SwitchingProvider.this)),
                    (core.BackgroundWorker.AssistedFactory) AppComponentImpl.getWorkerAssistedFactory(SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(),
                    (consent.ConsentGate) AppComponentImpl.getDownloadQueue(SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(), tagListener);
              }
            };
          case 131:
            // The topic image module uses the same image loader provider as the article and
            // gallery modules.
            return (T) trackingmodule.TopicImageModule.provide((images.ImageLoader) AppComponentImpl.getImageLoader(appComponent).get());
          case 132:
            // The analytics events dependency is fetched twice and passed to two separate
            // parameters. If its provider is unscoped, the two arguments may be different
            // instances.
            return (T) new app.data.TopicRepository((events.AnalyticsEvents) AppComponentImpl.getAnalyticsEvents(appComponent).get(), (NewsApi) AppComponentImpl.getNewsApi(appComponent).get(),
                (feedparsing.FeedParser) AppComponentImpl.getFeedParser(appComponent).get(), (adconfig.SessionTokens) AppComponentImpl.getSessionTokens(appComponent).get(), (database.DatabaseConfig) AppComponentImpl.getDatabaseConfig(appComponent).get(),
                (events.AnalyticsEvents) AppComponentImpl.getAnalyticsEvents(appComponent).get(), (entitlements.EntitlementChecker) AppComponentImpl.getEntitlementChecker(appComponent).get());
          case 133:
            // The analytics service is read directly, and the consent lookup goes through a
            // provider cast to ConsentRepository. The session and screen trackers in cases 137 and
            // 138 use the same pair.
            return (T) new tracking.PageViewTracker(AppComponentImpl.getAnalyticsService(appComponent), (consentdata.ConsentRepository) AppComponentImpl.getDownloadQueue(appComponent).get());
          case 134:
            // The I/O dispatcher is obtained directly from its factory instead of through a
            // component provider, so it is not cached here.
            return (T) new app.data.ArticleRepository((NewsApi) AppComponentImpl.getNewsApi(appComponent).get(), (articles.ArticleDecoder) AppComponentImpl.getArticleDecoder(appComponent).get(),
                (topics.TopicDecoder) AppComponentImpl.getTopicDecoder(appComponent).get(), (database.DatabaseConfig) AppComponentImpl.getDatabaseConfig(appComponent).get(), (cache.ArticleCache) AppComponentImpl.getArticleCache(appComponent).get(), dispatchers.IoDispatcherFactory.provide());
          case 135:
            // The article decoder and the topic decoder in case 136 take the JSON parser from one
            // provider. They share a parser only if that provider is scoped.
            return (T) new articles.JsonArticleDecoder((json.JsonParser) AppComponentImpl.getJsonParser(appComponent).get());
          case 136:
            return (T) new topics.JsonTopicDecoder((json.JsonParser) AppComponentImpl.getJsonParser(appComponent).get());
          case 137:
            // The session tracker adds the session state between the analytics service and the
            // consent lookup. That position is fixed by the constructor's parameter order.
            return (T) new tracking.SessionTracker(AppComponentImpl.getAnalyticsService(appComponent), (core.SessionState) AppComponentImpl.getSessionState(appComponent).get(), (consentdata.ConsentRepository) AppComponentImpl.getDownloadQueue(appComponent).get());
          case 138:
            return (T) new tracking.ScreenTracker(AppComponentImpl.getAnalyticsService(appComponent), (consentdata.ConsentRepository) AppComponentImpl.getDownloadQueue(appComponent).get());
          case 139:
            // This is the last case in the block. The next id, 140, would fall through to the
            // AssertionError below.
            return (T) trackingmodule.VideoImageModule.provide((images.ImageLoader) AppComponentImpl.getImageLoader(appComponent).get());
          // Reached only for an id in the hundreds block that has no case here. It throws rather
          // than returning null, so a mistyped id shows up on the first get().
          default:
            throw new AssertionError(id);
        }
      }

      // Ids are grouped in blocks of a hundred, each block served by its own method.
      @Override
      public T get() {
        // Ids are split into blocks of a hundred, each served by its own method. Id 137 gives 137
        // / 100 = 1 and goes to get1(); id 42 goes to get0(). An id whose block has no branch here
        // fails fast with an AssertionError carrying the id, so a new block needs a new case as
        // well as its own method.
        switch (id / 100) {
          case 0:
          return get0();

          case 1:
          return get1();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * The component for MediaService. It owns two SingleCheck-cached media factories and reads
   * everything else from the root component at injection time.
   */
  private static final class ServiceComponentImpl extends AppServiceComponent {
    /**
     * Both provider fields are set by initialize during construction and are never reassigned
     * afterwards.
     */
    private Provider<player.MediaSessionFactory> mediaSessionFactoryProvider;

    private Provider<player.MediaBrowserFactory> mediaBrowserFactoryProvider;

    /**
     * Holds a reference to this same instance so that the switching providers can be handed this
     * component.
     */
    private final ServiceComponentImpl serviceComponentImpl = this;

    /**
     * Final link to the root. Every app-level dependency that injectMediaService needs is resolved
     * through it.
     */
    private final AppComponentImpl appComponent;

    /**
     * Both providers are wrapped in SingleCheck, so each service component caches one media
     * session factory and one media browser factory. Under concurrent first access SingleCheck may
     * call the module more than once, though only one result is kept. This must run before
     * inject(), and the constructor guarantees that.
     */
    private void initialize(final Service serviceParam) {
      // serviceComponentImpl is this instance. The provider only stores the reference, so passing
      // it before construction finishes does not expose any half-built state.
      this.mediaSessionFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, serviceComponentImpl, 0));
      this.mediaBrowserFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, serviceComponentImpl, 1));
    }

    @CanIgnoreReturnValue
    private MediaService injectMediaService(MediaService instance) {
      // The setters run in this order and each value is resolved just before its call. If a later
      // provider throws, the service is left with only the earlier fields set.
      mediainjection.MediaServiceInjector.injectMediaSessionFactory(instance, mediaSessionFactoryProvider.get());
      mediainjection.MediaServiceInjector.injectSubscriptionStore(instance, (repositories.SubscriptionStore) AppComponentImpl.getSubscriptionStore(appComponent).get());
      mediainjection.MediaServiceInjector.injectMediaSettings(instance, (MediaSettings) AppComponentImpl.getMediaSettings(appComponent).get());
      mediainjection.MediaServiceInjector.injectMediaBrowserFactory(instance, mediaBrowserFactoryProvider.get());
      // The ads repository is read through getAdsProvider and cast to AdsRepository. That cast
      // must match the type the provider actually supplies.
      mediainjection.MediaServiceInjector.injectAdsRepository(instance, (repositories.AdsRepository) AppComponentImpl.getAdsProvider(appComponent).get());
      mediainjection.MediaServiceInjector.injectSessionTokens(instance, (adconfig.SessionTokens) AppComponentImpl.getSessionTokens(appComponent).get());
      mediainjection.MediaServiceInjector.injectNewsSource(instance, (repositories.NewsSource) AppComponentImpl.getNewsRepository(appComponent).get());
      // The main dispatcher is obtained directly from its factory on every injection. It is not
      // cached by this component.
      mediainjection.MediaServiceInjector.injectMainDispatcher(instance, dispatchers.MainDispatcherFactory.provide());
      // The deep link builder is passed as the getter's value with no provider call, so it is not
      // cast or resolved through get().
      mediainjection.MediaServiceInjector.injectDeepLinkBuilder(instance, AppComponentImpl.getDeepLinkBuilder(appComponent));
      return instance;
    }

    /**
     * Injects the given service in place. The return value of the helper is ignored because the
     * instance is modified, not replaced.
     */
    @Override
    public void inject(MediaService arg0) {
      injectMediaService(arg0);
    }

    /**
     * Providers are set up in the constructor, so no inject() call can see a null provider. The
     * service parameter is passed to initialize() but not stored.
     */
    private ServiceComponentImpl(AppComponentImpl appComponent, Service serviceParam) {
      // appComponent must be assigned before initialize, because initialize passes it into the new
      // providers. Swapping the two lines would give them a null root.
      this.appComponent = appComponent;

      initialize(serviceParam);
    }

    /**
     * Serves only ids 0 and 1. Both come from modules that take no arguments, so the stored
     * components are carried along but not read by either case.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      private final ServiceComponentImpl serviceComponentImpl;

      /**
       * Fixed at construction. Only 0 and 1 are valid, and any other id throws AssertionError on
       * get().
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, ServiceComponentImpl serviceComponentImpl,
          int id) {
        this.appComponent = appComponent;
        this.serviceComponentImpl = serviceComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // The module is called with no arguments. The SingleCheck wrapper in initialize keeps
          // the first result, so later calls through that wrapper do not reach this line.
          return (T) mediamodule.MediaSessionModule.provide();

          case 1:
          return (T) mediamodule.MediaBrowserModule.provide();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * The component that outlives configuration changes of an activity. It holds the retained
   * lifecycle and the prebid setup, and it builds new ad slot configs on demand.
   */
  private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
    /**
     * initialize assigns this field the id 0 provider, which yields the ActivityRetainedLifecycle
     * that getActivityRetainedLifecycle returns.
     */
    private Provider<ActivityRetainedLifecycle> repositoryProvider;

    /**
     * Uses id 1 and is wrapped in DoubleCheck, so each retained component builds its PrebidSetup
     * at most once.
     */
    private Provider<prebid.PrebidSetup> prebidSetupProvider;

    /**
     * Holds a reference to this same instance so that providers and child builders can be handed
     * this component.
     */
    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    /**
     * Final and set first in the constructor. Both the slot configs and the prebid setup call
     * createPreferencesStore on it.
     */
    private final AppComponentImpl appComponent;

    /**
     * Returns the provider itself, not the value it holds. Callers decide when to call get(), and
     * get one cached instance per retained component.
     */
    static Provider getPrebidSetupProvider(ActivityRetainedComponentImpl component) {
      // The return type is the raw Provider, so callers receive Object from get() and must cast it
      // to PrebidSetup themselves.
      return component.prebidSetupProvider;
    }

    /**
     * Static accessors let nested classes read these configs. Each call builds a new config.
     */
    static adslots.AdSlotConfig getBannerSlotConfig(ActivityRetainedComponentImpl component) {
      return component.bannerSlotConfig();
    }

    static adslots.AdSlotConfig getMpuSlotConfig(ActivityRetainedComponentImpl component) {
      // Delegates to the private method, which builds a new config through the MPU module on every
      // call.
      return component.mpuSlotConfig();
    }

    static adslots.AdSlotConfig getInterstitialSlotConfig(ActivityRetainedComponentImpl component) {
      return component.interstitialSlotConfig();
    }

    /**
     * Not cached. Every call makes a new slot config from a fresh call to createPreferencesStore,
     * and the MPU and interstitial configs behave the same way.
     */
    private adslots.AdSlotConfig bannerSlotConfig() {
      return adslotmodule.BannerSlotModule.provide(AppComponentImpl.createPreferencesStore(appComponent));
    }

    /**
     * DoubleCheck makes the lifecycle and the prebid setup thread-safe singletons within this
     * retained component: each is created at most once, even under concurrent access. The saved
     * state holder is passed in but not stored.
     */
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Both providers take appComponent, which the constructor has already set. Their order does
      // not matter, since neither reads the other.
      this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 0));
      this.prebidSetupProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponentImpl, 1));
    }

    private adslots.AdSlotConfig mpuSlotConfig() {
      // Calls createPreferencesStore again, so this config never shares a preferences store object
      // with the banner or interstitial configs.
      return adslotmodule.MpuSlotModule.provide(AppComponentImpl.createPreferencesStore(appComponent));
    }

    private adslots.AdSlotConfig interstitialSlotConfig() {
      return adslotmodule.InterstitialSlotModule.provide(AppComponentImpl.createPreferencesStore(appComponent));
    }

    /**
     * Each call returns a new builder that shares this retained component, so activities made from
     * it see the same retained-scope singletons.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // activityRetainedComponentImpl is this instance. Every activity component made from the
      // builder reads the same DoubleCheck-cached lifecycle and prebid setup.
      return new ActivityCBuilder(appComponent, activityRetainedComponentImpl);
    }

    /**
     * Returns the same lifecycle object for the whole life of this component, because its provider
     * is wrapped in DoubleCheck.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return repositoryProvider.get();
    }

    private ActivityRetainedComponentImpl(AppComponentImpl appComponent,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      // Assigned before initialize for the same reason as in the service component: the providers
      // must capture a non-null root.
      this.appComponent = appComponent;

      initialize(savedStateHandleHolderParam);
    }

    /**
     * Serves the two retained-scope bindings. It keeps the retained component it belongs to as
     * well as the root.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // The lifecycle factory takes no arguments. The DoubleCheck wrapper is what makes later
          // getActivityRetainedLifecycle calls return the same object.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1:
          // The prebid setup gets its own preferences store from createPreferencesStore. Because
          // the provider is double-checked, this runs at most once per retained component.
          return (T) new prebid.PrebidSetup(AppComponentImpl.createPreferencesStore(appComponent));

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One component per view model. It holds a provider field for each view model and each helper
   * reachable in that scope, all non-final and null until assigned.
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    private Provider<com.jaltevio.puzzles.ui.PuzzlesViewModel> puzzlesViewModelProvider;

    private Provider<com.jaltevio.article.ui.wrapper.ArticleWrapperViewModel> articleWrapperViewModelProvider;

    private Provider<com.jaltevio.auth.ui.registeremail.RegisterEmailViewModel> registerEmailViewModelProvider;

    private Provider<com.jaltevio.savedarticles.ui.SavedArticlesViewModel> savedArticlesViewModelProvider;

    private Provider<com.jaltevio.savedarticles.ui.SavedArticlesEditViewModel> savedArticlesEditViewModelProvider;

    private Provider<com.jaltevio.topic.ui.single.SingleTopicViewModel> singleTopicViewModelProvider;

    private Provider<com.jaltevio.subscription.ui.SubscriptionViewModel> subscriptionViewModelProvider;

    private Provider<com.jaltevio.subscription.ui.SoftNagViewModel> softNagViewModelProvider;

    private Provider<paywall.PaywallViewModel> paywallViewModelProvider;

    private Provider<TopicViewModel> topicViewModelProvider;

    /**
     * Executors, effect handlers and sinks sit next to the view models as separate bindings, so
     * each one has its own provider and its own scoping.
     */
    private Provider<com.jaltevio.article.ui.wrapper.ArticleWrapperExecutor> articleWrapperExecutorProvider;

    private Provider<com.jaltevio.auth.ui.updatepassword.UpdatePasswordViewModel> updatePasswordViewModelProvider;

    private Provider<com.jaltevio.article.ui.wrapper.ArticleEffectHandler> articleEffectHandlerProvider;

    private Provider<com.jaltevio.myaccount.cmp.usprivacy.UsPrivacyConsentViewModel> usPrivacyConsentViewModelProvider;

    private Provider<com.jaltevio.article.ui.wrapper.ArticleWrapperSink> articleWrapperSinkProvider;

    private Provider<com.jaltevio.auth.ui.username.UsernameViewModel> usernameViewModelProvider;

    private Provider<com.jaltevio.ixtetro.ui.IxteTroViewModel> ixteTroViewModelProvider;

    private Provider<com.jaltevio.myaccount.ui.webcontent.WebContentViewModel> webContentViewModelProvider;

    private Provider<com.jaltevio.auth.ui.base.AuthViewModel> authViewModelProvider;

    /**
     * This field has the same type as topicAnalyticsDataProvider2 but is a separate field. The two
     * can hold different providers, so check which one a consumer reads before changing either.
     */
    private Provider<TopicAnalyticsData> topicAnalyticsDataProvider;

    private Provider<com.jaltevio.auth.ui.base.AuthEntryExecutor> authEntryExecutorProvider;

    private Provider<com.jaltevio.video.youtube.YouTubeViewModel> youTubeViewModelProvider;

    private Provider<AuthEntryViewModel> authEntryViewModelProvider;

    private Provider<com.jaltevio.video.youtube.YouTubePlayerViewModel> youTubePlayerViewModelProvider;

    private Provider<news.NewsFeedState> newsFeedStateProvider;

    private Provider<sharing.ShareHandler> shareHandlerProvider;

    private Provider<com.jaltevio.myaccount.ui.devoptions.dbhealth.DatabaseHealthViewModel> databaseHealthViewModelProvider;

    private Provider<com.jaltevio.auth.ui.deleteaccount.DeleteAccountViewModel> deleteAccountViewModelProvider;

    private Provider<com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsViewModel> developerOptionsViewModelProvider;

    private Provider<com.jaltevio.auth.ui.accountverification.EmailVerificationViewModel> emailVerificationViewModelProvider;

    private Provider<com.jaltevio.myaccount.ui.feedback.FeedbackViewModel> feedbackViewModelProvider;

    private Provider<com.jaltevio.auth.ui.forgotpassword.ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    private Provider<com.jaltevio.topic.ui.homefeed.HomeFeedViewModel> homeFeedViewModelProvider;

    private Provider<com.jaltevio.main.ui.splash.initialization.InitializationViewModel> initializationViewModelProvider;

    /**
     * This is the second TopicAnalyticsData provider. Changing how this field is assigned does not
     * affect consumers that read topicAnalyticsDataProvider.
     */
    private Provider<TopicAnalyticsData> topicAnalyticsDataProvider2;

    private Provider<com.jaltevio.video.jwplayer.JwPlayerViewModelStore> jwPlayerViewModelStoreProvider;

    private Provider<com.jaltevio.mynews.ui.latestnews.LatestNewsStoreWrapper> latestNewsStoreWrapperProvider;

    private Provider<LatestNewsViewModel> latestNewsViewModelProvider;

    private Provider<com.jaltevio.auth.ui.loginemail.LoginEmailViewModel> loginEmailViewModelProvider;

    private Provider<com.jaltevio.main.ui.main.MainViewModel> mainViewModelProvider;

    private Provider<com.jaltevio.auth.ui.accountcreated.AccountCreatedViewModel> accountCreatedViewModelProvider;

    private Provider<com.jaltevio.main.ui.main.MainNavigationViewModel> mainNavigationViewModelProvider;

    private Provider<onboarding.OnboardingViewModel> onboardingViewModelProvider;

    private Provider<com.jaltevio.main.ui.main.MainDialogViewModel> mainDialogViewModelProvider;

    private Provider<com.jaltevio.edit.ui.add.AddTopicsViewModel> addTopicsViewModelProvider;

    private Provider<com.jaltevio.main.ui.main.MainTabsViewModel> mainTabsViewModelProvider;

    private Provider<appearance.AppearanceViewModel> appearanceViewModelProvider;

    private Provider<com.jaltevio.edit.ui.manage.ManageTopicsViewModel> manageTopicsViewModelProvider;

    private Provider<errors.ErrorMapper> errorMapperProvider;

    private Provider<appearance.AppearanceSettings> appearanceSettingsProvider;

    private Provider<ui.miniplayer.MiniPlayerViewModel> miniPlayerViewModelProvider;

    /**
     * Same factory type that case 125 of the root builds. This component keeps its own field, so
     * consumers here read through this provider rather than the app-level one.
     */
    private Provider<offline.DownloadTaskFactory> downloadTaskFactoryProvider;

    private Provider<com.jaltevio.myaccount.ui.myaccount.MyAccountExecutor> myAccountExecutorProvider;

    private Provider<core.BackgroundWorker> backgroundWorkerProvider;

    private Provider<MyAccountViewModel> myAccountViewModelProvider;

    /**
     * As with the download task factory, the presenter factory type matches case 112 of the root,
     * but this field is what view-model-level consumers use.
     */
    private Provider<articleview.ArticlePresenterFactory> articlePresenterFactoryProvider;

    /**
     * Like every other field in this class, this one has no initializer and must be assigned
     * before anything calls get() through it.
     */
    private Provider<com.jaltevio.mynews.ui.root.MyNewsViewModel> myNewsViewModelProvider;
  }
}
