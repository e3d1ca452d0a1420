/*
 * Assembles the application component and the factory logic that creates its bindings.
 * Builder.build() defaults CoreModule and both notifications modules, requires an AppModule, and
 * hands all four to AppComponentImpl, which keeps AppModule for Context lookups. Object creation
 * is funnelled through SwitchingProvider: get() runs createInstance(), which switches on the
 * provider's fixed id. Each case builds one binding and pulls its dependencies through the
 * component's static access helpers. A single get() can therefore cascade into many others; asking
 * for the article repository, for example, reaches the request manager, the article store, feature
 * flags and the shared Database. Scope components keep references to every ancestor.
 */
package app.di;

import analytics.EventTracker;
import analytics.ScreenTracker;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;
import com.loginradius.androidsdk.api.AuthenticationAPI;
import com.loginradius.androidsdk.helper.LoginRadiusSDK;
import com.loginradius.androidsdk.resource.LoginUtil;
import com.jaltevio.article.ui.wrapper.ArticleSwipeCounter;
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
import com.jaltevio.data.news.workmanager.CleanDbWorker;
import com.squareup.moshi.Moshi;

import java.util.List;

import datamodule.BookmarksDatabaseFactory;
import datamodule.BookmarksRepositoryFactory;
import datamodule.NewsApiFactory;

import okhttp3.OkHttpClient;

import repository.SectionRepository;
import repository.TopicsRepository;

/**
 * Dependency graph for the application. Nested classes are the per-scope components, and each
 * component holds a reference to its parent so lookups can walk up to the app scope.
 */
public final class DaggerAppComponent {

    /**
     * Every call returns an unfilled Builder. Defaults for the optional modules are created only
     * when build() runs.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects module instances before the component is built. Modules that take no constructor
     * arguments may be left unset; appModule has no default and must be supplied.
     */
    public static final class Builder {
        /**
         * No setter exists for coreModule or for the two notifications modules, so build() always
         * default-constructs them. Only appModule can come from the caller.
         */
        private core.CoreModule coreModule;
        private app.AppModule appModule;
        private com.jaltevio.notifications.NotificationsConfigModule notificationsConfigModule;
        private com.jaltevio.notifications.NotificationsModule notificationsModule;

        /**
         * Rejects null at the call instead of failing later in build(), so a missing context
         * source is reported where it is passed in.
         */
        public Builder appModule(app.AppModule appModule) {
            // Replaces any AppModule set earlier and returns the same builder for chaining.
            this.appModule = inject.Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Fills in default instances for modules with no-argument constructors. It throws if
         * appModule was never set, because many bindings need the application Context that only
         * AppModule supplies.
         */
        public app.di.AppComponent build() {
            // Defaults are stored back into the builder. A second build() on the same Builder
            // therefore reuses these module instances for a second, separate AppComponentImpl.
            if (coreModule == null) {
                coreModule = new core.CoreModule();
            }
            // This check sits between the defaulting steps because AppModule is the only module
            // without a fallback. Moving it does not change the result, but removing it would let
            // a null AppModule reach the component and fail on the first Context lookup.
            inject.Preconditions.checkBuilderRequirement(appModule, app.AppModule.class);
            // The config and notifications modules are created only after the AppModule check has
            // passed. A builder without an AppModule throws before constructing either of them.
            if (notificationsConfigModule == null) {
                notificationsConfigModule = new com.jaltevio.notifications.NotificationsConfigModule();
            }
            if (notificationsModule == null) {
                notificationsModule = new com.jaltevio.notifications.NotificationsModule();
            }
            // The argument order must match the AppComponentImpl constructor. The config module is
            // passed even though AppComponentImpl stores only appModule and notificationsModule as
            // fields.
            return new AppComponentImpl(coreModule, appModule, notificationsConfigModule, notificationsModule);
        }

        /**
         * Private so that instances come only from the component's own factory method.
         */
        private Builder() {}
    }

    /**
     * Innermost scope, tied to a single View inside a Fragment. It keeps every ancestor component
     * so that bindings from any enclosing scope can be reached without going through the parents.
     */
    private static final class ViewWithFragmentComponentImpl extends di.ViewWithFragmentComponent {
        /**
         * Self-reference kept in the same form as the other components, so nested providers can
         * name their owning component uniformly.
         */
        private final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;
        /**
         * The parent references are final and never reassigned, so this component sees the same
         * ancestors for its whole life. None of them is checked for null here.
         */
        private final AppComponentImpl appComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private final FragmentComponentImpl fragmentComponentImpl;

        /**
         * Each parent is stored as passed. The View argument is accepted but not kept in a field.
         */
        private ViewWithFragmentComponentImpl(AppComponentImpl appComponentImpl,
                ActivityRetainedComponentImpl activityRetainedComponentImpl,
                ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl,
                View view) {
            this.appComponentImpl = appComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentComponentImpl = fragmentComponentImpl;
        }
    }

    /**
     * Builds the component that is scoped to a Service. A Service instance is required before
     * build().
     */
    private static final class WorkerComponentBuilder implements app.di.ServiceComponentBuilder {
        /**
         * Null until service(...) succeeds. Because it is a plain field, calling service(...)
         * again before build() replaces the earlier Service.
         */
        private Service service;
        private final AppComponentImpl appComponentImpl;

        @Override
        public di.WorkerComponent build() {
            // Fails if service() was never called. Every WorkerComponentImpl therefore has a
            // non-null Service.
            inject.Preconditions.checkBuilderRequirement(service, Service.class);
            // Each build() returns a new WorkerComponentImpl. Two calls on one builder give two
            // components that share the same Service and the same parent.
            return new WorkerComponentImpl(appComponentImpl, service);
        }

        @Override
        public WorkerComponentBuilder service(Service service) {
            // Null is rejected here, at the setter, rather than later in build().
            this.service = inject.Preconditions.checkNotNull(service);
            return this;
        }

        /**
         * Only the app component creates this builder, and it passes itself as the parent.
         */
        private WorkerComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Application-scoped component. Each Provider field is set up once and then reused, so the
     * same object is returned for a singleton binding for as long as this component lives.
     */
    private static final class AppComponentImpl extends app.di.AppComponent {
        /**
         * Each field is named and typed after the object its provider yields. createInstance()
         * does not read these fields directly; it reaches dependencies through static access
         * helpers that take the component as an argument.
         */
        private inject.Provider<repository.MenuRepository> menuRepositoryProvider;
        private inject.Provider<app.config.RealmHomeConfigRepository> realmHomeConfigRepositoryProvider;
        private inject.Provider<repository.PuzzleRepository> puzzleRepositoryProvider;
        private inject.Provider<domain.SyncScheduler> syncSchedulerProvider;
        private inject.Provider<network.ApiEnvironment> apiEnvironmentProvider;
        private inject.Provider<galleries.GalleryRepository> galleryRepositoryProvider;
        /**
         * The type argument nests List<accounts.Account> inside StateHolder, so this binding is
         * keyed separately from any plain List or differently parameterised StateHolder.
         */
        private inject.Provider<state.StateHolder<List<accounts.Account>>> accountsStateProvider;
        private inject.Provider<auth.AuthState> authStateProvider;
        private inject.Provider<repository.FeedRepository> feedRepositoryProvider;
        private inject.Provider<app.config.RealmTopicConfigRepository> realmTopicConfigRepositoryProvider;
        private inject.Provider<launches.LaunchCounter> launchCounterProvider;
        private inject.Provider<repository.NewsRepository> newsRepositoryProvider;
        private inject.Provider<audio.AudioPlayer> audioPlayerProvider;
        private inject.Provider<remoteconfig.RemoteConfig> remoteConfigProvider;
        private inject.Provider<onboarding.OnboardingController> onboardingControllerProvider;
        private inject.Provider<video.VideoPlayer> videoPlayerProvider;
        private inject.Provider<repository.AssetsRepository> assetsRepositoryProvider;
        private inject.Provider<launches.LaunchTracker> launchTrackerProvider;
        private inject.Provider<preferences.PreferenceStore> preferenceStoreProvider;
        private inject.Provider<paywall.PaywallPresenter> paywallPresenterProvider;
        private inject.Provider<TopicRequest> topicRequestProvider;
        private inject.Provider<premium.PremiumStatus> premiumStatusProvider;
        private inject.Provider<LatestNewsRequest> latestNewsRequestProvider;
        private inject.Provider<PuzzleRequest> puzzleRequestProvider;
        private inject.Provider<requests.RequestCache> requestCacheProvider;
        private inject.Provider<app.auth.SessionManager> sessionManagerProvider;
        private inject.Provider<paywall.UpgradePresenter> upgradePresenterProvider;
        private inject.Provider<repository.PreferencesRepository> preferencesRepositoryProvider;
        private inject.Provider<EventTracker.Factory> eventTrackerFactoryProvider;
        private inject.Provider<menu.RealmMenuStore> realmMenuStoreProvider;
        private inject.Provider<alerts.AlertsManager> alertsManagerProvider;
        private inject.Provider<paywall.RestorePresenter> restorePresenterProvider;
        /**
         * NativeLogin and WebLogin are separate nested types, so they get separate providers even
         * though they share an enclosing class.
         */
        private inject.Provider<LoginRadiusSDK.NativeLogin> nativeLoginProvider;
        private inject.Provider<ScreenTracker> screenTrackerProvider;
        private inject.Provider<avatar.AvatarUploader> avatarUploaderProvider;
        private inject.Provider<LoginRadiusSDK.WebLogin> webLoginProvider;
        private inject.Provider<repository.OnboardingRepository> onboardingRepositoryProvider;
        private inject.Provider<profile.ProfileCache> profileCacheProvider;
        private inject.Provider<paywall.OfferPresenter> offerPresenterProvider;
        private inject.Provider<Moshi> moshiProvider;
        private inject.Provider<paywall.SubscriptionPresenter> subscriptionPresenterProvider;
        private inject.Provider<LoginRadiusApi> loginRadiusApiProvider;
        private inject.Provider<runtime.AppRuntime> appRuntimeProvider;
        private inject.Provider<repository.SubscriptionRepository> subscriptionRepositoryProvider;
        private inject.Provider<AuthenticationAPI> authenticationApiProvider;
        private inject.Provider<paywall.PaywallHandler> paywallHandlerProvider;
        private inject.Provider<device.DeviceConfig> deviceConfigProvider;
        private inject.Provider<user.UserSessionManager> userSessionManagerProvider;
        private inject.Provider<enhanced.EnhancedConfig> enhancedConfigProvider;
        private inject.Provider<app.featureflags.FeatureFlags> featureFlagsProvider;
        private inject.Provider<analytics.AnalyticsConfig> analyticsConfigProvider;
        private inject.Provider<security.SecurityProviderInstaller> securityProviderInstallerProvider;
        private inject.Provider<paywallconfig.PaywallConfig> paywallConfigProvider;
        private inject.Provider<analytics.AnalyticsSession> analyticsSessionProvider;
        private inject.Provider<puzzles.PuzzleStore> puzzleStoreProvider;
        private inject.Provider<auth.AuthManager> authManagerProvider;
        private inject.Provider<MantisApi> mantisApiProvider;
        private inject.Provider<contextual.RealmContextualCache> realmContextualCacheProvider;
        private inject.Provider<consent.ConsentConfig> consentConfigProvider;
        private inject.Provider<local.LocalSettings> localSettingsProvider;
        private inject.Provider<SectionRepository> sectionRepositoryProvider;
        private inject.Provider<paywall.PaywallGate> paywallGateProvider;
        private inject.Provider<premium.PremiumChecker> premiumCheckerProvider;
        private inject.Provider<media.RealmGalleryStore> realmGalleryStoreProvider;
        private inject.Provider<tracking.ScreenViewTracker> screenViewTrackerProvider;
        private inject.Provider<repository.InstagramRepository> instagramRepositoryProvider;
        private inject.Provider<app.data.ArticleRepository> articleRepositoryProvider;
        /**
         * Kept so that every Context lookup in createInstance() goes through
         * app.ContextUtils.provideContext with this module. The Context therefore always comes
         * from the AppModule the Builder received.
         */
        private final app.AppModule appModule;
        private final com.jaltevio.notifications.NotificationsModule notificationsModule;

        private AppComponentImpl(core.CoreModule coreModuleParam, app.AppModule appModuleParam,
                com.jaltevio.notifications.NotificationsConfigModule notificationsConfigModuleParam,
                com.jaltevio.notifications.NotificationsModule notificationsModuleParam) {
            // Of the four modules passed in, only AppModule and NotificationsModule are retained
            // as fields.
            this.appModule = appModuleParam;
            this.notificationsModule = notificationsModuleParam;
        }

        /**
         * A single Provider class serves many bindings, and the integer id selects which binding
         * to build. This avoids needing one generated class per binding. Ids must stay unique and
         * must match the ids used when the provider fields are set up.
         */
        private static final class SwitchingProvider<T> implements inject.Provider<T> {
            /**
             * The owning component. Every case in createInstance() resolves its dependencies
             * through it, either directly or, inside the anonymous factories, via
             * accessAppComponentImpl().
             */
            private final AppComponentImpl appComponentImpl;
            /**
             * Fixed at construction. It must be a case in createInstance(), or get() will throw an
             * AssertionError.
             */
            private final int id;

            /**
             * The id is not checked here. An id with no matching case goes unnoticed until the
             * first get(), which then throws.
             */
            SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
                this.appComponentImpl = appComponentImpl;
                this.id = id;
            }

            @Override
            public T get() {
                // get() keeps no cached result: every call runs createInstance() again. A second
                // get() on the same SwitchingProvider builds a second object unless something
                // wrapping this provider keeps the first one.
                return createInstance();
            }

            /**
             * Static accessor used by the anonymous factories in cases 0 and 71. They reach the
             * component through SwitchingProvider.this, so each factory object keeps its
             * SwitchingProvider, and through it the whole component, reachable for as long as the
             * factory is held.
             */
            private static AppComponentImpl accessAppComponentImpl(SwitchingProvider<?> instance) {
                return instance.appComponentImpl;
            }

            // Creates the binding selected by this provider's id.
            private T createInstance() {
                // Each case builds its object from other bindings, fetched through the owning
                // component's accessors. Because of this, a dependency is created lazily the first
                // time a case asks for it, and cycles across cases would recurse at runtime.
                switch (id) {
                    // Returns a factory rather than a worker. WorkManager supplies the Context and
                    // WorkerParameters for each run, and the graph supplies only the DbCleaner.
                    case 0:
                        // The (T) casts are unchecked and erased at runtime. If an id's object
                        // does not match the type a caller expects, the ClassCastException appears
                        // where the caller uses the result, not at this return.
                        return (T) new WorkerAssistedFactory() {
                            // Each create() returns a new CleanDbWorker, and a new factory object
                            // is also made on every get() of this provider.
                            @Override
                            public CleanDbWorker create(Context context, WorkerParameters parameters) {
                                // The cleaner is looked up on every create() call, not once when
                                // the factory is built. Each worker therefore gets whatever
                                // instance the cleaner's provider currently hands out.
                                return new CleanDbWorker(context, parameters,
                                        (domain.DbCleaner) AppComponentImpl.accessDbCleanerProvider(
                                                AppComponentImpl.SwitchingProvider.accessAppComponentImpl(
                                                        AppComponentImpl.SwitchingProvider.this)).get());
                            }
                        };
                    // Arguments follow the ContentRepository constructor order: cache, time
                    // source, session store, local store. The casts only give the compiler each
                    // provider's result type, and they are evaluated left to right, so the cache
                    // is obtained first.
                    case 1:
                        // ContentRepository depends on a cache, a time source, a session store and
                        // local storage. Each one is resolved through its own provider, so it is
                        // scoped the way that provider is scoped.
                        return (T) new repository.ContentRepository(
                                (cache.ContentCache) AppComponentImpl.accessContentCacheProvider(appComponentImpl).get(),
                                (time.TimeSource) AppComponentImpl.accessTimeSourceProvider(appComponentImpl).get(),
                                (session.SessionStore) AppComponentImpl.accessSessionStoreProvider(appComponentImpl).get(),
                                (local.LocalStore) AppComponentImpl.accessLocalStoreProvider(appComponentImpl).get());
                    // Takes the Database from its provider plus the same TimeSource provider that
                    // case 1 reads.
                    case 2:
                        // The cache shares the Database binding with the Realm-backed stores
                        // below. All of them see the same storage when that binding is scoped.
                        return (T) new cache.DatabaseContentCache(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get(),
                                (time.TimeSource) AppComponentImpl.accessTimeSourceProvider(appComponentImpl).get());
                    // The config is fetched while the factory's argument is evaluated, so it
                    // always exists before DatabaseFactory.provide runs. Any failure while
                    // creating the config stops the Database from being built.
                    case 3:
                        // Building the Database first resolves its config (case 4). Config
                        // creation always runs before the database is opened.
                        return (T) datamodule.DatabaseFactory.provide(
                                (storage.DatabaseConfig) AppComponentImpl.accessDatabaseConfigProvider(appComponentImpl).get());
                    case 4:
                        return (T) datamodule.DatabaseConfigFactory.provide();
                    // Cases 4, 5 and 6 take no dependencies. Their values come straight from
                    // DatabaseConfigFactory, ClockFactory and TimeSourceFactory on each call.
                    case 5:
                        return (T) coremodule.ClockFactory.provide();
                    case 6:
                        return (T) datamodule.TimeSourceFactory.provide();
                    case 7:
                        // The SharedPreferences-backed store needs only the application Context,
                        // taken from AppModule.
                        return (T) new local.SharedPrefsLocalStore(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    // The News API, app config, home config and topic config providers are each
                    // read once for every NewsRepository built here. The String comes last,
                    // matching its position in the constructor.
                    case 8:
                        // The site key is injected as a plain String. Any String binding with the
                        // same qualifier would be substituted here, so it has to be distinguished
                        // by its provider and not by its type.
                        return (T) new repository.NewsRepository(
                                (NewsApi) AppComponentImpl.accessNewsApiProvider(appComponentImpl).get(),
                                (appconfig.AppConfigRepository) AppComponentImpl.accessAppConfigRepositoryProvider(appComponentImpl).get(),
                                (app.config.HomeConfigRepository) AppComponentImpl.accessHomeConfigRepositoryProvider(appComponentImpl).get(),
                                (app.config.TopicConfigRepository) AppComponentImpl.accessTopicConfigRepositoryProvider(appComponentImpl).get(),
                                (String) AppComponentImpl.accessSiteKeyProvider(appComponentImpl).get());
                    // The ApiConfig provider read here is also read by cases 10, 21 and 96, so
                    // those bindings build on the same config source.
                    case 9:
                        // The news API is built on the shared OkHttpClient (case 10), so it
                        // inherits that client's interceptors and its connectivity checks.
                        return (T) NewsApiFactory.provide(
                                (OkHttpClient) AppComponentImpl.accessOkHttpClientProvider(appComponentImpl).get(),
                                (network.ApiConfig) AppComponentImpl.accessApiConfigProvider(appComponentImpl).get());
                    // The Context is looked up from AppModule on each call rather than held here,
                    // so the client factory receives the Context of the AppModule the Builder was
                    // given.
                    case 10:
                        // The HTTP client depends on ApiConfig and the connectivity checker. Every
                        // API built from it (news, LoginRadius, Instagram, Mantis) shares this
                        // configuration.
                        return (T) coremodule.OkHttpClientFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)),
                                (network.ApiConfig) AppComponentImpl.accessApiConfigProvider(appComponentImpl).get(),
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get());
                    // Cases 11 and 12 each turn the AppModule Context into a value through their
                    // factory, with no other dependencies.
                    case 11:
                        return (T) appmodule.BuildConfigFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    case 12:
                        return (T) appmodule.BrandConfigFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    // Cases 13 to 15 give three Realm repositories the same Database provider.
                    // They differ only in the class that is constructed.
                    case 13:
                        return (T) new com.jaltevio.data.news.db.config.RealmAppConfigRepository(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get());
                    case 14:
                        return (T) new app.config.RealmHomeConfigRepository(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get());
                    case 15:
                        return (T) new app.config.RealmTopicConfigRepository(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get());
                    // Derived from the ConnectivityChecker provider, the same one read by cases
                    // 10, 22, 37, 45 and many others.
                    case 16:
                        return (T) datamodule.ConnectivityStatusFactory.provide(
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get());
                    case 17:
                        // The ad config and ad targeting are created inline on every call rather
                        // than through providers, so each AdManager gets fresh instances of both.
                        return (T) ads.AdManagerFactory.provide(ads.AdConfigFactory.provide(), ads.AdTargetingFactory.provide(),
                                (remoteconfig.RemoteConfig) AppComponentImpl.accessRemoteConfigProvider(appComponentImpl).get());
                    // Cases 18 and 19 need only the Context from AppModule.
                    case 18:
                        return (T) authmodule.AuthPreferencesFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    case 19:
                        return (T) new repository.AssetsRepository(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    // Eight arguments. The last one comes from IoDispatcherFactory.provide()
                    // directly rather than through a provider, as also happens in cases 21, 37, 50
                    // and 92.
                    case 20:
                        // This repository reads topics through the request manager and also
                        // through several stores. IO work runs on the dispatcher passed in the
                        // last argument.
                        return (T) new TopicsRepository(
                                (TopicRequestManageable) AppComponentImpl.accessTopicRequestManagerProvider(appComponentImpl).get(),
                                (app.config.TopicConfigRepository) AppComponentImpl.accessTopicConfigRepositoryProvider(appComponentImpl).get(),
                                (appconfig.AppConfigRepository) AppComponentImpl.accessAppConfigRepositoryProvider(appComponentImpl).get(),
                                (menu.MenuStore) AppComponentImpl.accessMenuStoreProvider(appComponentImpl).get(),
                                (sections.SectionStore) AppComponentImpl.accessSectionStoreProvider(appComponentImpl).get(),
                                (preferences.PreferenceReader) AppComponentImpl.accessPreferenceStoreProvider(appComponentImpl).get(),
                                (app.config.HomeConfigRepository) AppComponentImpl.accessHomeConfigRepositoryProvider(appComponentImpl).get(),
                                coremodule.IoDispatcherFactory.provide());
                    // The seven arguments are evaluated left to right. The topic request is
                    // therefore obtained before the latest-news and puzzle requests, and the
                    // dispatcher comes last.
                    case 21:
                        // Combines the three request types with a request cache. A
                        // TopicsRepository built here pulls in news, latest-news and puzzle
                        // requests all at once.
                        return (T) datamodule.TopicRequestManagerFactory.provide(
                                (TopicRequest) AppComponentImpl.accessTopicRequestProvider(appComponentImpl).get(),
                                (LatestNewsRequest) AppComponentImpl.accessLatestNewsRequestProvider(appComponentImpl).get(),
                                (PuzzleRequest) AppComponentImpl.accessPuzzleRequestProvider(appComponentImpl).get(),
                                (requests.RequestCache) AppComponentImpl.accessRequestCacheProvider(appComponentImpl).get(),
                                (appconfig.AppConfigRepository) AppComponentImpl.accessAppConfigRepositoryProvider(appComponentImpl).get(),
                                (network.ApiConfig) AppComponentImpl.accessApiConfigProvider(appComponentImpl).get(),
                                coremodule.IoDispatcherFactory.provide());
                    case 22:
                        // TopicRequest and LatestNewsRequest take the same four dependencies, in
                        // the same order.
                        return (T) new TopicRequest((NewsApi) AppComponentImpl.accessNewsApiProvider(appComponentImpl).get(),
                                (preferences.PreferenceStore) AppComponentImpl.accessPreferenceStoreProvider(appComponentImpl).get(),
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get(),
                                (appconfig.AppConfigRepository) AppComponentImpl.accessAppConfigRepositoryProvider(appComponentImpl).get());
                    // The PreferenceStore is backed by the shared Database provider. Cases 20, 22,
                    // 24, 25 and 49 all read it through accessPreferenceStoreProvider.
                    case 23:
                        return (T) new preferences.PreferenceStore(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get());
                    case 24:
                        return (T) new LatestNewsRequest((NewsApi) AppComponentImpl.accessNewsApiProvider(appComponentImpl).get(),
                                (preferences.PreferenceStore) AppComponentImpl.accessPreferenceStoreProvider(appComponentImpl).get(),
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get(),
                                (appconfig.AppConfigRepository) AppComponentImpl.accessAppConfigRepositoryProvider(appComponentImpl).get());
                    // The puzzle request takes only two of the four inputs used by cases 22 and
                    // 24: the News API and the PreferenceStore.
                    case 25:
                        return (T) new PuzzleRequest((NewsApi) AppComponentImpl.accessNewsApiProvider(appComponentImpl).get(),
                                (preferences.PreferenceStore) AppComponentImpl.accessPreferenceStoreProvider(appComponentImpl).get());
                    // Built from the AppModule Context alone.
                    case 26:
                        return (T) datamodule.SharedPreferencesFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    case 27:
                        // The menu and section stores read the shared Database binding.
                        return (T) new menu.RealmMenuStore(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get());
                    case 28:
                        return (T) new sections.RealmSectionStore(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get());
                    // Cases 29 and 30 also derive their values from the AppModule Context and
                    // nothing else.
                    case 29:
                        return (T) crash.CrashReporterFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    case 30:
                        return (T) appmodule.PackageInfoFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    // Five of the nine inputs come from plain accessors without .get(): the native
                    // and web login helpers, account store, auth tracker and user session. Three
                    // come from providers, and one is the AppModule Context.
                    case 31:
                        // The auth repository takes the same nine inputs as AuthManager (case 43),
                        // in the same order. If one signature changes, the other factory call has
                        // to be updated to keep the two bindings consistent.
                        return (T) authmodule.AuthRepositoryFactory.provide(AppComponentImpl.accessNativeLoginHelper(appComponentImpl),
                                AppComponentImpl.accessWebLoginHelper(appComponentImpl),
                                (LoginUtil) AppComponentImpl.accessLoginUtilProvider(appComponentImpl).get(),
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)),
                                (LoginRadiusApi) AppComponentImpl.accessLoginRadiusApiProvider(appComponentImpl).get(),
                                (DataStore) AppComponentImpl.accessDataStoreProvider(appComponentImpl).get(),
                                AppComponentImpl.accessAccountStore(appComponentImpl),
                                AppComponentImpl.accessAuthTracker(appComponentImpl),
                                AppComponentImpl.accessUserSession(appComponentImpl));
                    // The SDK object is built from the Context only.
                    case 32:
                        return (T) authmodule.LoginRadiusSdkFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    case 33:
                        // The LoginRadius API uses both the shared HTTP client and the shared
                        // Moshi instance.
                        return (T) authmodule.LoginRadiusApiFactory.provide(
                                (OkHttpClient) AppComponentImpl.accessOkHttpClientProvider(appComponentImpl).get(),
                                (Moshi) AppComponentImpl.accessMoshiProvider(appComponentImpl).get());
                    // Moshi has no inputs. The same Moshi provider feeds cases 33, 55 and 60.
                    case 34:
                        return (T) datamodule.MoshiFactory.provide();
                    // Built from the Context only. Cases 31 and 43 read a DataStore through
                    // accessDataStoreProvider and cast it to the raw DataStore type.
                    case 35:
                        return (T) authmodule.DataStoreFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    // DeviceConfig is built from the Context here. Case 37 reads a DeviceConfig
                    // back through accessDeviceConfigProvider.
                    case 36:
                        return (T) new device.DeviceConfig(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    // The default and IO dispatchers come straight from their factories, in that
                    // order, after the connectivity checker and device config.
                    case 37:
                        return (T) new user.UserSessionManager(
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get(),
                                (device.DeviceConfig) AppComponentImpl.accessDeviceConfigProvider(appComponentImpl).get(),
                                coremodule.DefaultDispatcherFactory.provide(),
                                coremodule.IoDispatcherFactory.provide());
                    case 38:
                        // The subscription manager and the purchase repository both depend on the
                        // billing client wrapper. Scoping that wrapper determines whether they
                        // share one billing connection.
                        return (T) billingmodule.SubscriptionManagerFactory.provide(
                                (billing.BillingClientWrapper) AppComponentImpl.accessBillingClientProvider(appComponentImpl).get(),
                                (paywallconfig.PaywallConfig) AppComponentImpl.accessPaywallConfigProvider(appComponentImpl).get(),
                                (entitlements.EntitlementStore) AppComponentImpl.accessEntitlementStoreProvider(appComponentImpl).get(),
                                AppComponentImpl.accessUserSession(appComponentImpl),
                                (analytics.AnalyticsDispatcher) AppComponentImpl.accessAnalyticsDispatcherProvider(appComponentImpl).get());
                    // Besides the Context, the billing client reads analytics config,
                    // connectivity, the entitlement store and feature flags. Case 38 reads the
                    // same EntitlementStore provider.
                    case 39:
                        return (T) billingmodule.BillingClientFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)),
                                (analytics.AnalyticsConfig) AppComponentImpl.accessAnalyticsConfigProvider(appComponentImpl).get(),
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get(),
                                (entitlements.EntitlementStore) AppComponentImpl.accessEntitlementStoreProvider(appComponentImpl).get(),
                                (app.featureflags.FeatureFlags) AppComponentImpl.accessFeatureFlagsProvider(appComponentImpl).get());
                    case 40:
                        return (T) appmodule.ResourcesFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    case 41:
                        // The paywall config reads from AppPreferences, and several billing
                        // factories depend on this config. Building any of those factories
                        // therefore also opens the preferences.
                        return (T) new paywallconfig.PaywallConfig(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)),
                                (analytics.AnalyticsConfig) AppComponentImpl.accessAnalyticsConfigProvider(appComponentImpl).get(),
                                (domain.AppPreferences) AppComponentImpl.accessAppPreferencesProvider(appComponentImpl).get());
                    // Takes the Context and AnalyticsConfig, the same pair that also opens the
                    // argument lists of cases 39 and 41.
                    case 42:
                        return (T) billingmodule.EntitlementStoreFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)),
                                (analytics.AnalyticsConfig) AppComponentImpl.accessAnalyticsConfigProvider(appComponentImpl).get());
                    // Cases 31 and 43 call the same accessors, so each object receives whatever
                    // those accessors return at the moment it is built.
                    case 43:
                        // The same dependency list is used as in case 31.
                        return (T) new auth.AuthManager(AppComponentImpl.accessNativeLoginHelper(appComponentImpl),
                                AppComponentImpl.accessWebLoginHelper(appComponentImpl),
                                (LoginUtil) AppComponentImpl.accessLoginUtilProvider(appComponentImpl).get(),
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)),
                                (LoginRadiusApi) AppComponentImpl.accessLoginRadiusApiProvider(appComponentImpl).get(),
                                (DataStore) AppComponentImpl.accessDataStoreProvider(appComponentImpl).get(),
                                AppComponentImpl.accessAccountStore(appComponentImpl),
                                AppComponentImpl.accessAuthTracker(appComponentImpl),
                                AppComponentImpl.accessUserSession(appComponentImpl));
                    // Cases 44, 48, 64 and 73 have no dependencies at all, so each get() just
                    // calls its factory.
                    case 44:
                        return (T) images.ImageLoaderFactory.provide();
                    // The purchase repository takes the billing client, paywall config, analytics
                    // dispatcher and connectivity checker. Cases 38, 45, 65 and 91 all read the
                    // same billing client provider.
                    case 45:
                        return (T) billingmodule.PurchaseRepositoryFactory.provide(
                                (billing.BillingClientWrapper) AppComponentImpl.accessBillingClientProvider(appComponentImpl).get(),
                                (paywallconfig.PaywallConfig) AppComponentImpl.accessPaywallConfigProvider(appComponentImpl).get(),
                                (analytics.AnalyticsDispatcher) AppComponentImpl.accessAnalyticsDispatcherProvider(appComponentImpl).get(),
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get());
                    // Cases 46 and 77 each derive an availability value from the Context alone.
                    case 46:
                        return (T) services.HmsAvailabilityFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    // ConsentManager takes only the ConsentConfig provider's result.
                    case 47:
                        return (T) consentmodule.ConsentManagerFactory.provide(
                                (consent.ConsentConfig) AppComponentImpl.accessConsentConfigProvider(appComponentImpl).get());
                    case 48:
                        return (T) consentmodule.ConsentConfigFactory.provide();
                    // Six inputs. The request manager is obtained first, so a failure while
                    // building it stops the repository before any of the stores are touched.
                    case 49:
                        // The article repository reads through the request manager but falls back
                        // on local stores: articles, galleries and Instagram posts.
                        return (T) new app.data.ArticleRepository(
                                (ArticleRequestManager) AppComponentImpl.accessArticleRequestManagerProvider(appComponentImpl).get(),
                                (articles.ArticleStore) AppComponentImpl.accessArticleStoreProvider(appComponentImpl).get(),
                                (preferences.PreferenceReader) AppComponentImpl.accessPreferenceStoreProvider(appComponentImpl).get(),
                                (media.GalleryStore) AppComponentImpl.accessGalleryStoreProvider(appComponentImpl).get(),
                                (repository.InstagramRepository) AppComponentImpl.accessInstagramRepositoryProvider(appComponentImpl).get(),
                                (app.featureflags.FeatureFlags) AppComponentImpl.accessFeatureFlagsProvider(appComponentImpl).get());
                    // Here the IO dispatcher sits between the request and the app config, unlike
                    // cases 20 and 21, where it comes last.
                    case 50:
                        return (T) datamodule.ArticleRequestManagerFactory.provide(
                                (ArticleRequest) AppComponentImpl.accessArticleRequestProvider(appComponentImpl).get(),
                                coremodule.IoDispatcherFactory.provide(),
                                (appconfig.AppConfigRepository) AppComponentImpl.accessAppConfigRepositoryProvider(appComponentImpl).get());
                    case 51:
                        // The article request writes to or reads from the same ArticleStore that
                        // the repository and the bookmarks factory use.
                        return (T) new ArticleRequest((NewsApi) AppComponentImpl.accessNewsApiProvider(appComponentImpl).get(),
                                (articles.ArticleStore) AppComponentImpl.accessArticleStoreProvider(appComponentImpl).get(),
                                (app.featureflags.FeatureFlags) AppComponentImpl.accessFeatureFlagsProvider(appComponentImpl).get(),
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get(),
                                (appconfig.AppConfigRepository) AppComponentImpl.accessAppConfigRepositoryProvider(appComponentImpl).get());
                    // The Realm article store takes the Database plus feature flags, while the
                    // gallery store in case 53 takes only the Database.
                    case 52:
                        return (T) new articles.RealmArticleStore(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get(),
                                (app.featureflags.FeatureFlags) AppComponentImpl.accessFeatureFlagsProvider(appComponentImpl).get());
                    case 53:
                        return (T) new media.RealmGalleryStore(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get());
                    case 54:
                        // The Instagram repository is built from its API, a connectivity check and
                        // a Database-backed post store (case 56).
                        return (T) new repository.InstagramRepository(
                                (InstagramApi) AppComponentImpl.accessInstagramApiProvider(appComponentImpl).get(),
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get(),
                                (media.InstagramPostStore) AppComponentImpl.accessInstagramPostStoreProvider(appComponentImpl).get());
                    // Built on the OkHttpClient and Moshi providers, like case 33.
                    case 55:
                        return (T) datamodule.InstagramApiFactory.provide(
                                (OkHttpClient) AppComponentImpl.accessOkHttpClientProvider(appComponentImpl).get(),
                                (Moshi) AppComponentImpl.accessMoshiProvider(appComponentImpl).get());
                    case 56:
                        return (T) new media.InstagramPostStore(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get());
                    // Five inputs, ending with the News API. The menu store, both config
                    // repositories and the section store come from the same providers that case 20
                    // reads.
                    case 57:
                        return (T) new repository.MenuRepository(
                                (menu.MenuStore) AppComponentImpl.accessMenuStoreProvider(appComponentImpl).get(),
                                (appconfig.AppConfigRepository) AppComponentImpl.accessAppConfigRepositoryProvider(appComponentImpl).get(),
                                (app.config.TopicConfigRepository) AppComponentImpl.accessTopicConfigRepositoryProvider(appComponentImpl).get(),
                                (sections.SectionStore) AppComponentImpl.accessSectionStoreProvider(appComponentImpl).get(),
                                (NewsApi) AppComponentImpl.accessNewsApiProvider(appComponentImpl).get());
                    case 58:
                        return (T) datamodule.AppVersionFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    // The comments repository wraps the comments API from its provider.
                    // CommentsApiFactory in case 60 takes only Moshi.
                    case 59:
                        return (T) commentsmodule.CommentsRepositoryFactory.provide(
                                (VfCommentsApiV4) AppComponentImpl.accessCommentsApiProvider(appComponentImpl).get());
                    case 60:
                        return (T) commentsmodule.CommentsApiFactory.provide(
                                (Moshi) AppComponentImpl.accessMoshiProvider(appComponentImpl).get());
                    case 61:
                        return (T) appmodule.AppNameFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    // The formatter takes the Clock provider, not the TimeSource provider used by
                    // cases 1 and 2.
                    case 62:
                        return (T) formatting.RelativeTimeFormatterFactory.provide(
                                (time.Clock) AppComponentImpl.accessClockProvider(appComponentImpl).get());
                    // SettingsRepository, like ArticleSwipeCounter in case 79, takes only the
                    // AppPreferences provider's result.
                    case 63:
                        return (T) new repository.SettingsRepository(
                                (domain.AppPreferences) AppComponentImpl.accessAppPreferencesProvider(appComponentImpl).get());
                    case 64:
                        return (T) billingmodule.SkuListFactory.provide();
                    case 65:
                        return (T) billingmodule.PurchaseVerifierFactory.provide(
                                (billing.BillingClientWrapper) AppComponentImpl.accessBillingClientProvider(appComponentImpl).get());
                    case 66:
                        // The launch counter gets its preferences from an accessor, not from a
                        // provider.
                        return (T) new launches.LaunchCounter(AppComponentImpl.accessLaunchPreferences(appComponentImpl));
                    // The token store comes from an accessor, and the Context follows it.
                    case 67:
                        return (T) push.PushRegistrarFactory.provide(AppComponentImpl.accessPushTokenStore(appComponentImpl),
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    case 68:
                        // The paywall and subscription presenters share the paywall repository
                        // accessor, the config, analytics and the counter. Only the paywall
                        // presenter also takes the user session.
                        return (T) new paywall.PaywallPresenter(AppComponentImpl.accessPaywallRepository(appComponentImpl),
                                (paywallconfig.PaywallConfig) AppComponentImpl.accessPaywallConfigProvider(appComponentImpl).get(),
                                (analytics.AnalyticsDispatcher) AppComponentImpl.accessAnalyticsDispatcherProvider(appComponentImpl).get(),
                                AppComponentImpl.accessUserSession(appComponentImpl),
                                (paywallstate.PaywallCounter) AppComponentImpl.accessPaywallCounterProvider(appComponentImpl).get());
                    // The controller receives only a navigator from its provider.
                    case 69:
                        return (T) new onboarding.OnboardingController(
                                (onboarding.OnboardingNavigator) AppComponentImpl.accessOnboardingNavigatorProvider(appComponentImpl).get());
                    // Combines the steps from an accessor with PaywallSettings, the same provider
                    // that case 72 reads.
                    case 70:
                        return (T) new onboarding.OnboardingStepProvider(AppComponentImpl.accessOnboardingSteps(appComponentImpl),
                                (paywallstate.PaywallSettings) AppComponentImpl.accessPaywallSettingsProvider(appComponentImpl).get());
                    case 71:
                        // As in case 0, this returns a factory. The caller supplies the state
                        // handle and the page, and analytics and preferences are resolved again on
                        // each create() call.
                        return (T) new onboarding.OnboardingStepFactory() {
                            // Each create() returns a new OnboardingStep, with arguments in the
                            // order state handle, page, analytics, preferences.
                            @Override
                            public onboarding.OnboardingStep create(lifecycle.StateHandle stateHandle,
                                    onboarding.OnboardingPage page) {
                                return new onboarding.OnboardingStep(stateHandle, page,
                                        AppComponentImpl.accessOnboardingAnalytics(
                                                AppComponentImpl.SwitchingProvider.accessAppComponentImpl(
                                                        AppComponentImpl.SwitchingProvider.this)),
                                        AppComponentImpl.accessOnboardingPreferences(
                                                AppComponentImpl.SwitchingProvider.accessAppComponentImpl(
                                                        AppComponentImpl.SwitchingProvider.this)));
                            }
                        };
                    case 72:
                        return (T) new launches.LaunchTracker(
                                (paywallstate.PaywallSettings) AppComponentImpl.accessPaywallSettingsProvider(appComponentImpl).get());
                    case 73:
                        return (T) formatting.NumberFormatterFactory.provide();
                    case 74:
                        // The preferences repository mixes a key-value store with config, session
                        // and feature flags. Building it also brings the SessionManager binding
                        // into the graph.
                        return (T) new repository.PreferencesRepository(
                                (local.KeyValueStore) AppComponentImpl.accessKeyValueStoreProvider(appComponentImpl).get(),
                                (appconfig.AppConfigRepository) AppComponentImpl.accessAppConfigRepositoryProvider(appComponentImpl).get(),
                                AppComponentImpl.accessUserSession(appComponentImpl),
                                (app.featureflags.FeatureFlags) AppComponentImpl.accessFeatureFlagsProvider(appComponentImpl).get(),
                                (app.auth.SessionManager) AppComponentImpl.accessSessionManagerProvider(appComponentImpl).get());
                    // This key-value store is built from the Context only. Case 74 reads a
                    // KeyValueStore through its provider.
                    case 75:
                        return (T) new local.SharedPrefsKeyValueStore(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    case 76:
                        // The image cache needs the news API and a device id source, as well as
                        // the Context.
                        return (T) datamodule.ImageCacheFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)),
                                (NewsApi) AppComponentImpl.accessNewsApiProvider(appComponentImpl).get(),
                                (identity.DeviceIdSource) AppComponentImpl.accessDeviceIdSourceProvider(appComponentImpl).get());
                    case 77:
                        return (T) services.GmsAvailabilityFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    // The URL builder takes the Context and the connectivity checker.
                    case 78:
                        return (T) formatting.ImageUrlBuilderFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)),
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get());
                    case 79:
                        return (T) new ArticleSwipeCounter(
                                (domain.AppPreferences) AppComponentImpl.accessAppPreferencesProvider(appComponentImpl).get());
                    // Cases 80, 81 and 87 each derive one value through the same
                    // accessAccountStore accessor.
                    case 80:
                        return (T) authmodule.UserIdFactory.provide(AppComponentImpl.accessAccountStore(appComponentImpl));
                    case 81:
                        return (T) authmodule.UserEmailFactory.provide(AppComponentImpl.accessAccountStore(appComponentImpl));
                    case 82:
                        // The account repository pulls in nine dependencies, among them the API
                        // environment, so creating it initialises all of them.
                        return (T) new repository.AccountRepository(AppComponentImpl.accessProfileStore(appComponentImpl),
                                AppComponentImpl.accessProfileApi(appComponentImpl),
                                (profile.ProfileCache) AppComponentImpl.accessProfileCacheProvider(appComponentImpl).get(),
                                AppComponentImpl.accessUserSession(appComponentImpl),
                                (app.featureflags.FeatureFlags) AppComponentImpl.accessFeatureFlagsProvider(appComponentImpl).get(),
                                (avatar.AvatarUploader) AppComponentImpl.accessAvatarUploaderProvider(appComponentImpl).get(),
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get(),
                                (domain.AppPreferences) AppComponentImpl.accessAppPreferencesProvider(appComponentImpl).get(),
                                (network.ApiEnvironment) AppComponentImpl.accessApiEnvironmentProvider(appComponentImpl).get());
                    case 83:
                        // The notification channels are built from notification settings and
                        // config accessors, the Context, user notification preferences and remote
                        // config.
                        return (T) com.jaltevio.notifications.NotificationChannelsFactory.provide(
                                AppComponentImpl.accessNotificationsSettings(appComponentImpl),
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)),
                                AppComponentImpl.accessNotificationsConfig(appComponentImpl),
                                (domain.NotificationPreferences) AppComponentImpl.accessNotificationPreferencesProvider(appComponentImpl).get(),
                                (remoteconfig.RemoteConfig) AppComponentImpl.accessRemoteConfigProvider(appComponentImpl).get());
                    case 84:
                        return (T) new paywall.SubscriptionPresenter(AppComponentImpl.accessPaywallRepository(appComponentImpl),
                                (paywallconfig.PaywallConfig) AppComponentImpl.accessPaywallConfigProvider(appComponentImpl).get(),
                                (analytics.AnalyticsDispatcher) AppComponentImpl.accessAnalyticsDispatcherProvider(appComponentImpl).get(),
                                (paywallstate.PaywallCounter) AppComponentImpl.accessPaywallCounterProvider(appComponentImpl).get());
                    case 85:
                        return (T) runtime.AppRuntimeFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    case 86:
                        // The login manager depends on AuthManager (case 43), so getting this
                        // binding also builds the whole auth stack.
                        return (T) authmodule.LoginManagerFactory.provide(
                                (AuthenticationAPI) AppComponentImpl.accessAuthenticationApiProvider(appComponentImpl).get(),
                                (LoginRadiusApi) AppComponentImpl.accessLoginRadiusApiProvider(appComponentImpl).get(),
                                AppComponentImpl.accessAccountStore(appComponentImpl),
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)),
                                (auth.AuthManager) AppComponentImpl.accessAuthManagerProvider(appComponentImpl).get(),
                                AppComponentImpl.accessAuthTracker(appComponentImpl));
                    case 87:
                        return (T) authmodule.AccessTokenFactory.provide(AppComponentImpl.accessAccountStore(appComponentImpl));
                    // The repository reads an EnhancedConfigSource from its provider, while case
                    // 89 separately builds EnhancedConfig from the Context.
                    case 88:
                        return (T) new enhancedrepository.EnhancedConfigRepository(
                                (enhanced.EnhancedConfigSource) AppComponentImpl.accessEnhancedConfigSourceProvider(appComponentImpl).get());
                    case 89:
                        return (T) new enhanced.EnhancedConfig(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    case 90:
                        return (T) new security.SecurityProviderInstaller(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    // Uses the billing client and paywall config, the same first two inputs as
                    // cases 38 and 45.
                    case 91:
                        return (T) billingmodule.RestorePurchasesFactory.provide(
                                (billing.BillingClientWrapper) AppComponentImpl.accessBillingClientProvider(appComponentImpl).get(),
                                (paywallconfig.PaywallConfig) AppComponentImpl.accessPaywallConfigProvider(appComponentImpl).get());
                    case 92:
                        // The bookmarks repository combines the Realm article store, read history,
                        // a separate Room bookmarks database (case 94) and a syncer. IO runs on
                        // the IO dispatcher.
                        return (T) BookmarksRepositoryFactory.provide(
                                (articles.ArticleStore) AppComponentImpl.accessArticleStoreProvider(appComponentImpl).get(),
                                (history.ReadHistoryStore) AppComponentImpl.accessReadHistoryStoreProvider(appComponentImpl).get(),
                                (BookmarksDatabase) AppComponentImpl.accessBookmarksDatabaseProvider(appComponentImpl).get(),
                                (domain.BookmarkSyncer) AppComponentImpl.accessBookmarkSyncerProvider(appComponentImpl).get(),
                                (app.featureflags.FeatureFlags) AppComponentImpl.accessFeatureFlagsProvider(appComponentImpl).get(),
                                coremodule.IoDispatcherFactory.provide());
                    // Like the other Realm stores, read history takes only the Database provider.
                    case 93:
                        return (T) new history.RealmReadHistoryStore(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get());
                    case 94:
                        return (T) BookmarksDatabaseFactory.provide(
                                app.ContextUtils.provideContext(AppComponentImpl.accessAppModule(appComponentImpl)));
                    case 95:
                        // The Mantis key is injected as a String, in the same way as the site key
                        // in case 8.
                        return (T) new repository.MantisRepository(
                                (MantisApi) AppComponentImpl.accessMantisApiProvider(appComponentImpl).get(),
                                (contextual.ContextualCache) AppComponentImpl.accessContextualCacheProvider(appComponentImpl).get(),
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get(),
                                (domain.AppPreferences) AppComponentImpl.accessAppPreferencesProvider(appComponentImpl).get(),
                                (String) AppComponentImpl.accessMantisKeyProvider(appComponentImpl).get());
                    // Built from the OkHttpClient and ApiConfig providers, the same pair that case
                    // 9 uses.
                    case 96:
                        return (T) datamodule.MantisApiFactory.provide(
                                (OkHttpClient) AppComponentImpl.accessOkHttpClientProvider(appComponentImpl).get(),
                                (network.ApiConfig) AppComponentImpl.accessApiConfigProvider(appComponentImpl).get());
                    case 97:
                        return (T) new contextual.RealmContextualCache(
                                (storage.Database) AppComponentImpl.accessDatabaseProvider(appComponentImpl).get());
                    case 98:
                        return (T) datamodule.MantisKeyFactory.provide();
                    case 99:
                        // The section repository reads pages from the page store and checks both
                        // the user session and the SessionManager.
                        return (T) new SectionRepository(
                                (local.PageStore) AppComponentImpl.accessPageStoreProvider(appComponentImpl).get(),
                                (appconfig.AppConfigRepository) AppComponentImpl.accessAppConfigRepositoryProvider(appComponentImpl).get(),
                                AppComponentImpl.accessUserSession(appComponentImpl),
                                (connectivity.ConnectivityChecker) AppComponentImpl.accessConnectivityCheckerProvider(appComponentImpl).get(),
                                (app.auth.SessionManager) AppComponentImpl.accessSessionManagerProvider(appComponentImpl).get());
                    // Reached only when an id has no case. It means a provider was set up with an
                    // id that is out of range, and it fails immediately instead of returning null.
                    default:
                        // Ids 0 to 99 each have a case with no gaps. An id of 100 or -1 lands here
                        // and throws an AssertionError whose message is that number, for example
                        // 100.
                        throw new AssertionError(id);
                }
            }
        }
    }
}
