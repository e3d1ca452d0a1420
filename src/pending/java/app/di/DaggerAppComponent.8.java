/*
 * Wires the application's object graph: a builder assembles the top-level component from its
 * modules, nested component classes tie each narrower scope (service, view inside a fragment, view
 * model) back to its parent components, and one id-switched provider builds every
 * view-model-scoped object. Construction reads outward: SwitchingProvider.get() pulls app-wide
 * dependencies from AppComponentImpl, navigation events from the activity-retained component, and
 * scoped pieces such as the SavedStateHandle from the view-model component. Objects in the
 * view-model scope request one another through the component's provider accessors, so building an
 * ArticleViewModel asks for an ArticleController, and building an ArticleController asks for an
 * EditRepository, an ArticleFeed and ArticleItems. The app builder needs an application context
 * module before build(), and a service component builder needs a Service before build().
 */
package app.di;

import android.app.Service;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import com.jaltevio.auth.ui.base.AuthViewModel;
import com.jaltevio.domain.model.ArticleUi;
import com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel;
import com.jaltevio.mynews.ui.latestnews.LatestNewsViewModel;
import com.jaltevio.topic.ui.page.TopicViewModel;
import app.di.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import domain.ArticleListMapper;
import domain.MenuItems;
import domain.NavigationTabs;
import domain.VideoPlayerController;
import uq.p0_2;

/**
 * Holds the builder and the nested component implementations; nothing here is instantiated except
 * through the Builder and the component classes it creates.
 */
public final class DaggerAppComponent {

  /**
   * Collects module instances for the top-level component. Every module except the application
   * context module has a default, so a caller normally sets only that one and then calls build().
   */
  public static final class Builder {
    /**
     * Null until build() fills it with a default instance.
     */
    private modules.AppModule appModule;
    /**
     * The one module with no default; it supplies the application Context that several
     * view-model-scoped bindings below read through
     * ApplicationContextModule_ProvideContextFactory.
     */
    private ApplicationContextModule applicationContextModule;
    private com.jaltevio.notifications.NotificationsModule notificationsModule;
    private com.jaltevio.notifications.NotificationsConfigModule notificationsConfigModule;

    /**
     * Dagger's checkNotNull throws NullPointerException on a null module, so a null can never be
     * stored here and surface later inside build(). Returns this so calls can be chained.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fills defaults, then validates, then constructs. Example: with only the context module set,
     * build() creates a fresh AppModule, NotificationsModule and NotificationsConfigModule and
     * passes all four modules to AppComponentImpl in that order. Calling build() twice on one
     * builder reuses the module objects already stored by the first call.
     */
    public AppComponent build() {
      // A module already present is kept, so a preset instance takes priority over the default.
      if (appModule == null) {
        appModule = new modules.AppModule();
      }
      // Dagger's checkBuilderRequirement throws IllegalStateException when the module is still
      // null, so applicationContextModule(...) has to be called before build().
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (notificationsModule == null) {
        notificationsModule = new com.jaltevio.notifications.NotificationsModule();
      }
      if (notificationsConfigModule == null) {
        notificationsConfigModule = new com.jaltevio.notifications.NotificationsConfigModule();
      }
      // The argument order must match the AppComponentImpl constructor exactly; the four modules
      // differ in type, so a swap would not compile.
      return new AppComponentImpl(appModule, applicationContextModule, notificationsModule, notificationsConfigModule);
    }

    /**
     * Private so that a Builder can only be created from inside DaggerAppComponent.
     */
    private Builder() {
    }
  }

  /**
   * Component for a view hosted inside a fragment. It stores its four ancestor components, app
   * down to fragment, so that anything resolved at this level can reach bindings from every
   * enclosing scope.
   */
  private static final class ViewWithFragmentComponentImpl extends AppViewWithFragmentComponent {
    private final ViewWithFragmentComponentImpl viewWithFragmentComponentImpl = this;
    private final AppComponentImpl appComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private final ActivityComponentImpl activityComponent;
    private final FragmentComponentImpl fragmentComponent;

    /**
     * The ancestors are taken as already-built instances; this constructor only stores them and
     * does no construction of its own.
     */
    private ViewWithFragmentComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent,
        FragmentComponentImpl fragmentComponent, View view) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;
    }
  }

  /**
   * Builds one service-scoped component per Service instance. A Service has to be set before
   * build(); the app component is fixed when the builder is created.
   */
  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private Service service;
    private final AppComponentImpl appComponent;

    /**
     * Throws IllegalStateException from checkBuilderRequirement when service(...) was never
     * called, so a component is never created without its Service.
     */
    @Override
    public AppServiceComponent build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponent, service);
    }

    /**
     * Rejects null with NullPointerException. Calling it again replaces the earlier Service;
     * build() uses whichever was set last.
     */
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Private, so only code nested in DaggerAppComponent can create this builder and choose which
     * app component it is bound to.
     */
    private ServiceCBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Component scoped to a single view model. Its provider fields and accessors give
   * SwitchingProvider the objects that belong to this scope, while the savedStateHandle and
   * videoModule fields carry per-view-model inputs into the constructors.
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    /**
     * Provider fields typed by the objects they yield; SwitchingProvider reaches them through
     * static accessors such as getArticleControllerProvider and then calls get() on the result.
     */
    private Provider<com.jaltevio.puzzles.ui.PuzzlesViewModel> puzzlesViewModelProvider;
    private Provider<com.jaltevio.article.ui.wrapper.ArticlePager> articlePagerProvider;
    private Provider<com.jaltevio.savedarticles.ui.SavedArticlesItems> savedArticlesItemsProvider;
    private Provider<com.jaltevio.savedarticles.ui.SavedArticlesViewModel> savedArticlesViewModelProvider;
    private Provider<com.jaltevio.subscription.ui.SubscriptionViewModel> subscriptionViewModelProvider;
    private Provider<search.SearchViewModel> searchViewModelProvider;
    private Provider<TopicViewModel> topicViewModelProvider;
    private Provider<com.jaltevio.article.ui.wrapper.ArticleTopics> articleTopicsProvider;
    private Provider<com.jaltevio.article.ui.wrapper.ArticleWrapperController> articleWrapperControllerProvider;
    private Provider<com.jaltevio.article.ui.wrapper.ArticleWrapperViewModel> articleWrapperViewModelProvider;
    private Provider<com.jaltevio.ixtetro.ui.IxteTroViewModel> ixteTroViewModelProvider;
    private Provider<com.jaltevio.auth.ui.base.AuthSessionViewModel> authSessionViewModelProvider;
    private Provider<com.jaltevio.auth.ui.base.AuthController> authControllerProvider;
    private Provider<AuthViewModel> authViewModelProvider;
    private Provider<database.DatabaseInspector> databaseInspectorProvider;
    private Provider<devsettings.DevSettings> devSettingsProvider;
    private Provider<com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthViewModel> dbHealthViewModelProvider;
    private Provider<com.jaltevio.auth.ui.deleteaccount.DeleteAccountViewModel> deleteAccountViewModelProvider;
    private Provider<com.jaltevio.myaccount.ui.devoptions.DevOptionsViewModel> devOptionsViewModelProvider;
    private Provider<com.jaltevio.auth.ui.accountverification.AccountVerificationViewModel> accountVerificationViewModelProvider;
    private Provider<com.jaltevio.myaccount.ui.feedback.FeedbackViewModel> feedbackViewModelProvider;
    private Provider<com.jaltevio.auth.ui.forgotpassword.ForgotPasswordViewModel> forgotPasswordViewModelProvider;
    private Provider<com.jaltevio.topic.ui.homefeed.HomeFeedViewModel> homeFeedViewModelProvider;
    private Provider<com.jaltevio.main.ui.splash.initialization.InitializationViewModel> initializationViewModelProvider;
    /**
     * Yields the shared VideoPlayerController type, not a JW-specific class, so callers depend
     * only on the interface.
     */
    private Provider<VideoPlayerController> jwPlayerVideoControllerProvider;
    private Provider<com.jaltevio.video.jwplayer.JwPlayerViewModel> jwPlayerViewModelProvider;
    private Provider<LatestNewsViewModel> latestNewsViewModelProvider;
    private Provider<com.jaltevio.auth.ui.accountcreated.AccountCreatedViewModel> accountCreatedViewModelProvider;
    private Provider<com.jaltevio.edit.ui.add.EditAddViewModel> editAddViewModelProvider;
    private Provider<com.jaltevio.main.ui.main.MainViewModel> mainViewModelProvider;
    /**
     * Edit storage, settings storage and the edit repository live at view-model scope, so each
     * view-model component holds its own providers for them.
     */
    private Provider<editing.LocalEditStore> localEditStoreProvider;
    private Provider<settingsstore.SettingsStorage> settingsStorageProvider;
    private Provider<editing.EditRepository> editRepositoryProvider;
    private Provider<feed.FeedPagerFactory> feedPagerFactoryProvider;
    private Provider<com.jaltevio.myaccount.ui.myaccount.MyAccountController> myAccountControllerProvider;
    private Provider<domain.ArticleFeed> articleFeedProvider;
    private Provider<articleitem.ArticleItemFactory> articleItemFactoryProvider;
    private Provider<articleitems.ArticleItems> articleItemsProvider;
    private Provider<com.jaltevio.main.ui.splash.onboarding.OnboardingViewModel> onboardingViewModelProvider;
    private Provider<com.jaltevio.gallery.list.GalleryListViewModel> galleryListViewModelProvider;
    private Provider<article.ArticleController> articleControllerProvider;
    private Provider<podcastplayer.PodcastPlayerController> podcastPlayerControllerProvider;
    private Provider<podcastplayer.PodcastPlayerViewModel> podcastPlayerViewModelProvider;
    private Provider<article.ArticleViewModel> articleViewModelProvider;
    private Provider<articlelist.ArticleListViewModel> articleListViewModelProvider;
    /**
     * Self-reference for this component instance.
     */
    private final ViewModelComponentImpl viewModelComponentImpl = this;
    private final AppComponentImpl appComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    /**
     * The SavedStateHandle of the view model this component serves; many cases in
     * SwitchingProvider.get() hand it straight to a constructor or factory so restored arguments
     * and state reach the new object.
     */
    private final SavedStateHandle savedStateHandle;
    /**
     * Passed to the JW and YouTube video controller factories in cases 30 and 70.
     */
    private final video.VideoModule videoModule;

    /**
     * One provider class covers every view-model-scoped binding: the id picked at construction
     * selects the branch of get(). It keeps references to the app, activity-retained and
     * view-model components so that any branch can draw from all three levels.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;
      private final ActivityRetainedComponentImpl activityRetainedComponent;
      private final ViewModelComponentImpl viewModelComponent;
      /**
       * Selects the binding; only ids 0 through 70 have a branch, and any other value makes get()
       * throw.
       */
      private final int id;

      /**
       * Stores the three components and the id as given; nothing is built until get() is called.
       */
      SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent,
          ViewModelComponentImpl viewModelComponent, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      /**
       * Static accessor through which the anonymous factories in cases 8 and 10 reach the app
       * component via SwitchingProvider.this at the moment create(...) runs.
       */
      static AppComponentImpl getAppComponent(SwitchingProvider switchingProvider) {
        return switchingProvider.appComponent;
      }

      // Creates the binding selected by id.
      @Override
      public T get() {
        // Each branch builds a new object on every call; get() itself keeps no cache. The result
        // is cast unchecked to T, so a provider has to be created with the id whose branch returns
        // the type its caller expects, otherwise a ClassCastException appears only where the value
        // is used. Example: a provider with id 12 yields an ArticleWrapperViewModel.
        switch (id) {
          // View models that need only a store receive it from a ViewModelComponentImpl accessor;
          // cases 2, 20, 22 to 26, 28, 29, 33, 38, 43 to 46, 54 to 57, 64 and 67 follow the same
          // one-argument pattern.
          case 0:
            return (T) new com.jaltevio.auth.ui.accountcreated.AccountCreatedViewModel(
                ViewModelComponentImpl.getAccountCreatedStore(viewModelComponent));
          case 1:
            // Receives the application Context plus five app-wide services. Each .get() runs at
            // construction time, so these dependencies are fixed once per SharedViewModel.
            return (T) new shared.SharedViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(
                    AppComponentImpl.getApplicationContextModule(appComponent)),
                (repository.UserRepository) AppComponentImpl.getUserRepositoryProvider(appComponent).get(),
                (config.FeatureFlags) AppComponentImpl.getFeatureFlagsProvider(appComponent).get(),
                (analytics3.AnalyticsTracker) AppComponentImpl.getAnalyticsTrackerProvider(appComponent).get(),
                (events.EventTracker) AppComponentImpl.getEventTrackerProvider(appComponent).get(),
                (preferences.Preferences) AppComponentImpl.getPreferencesProvider(appComponent).get());
          case 2:
            return (T) new com.jaltevio.edit.ui.add.EditAddViewModel(
                ViewModelComponentImpl.getEditAddStore(viewModelComponent));
          case 3:
            // The controller is requested through the component's provider rather than built
            // inline, so any scoping applied to that provider also applies here; the saved state
            // handle comes last.
            return (T) new article.ArticleViewModel(
                (article.ArticleController) ViewModelComponentImpl.getArticleControllerProvider(viewModelComponent).get(),
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent));
          case 4:
            // Draws from all three levels: most arguments come from the app component,
            // NavigationEvents from the activity-retained component, and EditRepository,
            // ArticleFeed, the link handler and ArticleItems from the view-model component. The
            // time formatter and both dispatchers come from static provide() calls. Arguments are
            // positional and several share a type family, so any new constructor parameter has to
            // be inserted at the same position here.
            return (T) new article.ArticleController(
                (app.data.TopicRepository) AppComponentImpl.getTopicRepositoryProvider(appComponent).get(),
                (editing.EditRepository) ViewModelComponentImpl.getEditRepositoryProvider(viewModelComponent).get(),
                (repository.EntitlementRepository) AppComponentImpl.getEntitlementRepositoryProvider(appComponent).get(),
                (repository.UserRepository) AppComponentImpl.getUserRepositoryProvider(appComponent).get(),
                (analytics3.AnalyticsTracker) AppComponentImpl.getAnalyticsTrackerProvider(appComponent).get(),
                (config.FeatureFlags) AppComponentImpl.getFeatureFlagsProvider(appComponent).get(),
                appComponent.articleConfig(),
                (share.ShareHelper) AppComponentImpl.getShareHelperProvider(appComponent).get(),
                (account.AccountManager) AppComponentImpl.getAccountManagerProvider(appComponent).get(),
                (repository.HistoryRepository) AppComponentImpl.getHistoryRepositoryProvider(appComponent).get(),
                (repository.BookmarkRepository) AppComponentImpl.getBookmarkRepositoryProvider(appComponent).get(),
                AppComponentImpl.getSubscriptionState(appComponent),
                (navigation.NavigationEvents) ActivityRetainedComponentImpl.getNavigationEventsProvider(
                    activityRetainedComponent).get(),
                articlemodule.ArticleTimeFormatterFactory.provide(),
                (repository.FollowRepository) AppComponentImpl.getFollowRepositoryProvider(appComponent).get(),
                (domain.ArticleFeed) ViewModelComponentImpl.getArticleFeedProvider(viewModelComponent).get(),
                dispatchers.IoDispatcherFactory.provide(), dispatchers.MainDispatcherFactory.provide(),
                (preferences.Preferences) AppComponentImpl.getPreferencesProvider(appComponent).get(),
                (prompts.AppPrompts) AppComponentImpl.getAppPromptsProvider(appComponent).get(),
                (events.EventTracker) AppComponentImpl.getEventTrackerProvider(appComponent).get(),
                (repository.NotificationRepository) AppComponentImpl.getNotificationRepositoryProvider(appComponent).get(),
                (repository.LiveRepository) AppComponentImpl.getLiveRepositoryProvider(appComponent).get(),
                (network.ConnectivityMonitor) AppComponentImpl.getConnectivityMonitorProvider(appComponent).get(),
                ViewModelComponentImpl.getLinkHandler(viewModelComponent),
                (articleitems.ArticleItems) ViewModelComponentImpl.getArticleItemsProvider(viewModelComponent).get());
          case 5:
            // Wraps whichever EditStore the view-model component supplies; the repository does not
            // pick its store itself.
            return (T) new editing.EditRepository(
                (editing.EditStore) ViewModelComponentImpl.getEditStoreProvider(viewModelComponent).get());
          case 6:
            // Takes the application Context, not an Activity context, so the store does not hold
            // on to an activity.
            return (T) new editing.LocalEditStore(
                ApplicationContextModule_ProvideContextFactory.provideContext(
                    AppComponentImpl.getApplicationContextModule(appComponent)));
          case 7:
            // The feed is built from the saved state handle and a FeedPagerFactory, so the
            // arguments saved for this view model decide what the feed requests.
            return (T) articlemodule.ArticleFeedFactory.provide(
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent),
                (feed.FeedPagerFactory) ViewModelComponentImpl.getFeedPagerFactoryProvider(viewModelComponent).get());
          case 8:
            // Returns a factory rather than a pager. Each create(request, listener) call resolves
            // the five app-wide dependencies at that moment and adds the caller's request and
            // listener last, so every pager shares the app services but has its own request and
            // listener.
            return (T) new feed.FeedPagerFactory() {
              @Override
              public feed.FeedPager create(domain.FeedRequest request, listeners.FeedListener listener) {
                return new feed.FeedPager(
                    (api.ContentApi) AppComponentImpl.getContentApiProvider(
                        SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(),
                    (domain.FeedLoader) AppComponentImpl.getFeedLoaderProvider(
                        SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(),
                    (consent.ConsentManager) AppComponentImpl.getConsentManagerProvider(
                        SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(),
                    (advert.AdLoader) AppComponentImpl.getAdLoaderProvider(
                        SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(),
                    (feed.FeedPagingSource.Factory) AppComponentImpl.getFeedPagingSourceFactoryProvider(
                        SwitchingProvider.getAppComponent(SwitchingProvider.this)).get(),
                    request, listener);
              }
            };
          case 9:
            // Combines the saved state handle, the article list arguments and an
            // ArticleItemFactory into the ArticleItems used by the list and article screens.
            return (T) articlemodule.ArticleItemsListFactory.provide(
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent),
                ViewModelComponentImpl.getArticleListArgs(viewModelComponent),
                (articleitem.ArticleItemFactory) ViewModelComponentImpl.getArticleItemFactoryProvider(
                    viewModelComponent).get());
          case 10:
            // Same deferred pattern as case 8: each create(articleUi, scope) builds one
            // ArticleItem around the given UI model and scope and fetches the ArticleRepository
            // when create runs, not when the factory is made.
            return (T) new articleitem.ArticleItemFactory() {
              @Override
              public articleitem.ArticleItem create(ArticleUi articleUi, p0_2 scope) {
                return new articleitem.ArticleItem(articleUi, scope,
                    (app.data.ArticleRepository) AppComponentImpl.getArticleRepositoryProvider(
                        SwitchingProvider.getAppComponent(SwitchingProvider.this)).get());
              }
            };
          case 11:
            // The ArticleItems.Config is app-wide, so every list view model shares the same
            // configuration while reading its own saved state.
            return (T) new articlelist.ArticleListViewModel(
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent),
                (articleitems.ArticleItems.Config) AppComponentImpl.getArticleItemsConfigProvider(appComponent).get());
          case 12:
            // Chain of three bindings: this view model requests the wrapper controller, which in
            // case 13 requests the ArticlePager and ArticleTopics built by cases 14 and 15.
            return (T) new com.jaltevio.article.ui.wrapper.ArticleWrapperViewModel(
                (com.jaltevio.article.ui.wrapper.ArticleWrapperController) ViewModelComponentImpl
                    .getArticleWrapperControllerProvider(viewModelComponent).get(),
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent));
          case 13:
            // Takes the IO dispatcher before the Main one; the controller's constructor fixes this
            // positional order.
            return (T) new com.jaltevio.article.ui.wrapper.ArticleWrapperController(
                dispatchers.IoDispatcherFactory.provide(), dispatchers.MainDispatcherFactory.provide(),
                (com.jaltevio.article.ui.wrapper.ArticlePager) ViewModelComponentImpl.getArticlePagerProvider(
                    viewModelComponent).get(),
                (com.jaltevio.article.ui.wrapper.ArticleTopics) ViewModelComponentImpl.getArticleTopicsProvider(
                    viewModelComponent).get(),
                (config.FeatureFlags) AppComponentImpl.getFeatureFlagsProvider(appComponent).get(),
                (domain.ArticleLoader) AppComponentImpl.getArticleLoaderProvider(appComponent).get(),
                ViewModelComponentImpl.getArticleArgs(viewModelComponent),
                AppComponentImpl.getReaderSettings(appComponent));
          case 14:
            // Static factory call; both dispatchers are fetched fresh on each get().
            return (T) articlemodule.ArticlePagerFactory.provide(dispatchers.IoDispatcherFactory.provide(),
                dispatchers.MainDispatcherFactory.provide(),
                (events.EventTracker) AppComponentImpl.getEventTrackerProvider(appComponent).get(),
                (repository.EntitlementRepository) AppComponentImpl.getEntitlementRepositoryProvider(appComponent).get(),
                (config.FeatureFlags) AppComponentImpl.getFeatureFlagsProvider(appComponent).get());
          case 15:
            return (T) articlemodule.ArticleTopicsFactory.provide(dispatchers.IoDispatcherFactory.provide(),
                dispatchers.MainDispatcherFactory.provide(),
                (events.EventTracker) AppComponentImpl.getEventTrackerProvider(appComponent).get(),
                (app.data.TopicRepository) AppComponentImpl.getTopicRepositoryProvider(appComponent).get(),
                (domain.TopicNavigator) AppComponentImpl.getTopicNavigatorProvider(appComponent).get());
          case 16:
            // Gets its time source from the app component and runs on the Main dispatcher only.
            return (T) new com.jaltevio.ixtetro.ui.IxteTroViewModel(
                (app.data.ArticleRepository) AppComponentImpl.getArticleRepositoryProvider(appComponent).get(),
                (app.data.TopicRepository) AppComponentImpl.getTopicRepositoryProvider(appComponent).get(),
                AppComponentImpl.getTimeProvider(appComponent), dispatchers.MainDispatcherFactory.provide());
          case 17:
            // Depends only on the app-wide SessionManager, so session state is the same one every
            // auth screen sees.
            return (T) new com.jaltevio.auth.ui.base.AuthSessionViewModel(
                (app.auth.SessionManager) AppComponentImpl.getSessionManagerProvider(appComponent).get());
          case 18:
            // Delegates to an AuthController obtained from the view-model component's provider,
            // built in case 19 from analytics, account and session managers.
            return (T) new AuthViewModel(
                (com.jaltevio.auth.ui.base.AuthController) ViewModelComponentImpl.getAuthControllerProvider(
                    viewModelComponent).get());
          case 19:
            return (T) new com.jaltevio.auth.ui.base.AuthController(AppComponentImpl.getAuthAnalytics(appComponent),
                (account.AccountManager) AppComponentImpl.getAccountManagerProvider(appComponent).get(),
                (app.auth.SessionManager) AppComponentImpl.getSessionManagerProvider(appComponent).get(),
                dispatchers.IoDispatcherFactory.provide(), dispatchers.MainDispatcherFactory.provide());
          case 20:
            return (T) new com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthViewModel(
                ViewModelComponentImpl.getDbHealthStore(viewModelComponent));
          case 21:
            // Takes six DAOs from the app component in a fixed positional order: topics, articles,
            // history, bookmarks, notifications, podcasts.
            return (T) new database.DatabaseInspector(
                (topicsdb.TopicDao) AppComponentImpl.getTopicDaoProvider(appComponent).get(),
                (articlesdb.ArticleDao) AppComponentImpl.getArticleDaoProvider(appComponent).get(),
                (historydb.HistoryDao) AppComponentImpl.getHistoryDaoProvider(appComponent).get(),
                (bookmarksdb.BookmarkDao) AppComponentImpl.getBookmarkDaoProvider(appComponent).get(),
                (notificationsdb.NotificationDao) AppComponentImpl.getNotificationDaoProvider(appComponent).get(),
                (podcastsdb.PodcastDao) AppComponentImpl.getPodcastDaoProvider(appComponent).get());
          case 22:
            return (T) new com.jaltevio.auth.ui.deleteaccount.DeleteAccountViewModel(
                ViewModelComponentImpl.getDeleteAccountStore(viewModelComponent));
          case 23:
            return (T) new com.jaltevio.myaccount.ui.devoptions.DevOptionsViewModel(
                ViewModelComponentImpl.getDevOptionsStore(viewModelComponent));
          case 24:
            return (T) new com.jaltevio.auth.ui.accountverification.AccountVerificationViewModel(
                ViewModelComponentImpl.getAccountVerificationStore(viewModelComponent));
          case 25:
            return (T) new com.jaltevio.myaccount.ui.feedback.FeedbackViewModel(
                ViewModelComponentImpl.getFeedbackStore(viewModelComponent));
          case 26:
            return (T) new com.jaltevio.auth.ui.forgotpassword.ForgotPasswordViewModel(
                ViewModelComponentImpl.getForgotPasswordStore(viewModelComponent));
          case 27:
            // Besides its store, reads feature flags and the subscription state; cases 31 and 63
            // take the same two app-wide values.
            return (T) new com.jaltevio.topic.ui.homefeed.HomeFeedViewModel(
                ViewModelComponentImpl.getHomeFeedStore(viewModelComponent),
                (config.FeatureFlags) AppComponentImpl.getFeatureFlagsProvider(appComponent).get(),
                AppComponentImpl.getSubscriptionState(appComponent));
          case 28:
            return (T) new com.jaltevio.main.ui.splash.initialization.InitializationViewModel(
                ViewModelComponentImpl.getInitializationStore(viewModelComponent));
          case 29:
            return (T) new com.jaltevio.video.jwplayer.JwPlayerViewModel(
                ViewModelComponentImpl.getJwPlayerStore(viewModelComponent));
          case 30:
            // The JW controller is produced from the video module, the saved state handle and the
            // shared VideoPlayerController.Factory; case 70 makes the YouTube one from the same
            // three inputs.
            return (T) video.JwVideoControllerFactory.provide(ViewModelComponentImpl.getVideoModule(viewModelComponent),
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent),
                (VideoPlayerController.Factory) AppComponentImpl.getVideoPlayerControllerFactoryProvider(
                    appComponent).get());
          case 31:
            return (T) new LatestNewsViewModel(ViewModelComponentImpl.getLatestNewsStore(viewModelComponent),
                (config.FeatureFlags) AppComponentImpl.getFeatureFlagsProvider(appComponent).get(),
                AppComponentImpl.getSubscriptionState(appComponent));
          case 32:
            // List items are mapped with the app-wide ArticleListMapper.Factory; case 58 builds
            // saved-article items the same way.
            return (T) new com.jaltevio.mynews.ui.latestnews.LatestNewsItems(
                (ArticleListMapper.Factory) AppComponentImpl.getArticleListMapperFactoryProvider(appComponent).get());
          case 33:
            return (T) new com.jaltevio.auth.ui.loginemail.LoginEmailViewModel(
                ViewModelComponentImpl.getLoginEmailStore(viewModelComponent));
          case 34:
            // The largest view model here: its store, saved state and MainController come from the
            // view-model component, build info from a static factory, and the remaining services
            // from the app component, with only the Main dispatcher.
            return (T) new com.jaltevio.main.ui.main.MainViewModel(ViewModelComponentImpl.getMainStore(viewModelComponent),
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent),
                (events.EventTracker) AppComponentImpl.getEventTrackerProvider(appComponent).get(),
                (repository.UserRepository) AppComponentImpl.getUserRepositoryProvider(appComponent).get(),
                (com.jaltevio.main.ui.main.MainController) ViewModelComponentImpl.getMainControllerProvider(
                    viewModelComponent).get(),
                (network.ConnectivityMonitor) AppComponentImpl.getConnectivityMonitorProvider(appComponent).get(),
                (account.AccountManager) AppComponentImpl.getAccountManagerProvider(appComponent).get(),
                (app.auth.SessionManager) AppComponentImpl.getSessionManagerProvider(appComponent).get(),
                appinfo.BuildInfoFactory.provide(),
                (repository.AppUpdateRepository) AppComponentImpl.getAppUpdateRepositoryProvider(appComponent).get(),
                (repository.ConfigRepository) AppComponentImpl.getConfigRepositoryProvider(appComponent).get(),
                dispatchers.MainDispatcherFactory.provide());
          case 35:
            // A clock from a static factory plus the NavigationController of case 36, which reads
            // tabs and menu items from the app component.
            return (T) new com.jaltevio.main.ui.main.NavigationViewModel(timing.ClockFactory.provide(),
                (com.jaltevio.main.ui.main.NavigationController) ViewModelComponentImpl.getNavigationControllerProvider(
                    viewModelComponent).get());
          case 36:
            return (T) new com.jaltevio.main.ui.main.NavigationController(
                (NavigationTabs) AppComponentImpl.getNavigationTabsProvider(appComponent).get(),
                (MenuItems) AppComponentImpl.getMenuItemsProvider(appComponent).get(),
                AppComponentImpl.getTimeProvider(appComponent), dispatchers.IoDispatcherFactory.provide(),
                dispatchers.MainDispatcherFactory.provide());
          case 37:
            // Collects account, history, bookmark, follow, notification and subscription state
            // together with the deep-link resolver, so the main screen controller can act across
            // them.
            return (T) new com.jaltevio.main.ui.main.MainController(
                (account.AccountManager) AppComponentImpl.getAccountManagerProvider(appComponent).get(),
                (repository.HistoryRepository) AppComponentImpl.getHistoryRepositoryProvider(appComponent).get(),
                (repository.BookmarkRepository) AppComponentImpl.getBookmarkRepositoryProvider(appComponent).get(),
                AppComponentImpl.getDeepLinkResolver(appComponent),
                (repository.FollowRepository) AppComponentImpl.getFollowRepositoryProvider(appComponent).get(),
                AppComponentImpl.getSubscriptionState(appComponent), AppComponentImpl.getAuthAnalytics(appComponent),
                (repository.NotificationRepository) AppComponentImpl.getNotificationRepositoryProvider(appComponent).get(),
                dispatchers.MainDispatcherFactory.provide());
          case 38:
            return (T) new com.jaltevio.edit.ui.manage.EditManageViewModel(
                ViewModelComponentImpl.getEditManageStore(viewModelComponent));
          case 39:
            // Settings storage comes through the view-model provider (built in case 40 from the
            // application Context) rather than from the app component.
            return (T) new settings.SettingsViewModel(
                (settingsstore.SettingsStorage) ViewModelComponentImpl.getSettingsStorageProvider(viewModelComponent).get(),
                (network.ConnectivityMonitor) AppComponentImpl.getConnectivityMonitorProvider(appComponent).get(),
                ViewModelComponentImpl.getLinkHandler(viewModelComponent));
          case 40:
            return (T) settingsmodule.SettingsStorageFactory.provide(
                ApplicationContextModule_ProvideContextFactory.provideContext(
                    AppComponentImpl.getApplicationContextModule(appComponent)));
          case 41:
            // Delegates all account work to the MyAccountController of case 42, which receives the
            // IO and Main dispatchers in that order.
            return (T) new MyAccountViewModel(
                (com.jaltevio.myaccount.ui.myaccount.MyAccountController) ViewModelComponentImpl
                    .getMyAccountControllerProvider(viewModelComponent).get());
          case 42:
            return (T) new com.jaltevio.myaccount.ui.myaccount.MyAccountController(
                (account.AccountManager) AppComponentImpl.getAccountManagerProvider(appComponent).get(),
                (newsletter.NewsletterService) AppComponentImpl.getNewsletterServiceProvider(appComponent).get(),
                (notificationsettings.NotificationSettings) AppComponentImpl.getNotificationSettingsProvider(
                    appComponent).get(),
                (domain.ProfileService) AppComponentImpl.getProfileServiceProvider(appComponent).get(),
                (app.auth.SessionManager) AppComponentImpl.getSessionManagerProvider(appComponent).get(),
                AppComponentImpl.getSubscriptionState(appComponent),
                (consent.ConsentManager) AppComponentImpl.getConsentManagerProvider(appComponent).get(),
                dispatchers.IoDispatcherFactory.provide(), dispatchers.MainDispatcherFactory.provide());
          case 43:
            return (T) new com.jaltevio.mynews.ui.root.MyNewsViewModel(
                ViewModelComponentImpl.getMyNewsStore(viewModelComponent));
          case 44:
            return (T) new com.jaltevio.welverix.ui.WelveRixViewModel(
                ViewModelComponentImpl.getWelveRixStore(viewModelComponent));
          case 45:
            return (T) new com.jaltevio.main.ui.splash.onboarding.OnboardingViewModel(
                ViewModelComponentImpl.getOnboardingStore(viewModelComponent));
          case 46:
            return (T) new com.jaltevio.gallery.list.GalleryListViewModel(
                ViewModelComponentImpl.getGalleryListStore(viewModelComponent));
          case 47:
            // Player controller and tracker come from view-model providers (cases 48 and 49), so
            // they are bound to this view model; the repository and connectivity monitor are
            // app-wide.
            return (T) new podcastplayer.PodcastPlayerViewModel(
                (podcastplayer.PodcastPlayerController) ViewModelComponentImpl.getPodcastPlayerControllerProvider(
                    viewModelComponent).get(),
                (podcastplayer.PodcastPlayerTracker) ViewModelComponentImpl.getPodcastPlayerTrackerProvider(
                    viewModelComponent).get(),
                (app.data.PodcastRepository) AppComponentImpl.getPodcastRepositoryProvider(appComponent).get(),
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent),
                (network.ConnectivityMonitor) AppComponentImpl.getConnectivityMonitorProvider(appComponent).get(),
                AppComponentImpl.getPodcastPlayerConfig(appComponent));
          case 48:
            // Restores player state from the same SavedStateHandle the view model receives.
            return (T) new podcastplayer.PodcastPlayerController(
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent),
                (network.ConnectivityMonitor) AppComponentImpl.getConnectivityMonitorProvider(appComponent).get());
          case 49:
            return (T) new podcastplayer.PodcastPlayerTracker(
                (network.ConnectivityMonitor) AppComponentImpl.getConnectivityMonitorProvider(appComponent).get());
          case 50:
            return (T) new app.episode.ui.PodcastEpisodeViewModel(
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent),
                (app.data.PodcastRepository) AppComponentImpl.getPodcastRepositoryProvider(appComponent).get());
          case 51:
            return (T) new com.jaltevio.podcast.ui.PodcastViewModel(
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent));
          case 52:
            return (T) new podcastlist.PodcastListViewModel(
                (repository.UserRepository) AppComponentImpl.getUserRepositoryProvider(appComponent).get(),
                (app.data.PodcastRepository) AppComponentImpl.getPodcastRepositoryProvider(appComponent).get());
          case 53:
            // Combines billing, entitlements, paywall service and subscription state from the app
            // component.
            return (T) new com.jaltevio.premium.ui.PremiumViewModel(
                (repository.UserRepository) AppComponentImpl.getUserRepositoryProvider(appComponent).get(),
                (config.FeatureFlags) AppComponentImpl.getFeatureFlagsProvider(appComponent).get(),
                (billing.BillingManager) AppComponentImpl.getBillingManagerProvider(appComponent).get(),
                AppComponentImpl.getSubscriptionState(appComponent),
                (repository.EntitlementRepository) AppComponentImpl.getEntitlementRepositoryProvider(appComponent).get(),
                (domain.PaywallService) AppComponentImpl.getPaywallServiceProvider(appComponent).get());
          case 54:
            return (T) new com.jaltevio.myaccount.ui.profile.ProfileViewModel(
                ViewModelComponentImpl.getProfileStore(viewModelComponent));
          case 55:
            return (T) new com.jaltevio.puzzles.ui.PuzzlesViewModel(
                ViewModelComponentImpl.getPuzzlesStore(viewModelComponent));
          case 56:
            return (T) new com.jaltevio.auth.ui.registeremail.RegisterEmailViewModel(
                ViewModelComponentImpl.getRegisterEmailStore(viewModelComponent));
          case 57:
            return (T) new com.jaltevio.savedarticles.ui.SavedArticlesViewModel(
                ViewModelComponentImpl.getSavedArticlesStore(viewModelComponent));
          case 58:
            return (T) new com.jaltevio.savedarticles.ui.SavedArticlesItems(
                (ArticleListMapper.Factory) AppComponentImpl.getArticleListMapperFactoryProvider(appComponent).get());
          case 59:
            return (T) new com.jaltevio.topic.ui.single.SingleTopicViewModel(
                ViewModelComponentImpl.getSingleTopicStore(viewModelComponent),
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent));
          case 60:
            return (T) new com.jaltevio.subscription.ui.SubscriptionViewModel(
                (billing.BillingManager) AppComponentImpl.getBillingManagerProvider(appComponent).get(),
                (repository.UserRepository) AppComponentImpl.getUserRepositoryProvider(appComponent).get());
          case 61:
            return (T) new com.jaltevio.subscription.ui.SubscriptionOffersViewModel(
                (repository.UserRepository) AppComponentImpl.getUserRepositoryProvider(appComponent).get(),
                (domain.PurchaseService) AppComponentImpl.getPurchaseServiceProvider(appComponent).get());
          case 62:
            // Only the IO dispatcher is passed in; the store carries the rest of the search state.
            return (T) new search.SearchViewModel(ViewModelComponentImpl.getSearchStore(viewModelComponent),
                dispatchers.IoDispatcherFactory.provide());
          case 63:
            return (T) new TopicViewModel(ViewModelComponentImpl.getSavedStateHandle(viewModelComponent),
                ViewModelComponentImpl.getTopicStore(viewModelComponent),
                (config.FeatureFlags) AppComponentImpl.getFeatureFlagsProvider(appComponent).get(),
                AppComponentImpl.getSubscriptionState(appComponent));
          case 64:
            return (T) new com.jaltevio.auth.ui.updatepassword.UpdatePasswordViewModel(
                ViewModelComponentImpl.getUpdatePasswordStore(viewModelComponent));
          case 65:
            return (T) new com.jaltevio.myaccount.cmp.usprivacy.UsPrivacyViewModel(
                (consent.ConsentManager) AppComponentImpl.getConsentManagerProvider(appComponent).get());
          case 66:
            // Dispatchers are passed Main first and IO second here, the reverse of cases such as
            // 19 and 42, so each position has to line up with this constructor's own parameter
            // order.
            return (T) new com.jaltevio.auth.ui.username.UsernameViewModel(
                (account.UsernameValidator) AppComponentImpl.getUsernameValidatorProvider(appComponent).get(),
                (account.AccountManager) AppComponentImpl.getAccountManagerProvider(appComponent).get(),
                (app.auth.SessionManager) AppComponentImpl.getSessionManagerProvider(appComponent).get(),
                dispatchers.MainDispatcherFactory.provide(), dispatchers.IoDispatcherFactory.provide());
          case 67:
            return (T) new com.jaltevio.myaccount.ui.webcontent.WebContentViewModel(
                ViewModelComponentImpl.getWebContentStore(viewModelComponent));
          case 68:
            // The YouTube player controller of case 69 is obtained through the view-model
            // provider, and that controller in turn requests the YouTube VideoPlayerController
            // from case 70.
            return (T) new com.jaltevio.video.youtube.YouTubeViewModel(
                (com.jaltevio.video.youtube.YouTubePlayerController) ViewModelComponentImpl
                    .getYouTubePlayerControllerProvider(viewModelComponent).get());
          case 69:
            return (T) new com.jaltevio.video.youtube.YouTubePlayerController(dispatchers.IoDispatcherFactory.provide(),
                (VideoPlayerController) ViewModelComponentImpl.getYouTubeVideoControllerProvider(viewModelComponent).get(),
                (VideoPlayerController.Factory) AppComponentImpl.getVideoPlayerControllerFactoryProvider(
                    appComponent).get());
          case 70:
            // Mirrors case 30 for YouTube playback: same video module, same saved state handle,
            // same controller factory.
            return (T) video.YouTubeVideoControllerFactory.provide(
                ViewModelComponentImpl.getVideoModule(viewModelComponent),
                ViewModelComponentImpl.getSavedStateHandle(viewModelComponent),
                (VideoPlayerController.Factory) AppComponentImpl.getVideoPlayerControllerFactoryProvider(
                    appComponent).get());
          default:
            // Any id without a branch fails fast with an AssertionError carrying that id, instead
            // of returning null.
            throw new AssertionError(id);
        }
      }
    }
  }
}
