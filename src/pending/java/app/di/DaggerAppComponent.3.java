/*
 * Wires the application-wide dependency graph and the builders for its narrower scopes.
 * DaggerAppComponent.builder() yields a Builder whose build() fills in default AppModule and
 * notifications modules, demands an ApplicationContextModule, and constructs SingletonCImpl. The
 * SingletonCImpl constructor stores the modules and then runs six provider-initializer steps in a
 * fixed order. After that, accessor methods answer by reading provider fields or by calling
 * provider factories directly, and inject methods forward to matching inject helpers. Child
 * builders for service, fragment and view scopes carry references to every enclosing component.
 * They refuse to build until their Android object (Service, Fragment or View) has been supplied.
 */
package app.di;

import ads.AdPolicy;
import analytics2.MeteredPaywallAnalytics;
import analytics2.PremiumAnalytics;
import android.app.Application;
import android.app.Service;
import android.view.View;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import assets.AssetRepository;
import auth.SessionManager;
import app.auth.UserInfoCache;
import bookmarks.BookmarkStore;
import cache.CacheStore;
import com.google.common.collect.ImmutableSet;
import com.solrodor.news.MirrorApp;
import com.solrodor.news.initializer.AdIdHelperInitializer;
import com.solrodor.news.initializer.MediaInitializer;
import com.solrodor.news.initializer.RemoteConfigInitializer;
import com.solrodor.news.initializer.ShortcutsInitializer;
import com.solrodor.news.initializer.SubscriptionInitializer;
import com.solrodor.news.initializer.UrbanAirshipInitializer;
import com.solrodor.news.initializer.UserIdInitializer;
import com.jaltevio.data.news.remote.InstagramApi;
import com.jaltevio.data.news.remote.NewsApi;
import com.jaltevio.data.news.remote.request.ArticleRequest;
import com.jaltevio.data.news.remote.request.ArticleRequestManager;
import com.jaltevio.media.texttospeech.TextToSpeechApi;
import com.jaltevio.notifications.NotificationsConfigModule;
import com.jaltevio.notifications.NotificationsModule;
import comments.CommentRepository;
import comments.ProfileRepository;
import config.FlavorConfig;
import config.PreferencesAccess;
import consent.ConsentManager;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import app.di.FragmentComponentBuilder;
import app.di.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import data.ArticleCache;
import data.ArticleRepositoryImpl;
import data.AuthorRepositoryImpl;
import data.ContentRepository;
import data.SavedArticlesStore;
import data.SettingsRepositoryImpl;
import data.TopicRepositoryImpl;
import data.UserSessionStore;
import database.Database;
import database.DatabaseConfig;
import deeplink.DeepLinkResolver;
import device.DeviceConfig;
import dispatchers.IoDispatcherFactory;
import dispatchers.MainDispatcherFactory;
import domain.ArticleRepository;
import app.news.AuthorRepository;
import app.saved.articles.SavedArticlesRepository;
import domain.SettingsRepository;
import app.data.TopicRepository;
import engagement.ArticleEngagementTracker;
import fonts.FontSizeStore;
import imageconfig.ImageRatioResolverFactory;
import images.ImageRatioResolver;
import java.util.Set;
import lifecycle.AppLifecycle;
import media.MediaProvider;
import modules.AppModule;
import notificationdata.NotificationRepository;

import okhttp3.OkHttpClient;

import onboarding.OnboardingState;
import paywall.PaywallController;
import paywall.PaywallManager;
import prefs.AppPreferences;
import providers.AppPreferencesFactory;
import providers.UserInfoCacheFactory;
import remoteconfig.RemoteConfigSource;
import search.SearchRepository;
import settings.SettingsStore;
import speech.SpeechPlayer;
import startup.StartupTracker;
import subscription.SubscriptionStore;
import analytics3.ArticleInfo;
import analytics3.TopicActionsListener;
import tracking.AnalyticsTracker;
import users.UserRepository;
import video.VideoRepository;

/**
 * Root of the application-scoped component graph. Only the nested Builder can start it, and every
 * narrower component builder here hands down references to the SingletonCImpl it came from.
 */
public final class DaggerAppComponent {

    /**
     * Returns a fresh Builder on every call, with all four module fields null. Nothing is shared
     * between builders, so two separate builder() chains produce two independent graphs with their
     * own module instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects module instances before the graph exists. Only ApplicationContextModule has a
     * setter, so AppModule and the two notifications modules are always default-constructed in
     * build().
     */
    public static final class Builder {
        /**
         * No setter exists for this field or the two notifications fields below, so they stay null
         * until build() assigns default-constructed instances.
         */
        private AppModule appModule;
        /**
         * The only module a caller can and must supply. build() rejects the builder while this
         * field is still null.
         */
        private ApplicationContextModule applicationContextModule;
        private NotificationsModule notificationsModule;
        private NotificationsConfigModule notificationsConfigModule;

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            // A null module fails here at the call site instead of later inside build().
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            // Returning this allows chaining. A second call simply replaces the module stored by
            // the first one.
            return this;
        }

        /**
         * Each call creates a new SingletonCImpl with its own providers. Callers that need one
         * shared graph must call it once and keep the result.
         */
        public SingletonC build() {
            // The defaults are written back into the builder's own fields. Calling build() twice
            // on one Builder therefore creates two SingletonCImpl graphs that share the same
            // AppModule and notifications module instances, while each graph still gets its own
            // provider fields.
            if (appModule == null) {
                appModule = new AppModule();
            }
            // Checked after AppModule is defaulted. Failing here means
            // applicationContextModule(...) was never called, and it cannot be defaulted because
            // it carries the application context.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // Both notifications modules are defaulted only after the context check has passed. A
            // builder without a context module therefore throws before either of these objects is
            // created. On the first build() these branches always run, because nothing else
            // assigns the fields.
            if (notificationsModule == null) {
                notificationsModule = new NotificationsModule();
            }
            if (notificationsConfigModule == null) {
                notificationsConfigModule = new NotificationsConfigModule();
            }
            // The argument order must match the SingletonCImpl constructor, which takes the
            // notifications modules in the order notifications then config.
            return new SingletonCImpl(appModule, applicationContextModule, notificationsModule, notificationsConfigModule);
        }

        /**
         * Private so the component can only be obtained through the owning factory path, never
         * built with a half-filled state from outside.
         */
        private Builder() {}
    }

    /**
     * Creates a service-scoped child that shares the singleton graph. One builder yields one child
     * per service instance.
     */
    private static final class ServiceCBuilder implements ServiceComponentBuilder {
        /**
         * Null until service(...) succeeds. Calling service(...) again before build() overwrites
         * the earlier Service, and only the last one reaches the child.
         */
        private Service service;
        private final SingletonCImpl singletonCImpl;

        /**
         * Every call returns a new ServiceCImpl. Calling build() twice on one builder gives two
         * children that hold the same Service and the same parent graph.
         */
        @Override
        public ServiceC build() {
            // build() before service(...) throws, because a service-scoped child is never created
            // without its Service.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        /**
         * Holds the parent only. Each serviceComponentBuilder() call returns a fresh builder, so
         * the Service set on one builder never leaks to another.
         */
        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }
    }

    /**
     * View-scoped child nested under a fragment. It keeps every ancestor so bindings from any
     * enclosing scope stay reachable.
     */
    private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
        /**
         * Null until view(...) is called. The four parent fields are final and fixed by the
         * constructor, so this is the only field that changes after creation.
         */
        private View view;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;
        private final FragmentCImpl fragmentCImpl;

        @Override
        public ViewWithFragmentC build() {
            // build() is rejected until view(...) has supplied a non-null View.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        /**
         * Parents are stored as given, with no null checks. build() passes them on to
         * ViewWithFragmentCImpl in the same order: singleton, retained, activity, fragment,
         * followed by the View.
         */
        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }
    }

    /**
     * Fragment-scoped child under an activity. It carries the singleton, retained and activity
     * parents in that order.
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder {
        /**
         * Null until fragment(...) is called, and build() fails while it is still null. A later
         * fragment(...) call replaces the earlier Fragment.
         */
        private Fragment fragment;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;

        @Override
        public FragmentC build() {
            // build() is rejected until fragment(...) has supplied a non-null Fragment.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        /**
         * Stores the three enclosing components unchecked. The builder itself adds only the
         * Fragment, and build() hands all four to FragmentCImpl.
         */
        private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Application-scoped graph. Provider fields are left unassigned by field initialisers and are
     * filled only by the constructor's initializer chain, so none may be read before the
     * constructor finishes.
     */
    private static final class SingletonCImpl extends SingletonC {
        /**
         * Each field is typed by what its get() yields, not by how it is scoped. Whether repeated
         * get() calls return one shared object or new ones depends on what the initializer steps
         * assign to the field.
         */
        private Provider<TopicRepositoryImpl> topicRepositoryImplProvider;
        private Provider<ConsentManager> consentManagerProvider;
        private Provider<DeviceConfig> deviceConfigProvider;
        private Provider<AppLifecycle> appLifecycleProvider;
        private Provider<Application.ActivityLifecycleCallbacks> activityLifecycleCallbacksProvider;
        /**
         * Typed only as String, and objectProvider below only as Object. Within this class these
         * two bindings are told apart only by their field names, never by their types.
         */
        private Provider<String> stringProvider;
        private Provider<ArticleRepositoryImpl> articleRepositoryImplProvider;
        private Provider<SearchRepository> searchRepositoryProvider;
        private Provider<SubscriptionStore> subscriptionStoreProvider;
        private Provider<ArticleEngagementTracker> articleEngagementTrackerProvider;
        private Provider<UserRepository> userRepositoryProvider;
        private Provider<OnboardingState> onboardingStateProvider;
        private Provider<SettingsRepositoryImpl> settingsRepositoryImplProvider;
        private Provider<TopicActionsListener> topicActionsListenerProvider;
        private Provider<FontSizeStore> fontSizeStoreProvider;
        private Provider<FlavorConfig> flavorConfigProvider;
        private Provider<NotificationRepository> notificationRepositoryProvider;
        private Provider<SavedArticlesStore> savedArticlesStoreProvider;
        private Provider<DataStore<Preferences>> preferencesDataStoreProvider;
        private Provider<MeteredPaywallAnalytics> meteredPaywallAnalyticsProvider;
        private Provider<DatabaseConfig> databaseConfigProvider;
        private Provider<Database> databaseProvider;
        private Provider<SessionManager> sessionManagerProvider;
        private Provider<ArticleInfo> articleInfoProvider;
        private Provider<DeepLinkResolver> deepLinkResolverProvider;
        private Provider<AssetRepository> assetRepositoryProvider;
        private Provider<MediaProvider> mediaProviderProvider;
        private Provider<BookmarkStore> bookmarkStoreProvider;
        private Provider<ArticleCache> articleCacheProvider;
        private Provider<Object> objectProvider;
        private Provider<StartupTracker> startupTrackerProvider;
        private Provider<PreferencesAccess> preferencesAccessProvider;
        private Provider<AnalyticsTracker> analyticsTrackerProvider;
        private Provider<AdPolicy> adPolicyProvider;
        private Provider<UserSessionStore> userSessionStoreProvider;
        private Provider<OkHttpClient> okHttpClientProvider;
        private Provider<VideoRepository> videoRepositoryProvider;
        private Provider<PremiumAnalytics> premiumAnalyticsProvider;
        private Provider<ArticleRequest> articleRequestProvider;
        private Provider<PaywallManager> paywallManagerProvider;
        private Provider<ArticleRequestManager> articleRequestManagerProvider;
        private Provider<PaywallController.Factory> paywallControllerFactoryProvider;
        private Provider<CommentRepository> commentRepositoryProvider;
        private Provider<CacheStore> cacheStoreProvider;
        private Provider<InstagramApi> instagramApiProvider;
        private Provider<RemoteConfigSource> remoteConfigSourceProvider;
        private Provider<NewsApi> newsApiProvider;
        private Provider<ProfileRepository> profileRepositoryProvider;
        private Provider<SettingsStore> settingsStoreProvider;
        private Provider<ContentRepository> contentRepositoryProvider;
        private Provider<TextToSpeechApi> textToSpeechApiProvider;
        private Provider<AuthorRepositoryImpl> authorRepositoryImplProvider;
        private Provider<SavedArticlesRepository> savedArticlesRepositoryProvider;
        /**
         * Self-reference handed to child builders and switching providers, so they all reach this
         * exact instance rather than a copy.
         */
        private final SingletonCImpl singletonCImpl = this;
        /**
         * Final and set once in the constructor. The context module is read again on every
         * userInfoCache(), appPreferences() and imageRatioResolver() call.
         */
        private final ApplicationContextModule applicationContextModule;
        private final NotificationsConfigModule notificationsConfigModule;
        private final NotificationsModule notificationsModule;
        private final AppModule appModule;

        /**
         * Unscoped: each call builds a new SpeechPlayer, though its two dependencies come from the
         * shared providers.
         */
        private SpeechPlayer speechPlayer() {
            // Both provider fields must already have been assigned by the constructor's
            // initializer chain. If either were still null when this runs, the call would throw a
            // NullPointerException.
            return new SpeechPlayer(textToSpeechApiProvider.get(), preferencesAccessProvider.get());
        }

        private UserInfoCache userInfoCache() {
            // No provider is cached here, so every call asks the factory again with the
            // application context. Any reuse depends on the factory.
            return UserInfoCacheFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private AppPreferences appPreferences() {
            // Same pattern as userInfoCache(): the factory is called on every request and the
            // result is not held in a field.
            return AppPreferencesFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Each inject overload is chosen by the compile-time type of its argument and forwards to
         * the matching inject helper. A MirrorApp held in a supertype reference would therefore
         * not select this overload.
         */
        @Override
        public void inject(MirrorApp app) {
            injectMirrorApp(app);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // Creates a new ServiceCBuilder on each call, seeded with this graph. The Service is
            // supplied later on that builder, so separate calls never share one.
            return new ServiceCBuilder(singletonCImpl);
        }

        @Override
        public void inject(UserIdInitializer initializer) {
            injectUserIdInitializer(initializer);
        }

        @Override
        public ArticleRepository articleRepository() {
            // The ArticleRepositoryImpl from the provider is returned under the ArticleRepository
            // type. topicRepository(), settingsRepository() and authorRepository() follow the same
            // pattern of exposing an implementation through its interface.
            return articleRepositoryImplProvider.get();
        }

        @Override
        public void inject(MediaInitializer initializer) {
            injectMediaInitializer(initializer);
        }

        @Override
        public void inject(ShortcutsInitializer initializer) {
            injectShortcutsInitializer(initializer);
        }

        @Override
        public uq.l0_2 ioDispatcher() {
            // No provider field backs the dispatcher, so each call goes straight to
            // IoDispatcherFactory.provide() and any reuse of the result is up to that factory.
            // mainDispatcher() below works the same way through MainDispatcherFactory.
            return IoDispatcherFactory.provide();
        }

        @Override
        public AppLifecycle appLifecycle() {
            return appLifecycleProvider.get();
        }

        /**
         * Named invoke but returns the StartupTracker from its provider. The name is kept so it
         * matches the interface it overrides.
         */
        @Override
        public StartupTracker invoke() {
            return startupTrackerProvider.get();
        }

        @Override
        public uq.l0_2 mainDispatcher() {
            return MainDispatcherFactory.provide();
        }

        @Override
        public TopicRepository topicRepository() {
            return topicRepositoryImplProvider.get();
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // Always an empty immutable set, so no Boolean flag is contributed by this graph.
            // Consumers must treat the empty case as the default.
            return ImmutableSet.of();
        }

        @Override
        public AnalyticsTracker analyticsTracker() {
            return analyticsTrackerProvider.get();
        }

        @Override
        public SessionManager sessionManager() {
            return sessionManagerProvider.get();
        }

        @Override
        public AdPolicy adPolicy() {
            return adPolicyProvider.get();
        }

        @Override
        public SettingsRepository settingsRepository() {
            return settingsRepositoryImplProvider.get();
        }

        @Override
        public void inject(RemoteConfigInitializer initializer) {
            injectRemoteConfigInitializer(initializer);
        }

        @Override
        public void inject(AdIdHelperInitializer initializer) {
            injectAdIdHelperInitializer(initializer);
        }

        @Override
        public ConsentManager consentManager() {
            return consentManagerProvider.get();
        }

        @Override
        public AuthorRepository authorRepository() {
            return authorRepositoryImplProvider.get();
        }

        @Override
        public ImageRatioResolver imageRatioResolver() {
            // Built fresh on each call. Only the preferences and device-config dependencies come
            // through the shared providers.
            return ImageRatioResolverFactory.provide(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), preferencesAccessProvider.get(), deviceConfigProvider.get());
        }

        @Override
        public PreferencesAccess preferencesAccess() {
            // imageRatioResolver() reads the same provider. Whatever sharing this provider gives
            // therefore applies to both accessors.
            return preferencesAccessProvider.get();
        }

        @Override
        public void inject(UrbanAirshipInitializer initializer) {
            injectUrbanAirshipInitializer(initializer);
        }

        @Override
        public void inject(SubscriptionInitializer initializer) {
            injectSubscriptionInitializer(initializer);
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call starts a new activity-retained child bound to this same singleton graph.
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        private SingletonCImpl(AppModule appModuleParam, ApplicationContextModule applicationContextModuleParam,
                NotificationsModule notificationsModuleParam, NotificationsConfigModule notificationsConfigModuleParam) {
            // Modules are stored before any provider is wired, because the wiring steps below may
            // read these fields.
            applicationContextModule = applicationContextModuleParam;
            notificationsConfigModule = notificationsConfigModuleParam;
            notificationsModule = notificationsModuleParam;
            appModule = appModuleParam;
            // Provider wiring is split across several initializer methods.
            initializeProvidersPartOne(appModuleParam, applicationContextModuleParam, notificationsModuleParam, notificationsConfigModuleParam);
            // The six initializer steps run in this fixed order. A step that builds a provider
            // from a field assigned in another step needs that field set first, or it would read
            // null.
            initializeProvidersPartTwo(appModuleParam, applicationContextModuleParam, notificationsModuleParam, notificationsConfigModuleParam);
            initializeProvidersPartThree(appModuleParam, applicationContextModuleParam, notificationsModuleParam, notificationsConfigModuleParam);
            initializeProvidersPartFour(appModuleParam, applicationContextModuleParam, notificationsModuleParam, notificationsConfigModuleParam);
            initializeProvidersPartFive(appModuleParam, applicationContextModuleParam, notificationsModuleParam, notificationsConfigModuleParam);
            initializeProvidersPartSix(appModuleParam, applicationContextModuleParam, notificationsModuleParam, notificationsConfigModuleParam);
        }

        /**
         * Provider keyed by an integer id plus the owning graph, so one class can stand for many
         * bindings. Each id must map to exactly one binding, and ids must not be reused across
         * bindings.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * The graph that resolution goes through. Holding it lets one SwitchingProvider reach
             * any of the graph's provider fields by its id.
             */
            private final SingletonCImpl singletonCImpl;
            /**
             * Chosen once at construction and never changed, so a given SwitchingProvider always
             * stands for the same binding.
             */
            private final int id;

            /**
             * Holds the graph, not the dependency itself, so resolution is deferred until get() is
             * called, after construction has completed.
             */
            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }
        }
    }
}
