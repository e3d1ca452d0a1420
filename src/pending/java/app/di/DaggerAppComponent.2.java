/*
 * Wires an application-wide object graph and the builders for its child scopes.
 * AppComponentBuilder2 collects four modules, creates three of them by default and requires the
 * al.a_2 module, then constructs AppComponentImpl. That constructor keeps the AppModule and the
 * context module and runs four initialize methods that fill the provider fields, each with a
 * SwitchingProvider built on this same component and an integer, passed through dl.a_2.a or
 * dl.e_2.a. ActivityComponentBuilder2 turns the app component plus a zk.g_2 module into a retained
 * ActivityComponentImpl, and ActivityComponentBuilder combines the app component, that retained
 * component and an Activity into an ActivityInjector. The inject and factory helpers read provider
 * fields when they are called, so they rely on construction having finished.
 */
package app.di;

import analytics3.ArticleAnalyticsView;
import analytics3.TopicActionsListener;

import android.app.Activity;
import android.app.Application;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.work.ListenableWorker;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.loginradius.androidsdk.api.AuthenticationAPI;
import com.loginradius.androidsdk.helper.LoginRadiusSDK;
import com.solrodor.news.MirrorApp;
import com.solrodor.news.initializer.AdIdHelperInitializer;
import com.solrodor.news.initializer.MediaInitializer;
import com.solrodor.news.initializer.RemoteConfigInitializer;
import com.solrodor.news.initializer.ShortcutsInitializer;
import com.solrodor.news.initializer.SubscriptionInitializer;
import com.solrodor.news.initializer.UrbanAirshipInitializer;
import com.solrodor.news.initializer.UserIdInitializer;
import com.evlarex.database.JaltevioNewsDatabase;
import com.jaltevio.article.ui.wrapper.ArticleSwipeCounter;
import com.jaltevio.auth.data.api.LoginRadiusApi;
import com.jaltevio.comments.data.remote.VfCommentsApiV4;
import com.jaltevio.data.news.remote.InstagramApi;
import com.jaltevio.data.news.remote.MantisApi;
import com.jaltevio.data.news.remote.request.ArticleRequest;
import com.jaltevio.data.news.remote.request.ArticleRequestManager;
import com.jaltevio.data.news.room.BookmarksDatabase;
import com.jaltevio.notifications.NotificationsConfigModule;
import com.jaltevio.notifications.NotificationsModule;
import java.util.Map;
import tags.TagRepositoryImpl;

/**
 * Holds the builders and the implementation for the application-level component. Each nested type
 * keeps its parent as a field so child components resolve bindings through the same parent
 * instance.
 */
public final class DaggerAppComponent {

  /**
   * Collects the modules for the app component. It returns itself from each setter so calls can be
   * chained before build2().
   */
  public static final class AppComponentBuilder2 {
    /**
     * Nothing in this builder assigns this field before build2(), so build2() always finds it null
     * on the first call and creates a new modules.AppModule, which AppComponentImpl later keeps
     * for keyValueStore().
     */
    private modules.AppModule appModule;

    /**
     * This module is passed to the app component as its context module, and the helper methods
     * read the context from it. It is the only module with no default in build2(), so it must be
     * supplied through appModule(...).
     */
    private al.a_2 appModule2;

    /**
     * Defaulted in build2() in the same way. AppComponentImpl receives it only as an argument to
     * the four initialize methods and does not store it in a field.
     */
    private NotificationsModule notificationsModule;

    /**
     * The field is named for a service module but holds a NotificationsConfigModule. It is the
     * last constructor argument of AppComponentImpl, so keep that position when editing build2().
     */
    private NotificationsConfigModule notificationsServiceModule;

    /**
     * The constructor is private, so only code inside DaggerAppComponent can create this builder.
     */
    private AppComponentBuilder2() {
    }

    /**
     * The incoming module is stored after passing through the same call used for the activity, so
     * it is handled like the other required inputs.
     */
    public AppComponentBuilder2 appModule(al.a_2 module) {
      // The value returned by dl.c_2.b is stored, not the argument itself. A second call replaces
      // the module set by the first.
      this.appModule2 = dl.c_2.b(module);
      return this;
    }

    /**
     * The three modules with no-argument constructors are created here when unset, so callers only
     * need to supply appModule2. The order of the arguments passed to AppComponentImpl must match
     * its constructor, because several of them share types.
     */
    public AppComponent build2() {
      // build2() writes the default back into the field, so calling build2() twice on one builder
      // reuses the AppModule created by the first call rather than making a second one.
      if (appModule == null) {
        this.appModule = new modules.AppModule();
      }
      // This check sits between the defaulted modules and has no fallback. Only appModule2 is left
      // to the caller.
      dl.c_2.a(appModule2, al.a_2.class);
      // Same pattern as appModule. The default stays in the builder, so later build2() calls share
      // this NotificationsModule instance.
      if (notificationsModule == null) {
        this.notificationsModule = new NotificationsModule();
      }
      if (notificationsServiceModule == null) {
        this.notificationsServiceModule = new NotificationsConfigModule();
      }
      // Every call constructs a new AppComponentImpl. For example, two build2() calls on one
      // builder give two graphs with separate provider fields that share only the builder's four
      // module objects.
      return new AppComponentImpl(appModule, appModule2, notificationsModule, notificationsServiceModule);
    }
  }

  /**
   * Builds the per-activity component. It keeps both the app component and the retained component
   * so the new component can reach bindings from either scope.
   */
  private static final class ActivityComponentBuilder implements xk.a_2 {
    /**
     * Handed unchanged to every ActivityInjector this builder creates, so all of them resolve
     * app-scoped bindings through one AppComponentImpl.
     */
    private final AppComponentImpl appComponent;

    /**
     * Despite its name, this holds the retained ActivityComponentImpl. It becomes the second
     * argument of ActivityInjector.
     */
    private final ActivityComponentImpl fragmentComponent;

    /**
     * Null until a(...) runs. build() passes it to dl.c_2.a with Activity.class before it is used.
     */
    private Activity activity;

    /**
     * Both parent components are fixed here. Only the activity differs from one builder to the
     * next.
     */
    private ActivityComponentBuilder(AppComponentImpl appComponent,
        ActivityComponentImpl fragmentComponent) {
      this.appComponent = appComponent;
      this.fragmentComponent = fragmentComponent;
    }

    @Override
    public ActivityComponentBuilder a(Activity instance) {
      // The activity is the only per-call input. It is stored here and checked again in build(),
      // so a builder whose activity was never set is not meant to produce a component.
      this.activity = dl.c_2.b(instance);
      // Returning the builder lets a(activity).build() be written as one chain.
      return this;
    }

    @Override
    public ActivityComponent build() {
      dl.c_2.a(activity, Activity.class);
      // Arguments go in the order app component, retained component, activity. Calling build()
      // twice on one builder yields two separate components for the same activity.
      return new ActivityInjector(appComponent, fragmentComponent, activity);
    }
  }

  /**
   * Builds the retained component. A module instance must be supplied through a(...) before
   * build() is called, because build() has no default for it.
   */
  private static final class ActivityComponentBuilder2 implements xk.b_2 {
    private final AppComponentImpl appComponent;

    /**
     * Null until a(...) stores a module. build() has no default for it and passes it to dl.c_2.a
     * with zk.g_2.class first.
     */
    private zk.g_2 fragmentModule;

    private ActivityComponentBuilder2(AppComponentImpl appComponent) {
      // The app component is the only parent of the retained component. No activity is involved at
      // this level.
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponent build() {
      dl.c_2.a(fragmentModule, zk.g_2.class);
      // Each call creates a new retained component tied to this builder's appComponent and its
      // current module.
      return new ActivityComponentImpl(appComponent, fragmentModule);
    }

    @Override
    public ActivityComponentBuilder2 a(zk.g_2 module) {
      // The result of dl.c_2.b is stored, and a later call replaces it. Returning this lets
      // a(module).build() chain.
      this.fragmentModule = dl.c_2.b(module);
      return this;
    }
  }

  /**
   * Owns every application-scoped provider. appComponentImpl points at this so each
   * SwitchingProvider is created against the same component instance.
   */
  private static final class AppComponentImpl extends AppComponent {
    /**
     * Field initializers run before the constructor body, so this alias is already set when
     * initialize() passes it to each SwitchingProvider during construction.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * The context for the factory methods below is read from this module on every call. Replacing
     * it changes the context seen by the deep-link builder, the key-value store and the resource
     * provider.
     */
    private final al.a_2 contextModule;

    /**
     * Kept after construction because keyValueStore() passes it on. The two notifications modules
     * are not stored.
     */
    private final modules.AppModule appModule;

    /**
     * Filled in initialize with number 57. Like every provider field, it stays null until its
     * initialize method has run.
     */
    private dl.d_2<app.news.AuthorRepository> authorRepositoryProvider;

    private dl.d_2<JaltevioNewsDatabase> jaltevioNewsDatabaseProvider;

    private dl.d_2<network.NetworkChecker> networkCheckerProvider;

    /**
     * Not assigned on a line of its own. The nested assignment for number 109 in initialize3 sets
     * it to the unwrapped SwitchingProvider.
     */
    private dl.d_2<repository.SubscriptionRepository> subscriptionRepositoryProvider;

    private dl.d_2<VfCommentsApiV4> vfCommentsApiV4Provider;

    private dl.d_2<images.ImageCache> imageCacheProvider;

    private dl.d_2<device.DeviceConfig> deviceConfigProvider;

    private dl.d_2<app.news.AppDomainChecker> appDomainCheckerProvider;

    /**
     * Declared among the early fields but assigned in initialize3 with number 113, so declaration
     * order does not tell which initialize method fills a field.
     */
    private dl.d_2<analytics.MantisService> mantisServiceProvider;

    private dl.d_2<lifecycle.AppLifecycle> appLifecycleProvider;

    private dl.d_2<Application.ActivityLifecycleCallbacks> activityLifecycleCallbacksProvider;

    private dl.d_2<analytics3.AnalyticsRepository> analyticsRepositoryProvider;

    private dl.d_2<feed.FeedRepository> feedRepositoryProvider;

    private dl.d_2<downloads.DownloadManagerFactory> downloadManagerFactoryProvider;

    private dl.d_2<mediaplayer.PlaybackController> playbackControllerProvider;

    private dl.d_2<tracking.OfflineCache> offlineCacheProvider;

    private dl.d_2<tracking.EventTracker> eventTrackerProvider;

    private dl.d_2<tracking.DeviceInfoProvider> deviceInfoProviderProvider;

    private dl.d_2<downloads.ConsentGate> consentGateProvider;

    private dl.d_2<cache.CacheManager> cacheManagerProvider;

    private dl.d_2<media.AudioPlayerFactory> audioPlayerFactoryProvider;

    private dl.d_2<app.cache.ContentCache.CacheFactory> contentCacheFactoryProvider;

    private dl.d_2<magazine.MagazineStoreSource> magazineStoreSourceProvider;

    private dl.d_2<app.article2.DateHelper> dateHelperProvider;

    private dl.d_2<utils.TimeHelper> timeHelperProvider;

    private dl.d_2<repository.NotificationRepository> notificationRepositoryProvider;

    private dl.d_2<app.taboola.TaboolaClassicUnitLoader> taboolaClassicUnitLoaderProvider;

    /**
     * Assigned in initialize4 with number 130 and wrapped with dl.e_2 there.
     */
    private dl.d_2<media.MediaSessionStore> mediaSessionStoreProvider;

    private dl.d_2<settings.SettingsRepository> settingsRepositoryProvider;

    private dl.d_2<ArticleSwipeCounter> articleSwipeCounterProvider;

    private dl.d_2<TopicActionsListener.Factory> topicActionsListenerFactoryProvider;

    private dl.d_2<TagRepositoryImpl> contentProvider;

    private dl.d_2<LoginRadiusSDK.NativeLogin> nativeLoginProvider;

    private dl.d_2<ArticleAnalyticsView> articleAnalyticsViewProvider;

    private dl.d_2<remoteconfig.RemoteConfigRepository> remoteConfigRepositoryProvider;

    private dl.d_2<LoginRadiusSDK.WebLogin> webLoginProvider;

    private dl.d_2<repository.WelveRixRepository> welveRixRepositoryProvider;

    private dl.d_2<push.PushTokenRepository> pushTokenRepositoryProvider;

    private dl.d_2<app.news.InFeedPlacementController> inFeedPlacementControllerProvider;

    private dl.d_2<media.MediaAnalytics> mediaAnalyticsProvider;

    private dl.d_2<LoginRadiusApi> loginRadiusApiProvider;

    private dl.d_2<paywall.PaywallSource> paywallSourceProvider;

    private dl.d_2<AuthenticationAPI> authenticationApiProvider;

    private dl.d_2<app.auth.AccountService> accountServiceProvider;

    private dl.d_2<targeting.TargetingSource> targetingSourceProvider;

    private dl.d_2<account.UserIdRepository> userIdRepositoryProvider;

    private dl.d_2<ads.AdsManagerSource> adsManagerSourceProvider;

    private dl.d_2<consent.GdprConsentSource> gdprConsentSourceProvider;

    private dl.d_2<analytics3.TopicFollowListener> topicFollowListenerProvider;

    private dl.d_2<bidding.BiddingSource> biddingSourceProvider;

    private dl.d_2<BookmarksDatabase> bookmarksDatabaseProvider;

    private dl.d_2<auth.SessionManager> sessionManagerProvider;

    private dl.d_2<MantisApi> mantisApiProvider;

    private dl.d_2<db.DatabaseManager> databaseManagerProvider;

    /**
     * This provider yields a plain String. Any other String binding added to this component would
     * need its own field so the two are not confused.
     */
    private dl.d_2<String> baseUrlProvider;

    /**
     * Filled in initialize2 with number 95, after databaseManagerProvider and baseUrlProvider on
     * earlier lines of that method.
     */
    private dl.d_2<repository.LocalArticleSource> localArticleSourceProvider;

    private dl.d_2<magazine.MagazineProvider> magazineProviderProvider;

    private dl.d_2<ArticleRequest> articleRequestProvider;

    private dl.d_2<ArticleRequestManager> articleRequestManagerProvider;

    private dl.d_2<community.CommentRepository> commentRepositoryProvider;

    private dl.d_2<InstagramApi> instagramApiProvider;

    private dl.d_2<community.ProfileRepository> profileRepositoryProvider;

    private dl.d_2<session.SessionTracker> sessionTrackerProvider;

    private dl.d_2<app.news.VideoUrlConfig> videoUrlConfigProvider;

    private dl.d_2<app.news.ArticleAccessor> articleAccessorProvider;

    /**
     * Only the AppModule and the context module outlive the constructor. The notifications modules
     * are used only as initialize arguments.
     */
    private AppComponentImpl(modules.AppModule appModuleParam, al.a_2 contextModuleParam,
        NotificationsModule notificationsModuleParam,
        NotificationsConfigModule notificationsServiceModuleParam) {
      this.appModule = appModuleParam;
      this.contextModule = contextModuleParam;
      // All four calls run inside the constructor. No code outside can hold this component before
      // they have finished.
      initialize(appModuleParam, contextModuleParam, notificationsModuleParam, notificationsServiceModuleParam);
      initialize2(appModuleParam, contextModuleParam, notificationsModuleParam, notificationsServiceModuleParam);
      initialize3(appModuleParam, contextModuleParam, notificationsModuleParam, notificationsServiceModuleParam);
      initialize4(appModuleParam, contextModuleParam, notificationsModuleParam, notificationsServiceModuleParam);
    }

    /**
     * The initialize methods split one long run of provider assignments across four methods, and
     * they must all run before any provider field is read. Each SwitchingProvider gets an integer
     * that selects what it produces, and the integers do not follow field order. For example,
     * articleRequestProvider takes 51 while articleRequestManagerProvider, on the next line, takes
     * 50. The number belongs to the binding and not to the position of the line, so reordering
     * lines is harmless as long as each field keeps its number.
     */
    private void initialize(modules.AppModule appModuleParam, al.a_2 contextModuleParam,
        NotificationsModule notificationsModuleParam,
        NotificationsConfigModule notificationsServiceModuleParam) {
      // Number 51 picks what this provider produces. The SwitchingProvider is passed through
      // dl.a_2.a, and the returned value is what the field keeps.
      articleRequestProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 51));
      articleRequestManagerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 50));
      commentRepositoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 53));
      instagramApiProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 55));
      profileRepositoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 56));
      videoUrlConfigProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 54));
      // Number 49 is the lowest number in this method, which covers 49 to 75 except 74. That
      // number is assigned in initialize2 to notificationRepositoryProvider.
      articleAccessorProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 49));
      authorRepositoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 57));
      // This line and a few others wrap with dl.e_2 instead of dl.a_2. Keep each field's wrapper
      // as it stands when editing, because the two calls are not interchangeable as far as this
      // code shows.
      networkCheckerProvider = dl.e_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 58));
      vfCommentsApiV4Provider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 60));
      imageCacheProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 59));
      // Second dl.e_2 line in this method. The others are networkCheckerProvider (58),
      // appLifecycleProvider (62) and offlineCacheProvider (71).
      deviceConfigProvider = dl.e_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 61));
      appDomainCheckerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 63));
      appLifecycleProvider = dl.e_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 62));
      activityLifecycleCallbacksProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 64));
      analyticsRepositoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 65));
      downloadManagerFactoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 66));
      playbackControllerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 67));
      offlineCacheProvider = dl.e_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 71));
      eventTrackerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 70));
      deviceInfoProviderProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 69));
      consentGateProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 72));
      // Number 68 sits between 67 and 69 in value but comes after 72 in line order, another case
      // where numbering ignores position.
      audioPlayerFactoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 68));
      contentCacheFactoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 73));
      magazineStoreSourceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 75));
    }

    /**
     * This method continues the assignments from initialize. It uses the same four parameters,
     * which are not read in its body; only the fields of this instance are used.
     */
    private void initialize2(modules.AppModule appModuleParam, al.a_2 contextModuleParam,
        NotificationsModule notificationsModuleParam,
        NotificationsConfigModule notificationsServiceModuleParam) {
      // This method covers numbers 74 to 100 except 99, which initialize3 assigns to
      // articleFileCacheProvider.
      dateHelperProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 77));
      timeHelperProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 76));
      notificationRepositoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 74));
      taboolaClassicUnitLoaderProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 78));
      articleSwipeCounterProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 79));
      nativeLoginProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 80));
      webLoginProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 81));
      // The only dl.e_2 wrapper in this method. Number 83 comes before 82 in line order.
      pushTokenRepositoryProvider = dl.e_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 83));
      inFeedPlacementControllerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 82));
      mediaAnalyticsProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 84));
      paywallSourceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 85));
      authenticationApiProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 87));
      accountServiceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 86));
      targetingSourceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 89));
      adsManagerSourceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 88));
      gdprConsentSourceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 90));
      topicFollowListenerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 91));
      biddingSourceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 93));
      bookmarksDatabaseProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 94));
      sessionManagerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 92));
      mantisApiProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 96));
      databaseManagerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 97));
      // The String binding takes number 98. Its value comes from the SwitchingProvider, not from
      // any module or constant in this class.
      baseUrlProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 98));
      localArticleSourceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 95));
      // Number 100 is the highest in this method, yet 99 follows in initialize3, so method
      // boundaries do not split the numbers into clean ranges.
      magazineProviderProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 100));
    }

    /**
     * This method continues the assignments with numbers from 99 to 123. The number 99 appears
     * here even though initialize2 ends at 100, which shows again that numbering and method
     * boundaries are independent.
     */
    private void initialize3(modules.AppModule appModuleParam, al.a_2 contextModuleParam,
        NotificationsModule notificationsModuleParam,
        NotificationsConfigModule notificationsServiceModuleParam) {
      // Number 99 fills the gap left by initialize2. No number appears twice across the four
      // initialize methods.
      articleFileCacheProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 99));
      bookmarkSyncProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 101));
      // One of two dl.e_2 wrappers in this method. The other is tokenRepositoryProvider with 112.
      downloadQueueProvider = dl.e_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 103));
      audioPlayerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 102));
      articleMetadataStoreProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 105));
      fontLoaderProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 106));
      // Declared among the early fields but filled here with number 104, between 106 and 108 in
      // line order.
      sessionTrackerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 104));
      loginApiProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 108));
      appConfigProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 107));
      jaltevioNewsDatabaseProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 110));
      // The same SwitchingProvider is stored unwrapped in subscriptionRepositoryProvider and
      // wrapped in subscriptionSourceProvider. Reads through subscriptionRepositoryProvider
      // therefore skip the wrapper and may not share an instance with reads through
      // subscriptionSourceProvider.
      subscriptionSourceProvider = dl.a_2.a(subscriptionRepositoryProvider = new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 109));
      tokenRepositoryProvider = dl.e_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 112));
      dataStoreRepositoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 111));
      // mantisServiceProvider is declared far above but filled here. A new field can sit anywhere
      // as long as some initialize method assigns it before use.
      mantisServiceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 113));
      topicsRepositoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 115));
      loginServiceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 114));
      meterAccessorProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 116));
      permissionHandlerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 117));
      newsServiceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 118));
      podcastHomeProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 121));
      mediaPlayerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 120));
      featuredArticlesRepositoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 122));
      audioRepositoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 123));
      // Number 119 closes this method, although 120 to 123 were already assigned on the lines
      // above.
      welveRixAccessorProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 119));
    }

    /**
     * This is the last block of assignments, covering numbers 124 to 139.
     */
    private void initialize4(modules.AppModule appModuleParam, al.a_2 contextModuleParam,
        NotificationsModule notificationsModuleParam,
        NotificationsConfigModule notificationsServiceModuleParam) {
      // This method uses dl.e_2 three times, for numbers 125, 128 and 130. Every other line uses
      // dl.a_2.
      notificationActivatorProvider = dl.e_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 125));
      magazineRepositoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 124));
      savedArticlesListFactoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 126));
      contentRepositoryProvider = dl.e_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 128));
      appFeatureControllerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 127));
      mediaSessionStoreProvider = dl.e_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 130));
      topicActionsListenerFactoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 129));
      articleAnalyticsViewProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 131));
      welveRixRepositoryProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 132));
      linkHandlerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 133));
      pushReceiverProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 135));
      featureFlagsProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 136));
      interestSourceProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 134));
      articleRouterProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 137));
      syncCoordinatorProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 138));
      // Number 139 is the highest number used in the four initialize methods.
      teamWorkerProvider = dl.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponentImpl, 139));
    }

    /**
     * Each inject method sets fields on an instance that already exists and returns that same
     * instance, which is why the return value may be ignored. The providers are read at the moment
     * of the call, so these methods must not run before the initialize methods.
     */
    @CanIgnoreReturnValue
    private AdIdHelperInitializer injectAdIdHelper(AdIdHelperInitializer instance) {
      // sessionProvider is read at the moment of injection. The clock comes from a static
      // clock.Clock.get() call and not from a field of this component.
      injection.AdIdHelperInjector.setSession(instance, sessionProvider.get());
      injection.AdIdHelperInjector.setClock(instance, clock.Clock.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MediaInitializer injectMedia(MediaInitializer instance) {
      // Only one member is injected. articleRepository is read through get() when this method
      // runs.
      injection.MediaInjector.setArticleRepository(instance, articleRepository.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private MirrorApp injectMirrorApp(MirrorApp instance) {
      // The android injector is set before the worker factory. Both are read from this component
      // at call time, so the injected application shares its singletons.
      MirrorApp_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // The worker factory is whatever javascriptInterfaceProvider.get() returns at this call. The
      // setter name and provider name differ, so match them by this line and not by name.
      MirrorApp_MembersInjector.injectWorkerFactory(instance, javascriptInterfaceProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private RemoteConfigInitializer injectRemoteConfig(RemoteConfigInitializer instance) {
      // setFeatureFlags receives the value from remoteConfigRepositoryProvider. As elsewhere, the
      // pairing is set by this line and not by matching names.
      injection.RemoteConfigInjector.setFeatureFlags(instance, remoteConfigRepositoryProvider.get());
      injection.RemoteConfigInjector.setClock(instance, clock.Clock.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private ShortcutsInitializer injectShortcuts(ShortcutsInitializer instance) {
      injection.ShortcutsInjector.setBookmarkRepository(instance, bookmarkRepositoryProvider.get());
      // contentProvider holds a TagRepositoryImpl, so the content set here is a tag repository
      // instance.
      injection.ShortcutsInjector.setContent(instance, contentProvider.get());
      injection.ShortcutsInjector.setClock(instance, clock.Clock.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private SubscriptionInitializer injectSubscription(SubscriptionInitializer instance) {
      // subscriptionManagerProvider is also read by subscriptionStatusChecker(), so both see
      // whatever it yields at their own call times.
      injection.SubscriptionInjector.setSubscriptionManager(instance, subscriptionManagerProvider.get());
      injection.SubscriptionInjector.setSubscriptionStore(instance, subscriptionStoreProvider.get());
      injection.SubscriptionInjector.setClock(instance, clock.Clock.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private UrbanAirshipInitializer injectUrbanAirship(UrbanAirshipInitializer instance) {
      // The notification helper comes from a factory method and not from a provider field, so a
      // fresh helper is built for each injected initializer.
      injection.UrbanAirshipInjector.setNotificationHelper(instance, notificationHelper());
      return instance;
    }

    @CanIgnoreReturnValue
    private UserIdInitializer injectUserId(UserIdInitializer instance) {
      // Three setters run in order: repository, clock, analytics tracker. Each value is read at
      // the moment of its own call.
      injection.UserIdInjector.setUserIdRepository(instance, userIdRepositoryProvider.get());
      injection.UserIdInjector.setClock(instance, clock.Clock.get());
      injection.UserIdInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
      return instance;
    }

    // Worker factories keyed by the worker's class name.
    private Map<String, en.a_2<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactoryMap() {
      // A new map is built on every call. The factory provider itself is shared, so the factory it
      // returns stays the same across calls.
      return ImmutableMap.of("com.jaltevio.data.news.workmanager.CleanDbWorker", cleanDbWorkerFactoryProvider);
    }

    /**
     * This is built fresh on each call from the context module's context. Callers get a separate
     * builder and can configure it without affecting others.
     */
    private NavDeepLinkBuilder navDeepLinkBuilder() {
      // Nothing is cached. Each call reapplies al.b_2.a to contextModule and asks the factory for
      // a new builder.
      return navigation.DeepLinkBuilderFactory.provideDeepLinkBuilder(al.b_2.a(contextModule));
    }

    /**
     * This is created anew on every call and is not cached. Two callers get separate trackers,
     * even though they share the consent gate from consentGateProvider.
     */
    private media.PlayerStateTracker playerStateTracker() {
      // playerConfig() is a method call, so the config is also computed per tracker. Only the
      // consent gate comes from a stored provider.
      return new media.PlayerStateTracker(playerConfig(), consentGateProvider.get());
    }

    /**
     * This delegates to the app module, so replacing appModule in the builder changes which store
     * is produced.
     */
    private storage.KeyValueStore keyValueStore() {
      // Both arguments come from the modules kept by the constructor. Two calls mean two calls to
      // provideKeyValueStore with the same appModule and the same context expression.
      return modules.KeyValueStoreFactory.provideKeyValueStore(appModule, al.b_2.a(contextModule));
    }

    /**
     * The account state source is derived from the current login service on each call. It follows
     * whatever loginServiceProvider yields at that moment.
     */
    private account.AccountStateSource accountStateSource() {
      // No source is kept in a field. If loginServiceProvider yields a different object later, a
      // later call builds its source over that object.
      return login.AccountStateSourceFactory.provideAccountStateSource(loginServiceProvider.get());
    }

    private ui.ResourceProvider resourceProvider() {
      // Like navDeepLinkBuilder() and keyValueStore(), this reaches the context through
      // al.b_2.a(contextModule) on every call and stores nothing.
      return resources.ResourceProviderFactory.provideResourceProvider(al.b_2.a(contextModule));
    }

    /**
     * The three dependencies are read from their providers on every call, so each checker is a new
     * object built over the current billing, entitlement and subscription-manager instances.
     */
    private subscription.SubscriptionStatusChecker subscriptionStatusChecker() {
      // Arguments go in the order billing, entitlement, subscription manager. All three get()
      // calls happen each time a checker is built.
      return new subscription.SubscriptionStatusChecker(billingProvider.get(), entitlementProvider.get(), subscriptionManagerProvider.get());
    }
  }
}
