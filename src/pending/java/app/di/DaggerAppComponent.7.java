/*
 * Wires a Dagger and Hilt object graph: builders for the view and activity-retained components,
 * plus a view-model component that supplies every registered ViewModel. The view-model component's
 * constructor stores its scope inputs, then runs initialize, initializeSecond and initializeThird,
 * which fill the provider fields. viewModelProviders later reads those fields into a map keyed by
 * class. Controllers are built by private create methods that combine app-wide objects, fetched
 * through static accessors on AppComponentImpl, with dispatchers and this component's own memoized
 * providers. All three initialize steps must finish before any provider field is read, or the
 * reader sees null.
 */
package app.di;

import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.jaltevio.auth.ui.base.AuthEntryViewModel;
import com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel;
import com.jaltevio.mynews.ui.latestnews.LatestNewsViewModel;
import com.jaltevio.topic.ui.page.TopicViewModel;

import analytics3.TagListener;
import analytics3.TopicActionsListener;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import app.di.ViewComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import dispatchers.IoDispatcherModule;
import dispatchers.MainDispatcherModule;

import java.util.Map;

/**
 * Holds the builder and component implementations as nested classes, so they can reach each
 * other's private members and static accessors.
 */
public final class DaggerAppComponent {

  /**
   * Collects the single View that a view component needs, then hands it, together with the three
   * parent components captured at construction, to a new ViewComponentImpl.
   */
  private static final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    /**
     * Stays null until view() is called. build() relies on this to detect a builder that was never
     * given a view.
     */
    private View view;

    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    /**
     * Fails fast, with the exception Dagger's checkBuilderRequirement throws, when view() was
     * never called. Each call creates a fresh ViewComponentImpl, so one builder can produce
     * several components that share the same view and parents.
     */
    @Override
    public AppViewComponent build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewComponentImpl(appComponent, activityRetainedComponent, activityComponent, view);
    }

    @Override
    public ViewComponentBuilderImpl view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Parents are fixed at construction and only read afterwards. The View is the only value a
     * caller supplies.
     */
    private ViewComponentBuilderImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }
  }

  /**
   * Same pattern as the view builder, except the required input is a SavedStateHandleHolder and
   * the only parent is the app component.
   */
  private static final class ActivityRetainedComponentBuilderImpl
      implements ActivityRetainedComponentBuilder {
    /**
     * Null until savedStateHandleHolder() is called. build() checks it before constructing the
     * retained component.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private final AppComponentImpl appComponent;

    @Override
    public AppActivityRetainedComponent build() {
      // Throws instead of building a retained component without a holder. Each call returns a new
      // ActivityRetainedComponentImpl that shares the one app component.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponent, savedStateHandleHolder);
    }

    @Override
    public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder throws NullPointerException here. Repeated calls overwrite the stored
      // holder.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Only the app component is captured. Everything else the retained component needs arrives
     * through the holder setter.
     */
    private ActivityRetainedComponentBuilderImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Hilt's per-ViewModel scope. Providers wrapped with DoubleCheck hand out one shared instance
   * for the life of this component; bare SwitchingProviders create a new object on every get().
   */
  private static final class ViewModelComponentImpl extends AppViewModelComponent {
    private Provider<com.jaltevio.puzzles.ui.PuzzlesViewModel> puzzlesViewModelProvider;

    private Provider<com.jaltevio.article.ui.wrapper.ArticleWrapperRepository> articleWrapperRepositoryProvider;

    private Provider<com.jaltevio.auth.ui.registeremail.RegisterEmailViewModel> registerEmailViewModelProvider;

    private Provider<com.jaltevio.savedarticles.ui.SavedArticlesComponent> savedArticlesComponentProvider;

    private Provider<com.jaltevio.savedarticles.ui.SavedArticlesViewModel> savedArticlesViewModelProvider;

    private Provider<com.jaltevio.topic.ui.single.SingleTopicViewModel> singleTopicViewModelProvider;

    private Provider<com.jaltevio.subscription.ui.SubscriptionViewModel> subscriptionViewModelProvider;

    private Provider<com.jaltevio.subscription.ui.SoftNagViewModel> softNagViewModelProvider;

    private Provider<paywall.PaywallViewModel> paywallViewModelProvider;

    private Provider<TopicViewModel> topicViewModelProvider;

    private Provider<com.jaltevio.auth.ui.updatepassword.UpdatePasswordViewModel> updatePasswordViewModelProvider;

    private Provider<com.jaltevio.myaccount.cmp.usprivacy.UsPrivacyViewModel> usPrivacyViewModelProvider;

    private Provider<com.jaltevio.auth.ui.username.UsernameViewModel> usernameViewModelProvider;

    private Provider<com.jaltevio.myaccount.ui.webcontent.WebContentViewModel> webContentViewModelProvider;

    /**
     * Assigned only in initializeThird and read through getYoutubeActionsListenerProvider. Before
     * that step it is null.
     */
    private Provider<TopicActionsListener> youtubeActionsListenerProvider;

    private Provider<com.jaltevio.video.youtube.YoutubePlayerController> youtubePlayerControllerProvider;

    private Provider<AuthEntryViewModel> authEntryViewModelProvider;

    private Provider<com.jaltevio.video.youtube.YoutubePlayerViewModel> youtubePlayerViewModelProvider;

    private Provider<news.NewsRepository> newsRepositoryProvider;

    private Provider<com.jaltevio.auth.ui.accountverification.AccountVerificationViewModel> accountVerificationViewModelProvider;

    private Provider<com.jaltevio.myaccount.ui.feedback.FeedbackViewModel> feedbackViewModelProvider;

    private Provider<com.jaltevio.auth.ui.forgotpassword.ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    private Provider<com.jaltevio.topic.ui.homefeed.HomeFeedViewModel> homeFeedViewModelProvider;

    private Provider<com.jaltevio.main.ui.splash.initialization.InitializationViewModel> initializationViewModelProvider;

    private Provider<TopicActionsListener> jwPlayerActionsListenerProvider;

    private Provider<com.jaltevio.video.jwplayer.JwPlayerViewModel> jwPlayerViewModelProvider;

    /**
     * Memoized in initializeSecond, so LatestNewsController and any other consumer in this
     * component receive the same state holder.
     */
    private Provider<com.jaltevio.mynews.ui.latestnews.LatestNewsStateHolder> latestNewsStateHolderProvider;

    private Provider<LatestNewsViewModel> latestNewsViewModelProvider;

    private Provider<com.jaltevio.auth.ui.loginemail.LoginEmailViewModel> loginEmailViewModelProvider;

    private Provider<com.jaltevio.main.ui.main.MainTabsState> mainTabsStateProvider;

    private Provider<com.jaltevio.main.ui.main.MainStateStore> mainStateStoreProvider;

    private Provider<com.jaltevio.main.ui.main.MainAlertState> mainAlertStateProvider;

    private Provider<com.jaltevio.main.ui.main.MainViewModel> mainViewModelProvider;

    private Provider<shared.SharedStateStore> sharedStateStoreProvider;

    private Provider<com.jaltevio.edit.ui.manage.ManageEditViewModel> manageEditViewModelProvider;

    /**
     * Wrapped with SingleCheck, which caches its first value without locking. Under concurrent
     * first calls the underlying factory may run more than once, but later calls see the cached
     * instance.
     */
    private Provider<playback.PlaybackConnection> playbackConnectionProvider;

    private Provider<shared.SharedEventStore> sharedEventStoreProvider;

    private Provider<ui.miniplayer.MiniPlayerViewModel> miniPlayerViewModelProvider;

    private Provider<com.jaltevio.myaccount.ui.myaccount.MyAccountStateHolder> myAccountStateHolderProvider;

    private Provider<MyAccountViewModel> myAccountViewModelProvider;

    private Provider<com.jaltevio.mynews.ui.root.MyNewsRootViewModel> myNewsRootViewModelProvider;

    private Provider<com.jaltevio.welverix.ui.WelveRixViewModel> welveRixViewModelProvider;

    private Provider<com.jaltevio.main.ui.splash.onboarding.OnboardingViewModel> onboardingViewModelProvider;

    private Provider<com.jaltevio.gallery.list.GalleryListViewModel> galleryListViewModelProvider;

    private Provider<articlelist.ArticleListState> articleListStateProvider;

    private Provider<podcastepisode.PodcastEpisodeState> podcastEpisodeStateProvider;

    private Provider<podcastepisode.PodcastPlayerState> podcastPlayerStateProvider;

    private Provider<app.episode.ui.PodcastEpisodeViewModel> podcastEpisodeViewModelProvider;

    private Provider<podcast.episodes.PodcastEpisodesViewModel> podcastEpisodesViewModelProvider;

    private Provider<com.jaltevio.podcast.ui.PodcastsViewModel> podcastsViewModelProvider;

    private Provider<articlelist.ArticleListViewModel> articleListViewModelProvider;

    private Provider<podcasttopics.PodcastTopicsViewModel> podcastTopicsViewModelProvider;

    private Provider<download.DownloadViewModel> downloadViewModelProvider;

    private Provider<com.jaltevio.premium.ui.PremiumViewModel> premiumViewModelProvider;

    private Provider<com.jaltevio.myaccount.ui.profile.ProfileViewModel> profileViewModelProvider;

    /**
     * Same object as this. It is stored in a field so every SwitchingProvider can be handed the
     * component that owns the providers it builds.
     */
    private final ViewModelComponentImpl self = this;

    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final SavedStateHandle savedStateHandle;

    private final ViewModelLifecycle viewModelLifecycle;

    private final pi.a_2 params;

    // Each provider id selects the matching factory branch of SwitchingProvider.
    private void initializeSecond(pi.a_2 paramsParam, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      // Reads the appComponent and activityRetainedComponent fields, not the parameters. The
      // constructor must therefore assign those fields before calling this method, or every
      // provider would capture null parents.
      accountVerificationViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 24);
      feedbackViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 25);
      forgotPasswordViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 26);
      homeFeedViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 27);
      initializationViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 28);
      // Memoized because createJwPlayerController reads this listener. Every controller built in
      // this component therefore shares one listener instance.
      jwPlayerActionsListenerProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 30));
      jwPlayerViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 29);
      // The state holder's provider is assigned before the view model's provider. The holder is
      // fetched from this field at the moment createLatestNewsController runs, and the field must
      // be set by then.
      latestNewsStateHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 32));
      latestNewsViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 31);
      loginEmailViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 33);
      // Tabs, store and alert state are each memoized. Repeated requests, such as
      // createMainController reading mainStateStoreProvider, all see one instance per component.
      mainTabsStateProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 36));
      mainStateStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 35));
      mainAlertStateProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 37));
      mainViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 34);
      manageEditViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 38);
      // SingleCheck rather than DoubleCheck: one cached connection per component, with no lock on
      // the first call.
      playbackConnectionProvider = SingleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 40));
      miniPlayerViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 39);
      myAccountStateHolderProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 42));
      myAccountViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 41);
      myNewsRootViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 43);
      welveRixViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 44);
      onboardingViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 45);
      galleryListViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 46);
      // Both podcast state providers are memoized here, in initializeSecond. Their consumer,
      // podcastEpisodeViewModelProvider, is only assigned later in initializeThird.
      podcastEpisodeStateProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 48));
      podcastPlayerStateProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 49));
    }

    /**
     * Takes the component as an argument so code elsewhere in DaggerAppComponent can read this
     * private field. It returns whatever the field holds, which is null before initializeThird has
     * run.
     */
    static Provider getYoutubeActionsListenerProvider(ViewModelComponentImpl component) {
      return component.youtubeActionsListenerProvider;
    }

    /**
     * Final initialization step. Any code reading the fields assigned here, such as
     * viewModelProviders, must run after the constructor has returned.
     */
    private void initializeThird(pi.a_2 paramsParam, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      podcastEpisodeViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 47);
      podcastEpisodesViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 50);
      podcastsViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 51);
      podcastTopicsViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 52);
      premiumViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 53);
      profileViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 54);
      puzzlesViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 55);
      registerEmailViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 56);
      // Memoized so the saved-articles view model and anything else resolved in this component
      // share one SavedArticlesComponent.
      savedArticlesComponentProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 58));
      savedArticlesViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 57);
      singleTopicViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 59);
      subscriptionViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 60);
      softNagViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 61);
      paywallViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 62);
      topicViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 63);
      updatePasswordViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 64);
      usPrivacyViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 65);
      usernameViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 66);
      webContentViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 67);
      // Listener and controller are both memoized, so the per-component player controller and its
      // listener stay single instances while the view model provider itself stays unscoped.
      youtubeActionsListenerProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 70));
      youtubePlayerControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 69));
      youtubePlayerViewModelProvider = new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 68);
    }

    /**
     * Exposes the SavedStateHandle given at construction. It is the same object for the
     * component's whole life, since the field is final.
     */
    static SavedStateHandle getSavedStateHandle(ViewModelComponentImpl component) {
      return component.savedStateHandle;
    }

    /**
     * Builds a new controller on every call, but reuses the memoized listener. The cast narrows
     * the value from the app component accessor's get(); a binding of the wrong type would fail
     * here with ClassCastException.
     */
    private com.jaltevio.video.jwplayer.JwPlayerController createJwPlayerController() {
      return new com.jaltevio.video.jwplayer.JwPlayerController(IoDispatcherModule.provide(),
          jwPlayerActionsListenerProvider.get(),
          (analytics3.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get());
    }

    /**
     * Static read of a private field. It returns null if the field has not been assigned.
     */
    static Provider getSharedEventStoreProvider(ViewModelComponentImpl component) {
      return component.sharedEventStoreProvider;
    }

    /**
     * Arguments are positional and must match the constructor's parameter order exactly. Most come
     * from app-wide providers, one from this component's memoized state holder, one lifecycle from
     * the activity-retained component, and both the IO and main dispatchers. The time value is
     * passed as the accessor returns it, without calling get().
     */
    private com.jaltevio.mynews.ui.latestnews.LatestNewsController createLatestNewsController() {
      return new com.jaltevio.mynews.ui.latestnews.LatestNewsController(
          (config.AppConfigRepository) AppComponentImpl.appConfigRepositoryProvider(appComponent).get(),
          (content.ArticleRepository) AppComponentImpl.articleRepositoryProvider(appComponent).get(),
          (content.FeedRepository) AppComponentImpl.feedRepositoryProvider(appComponent).get(),
          (app.data.TopicRepository) AppComponentImpl.topicRepositoryProvider(appComponent).get(),
          (content.BookmarkRepository) AppComponentImpl.bookmarkRepositoryProvider(appComponent).get(),
          (analytics3.AnalyticsTracker) AppComponentImpl.analyticsTrackerProvider(appComponent).get(),
          (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(appComponent).get(),
          (subscriptions.SubscriptionRepository) AppComponentImpl.subscriptionRepositoryProvider(appComponent).get(),
          (network.NetworkMonitor) AppComponentImpl.networkMonitorProvider(appComponent).get(),
          (adverts.AdvertRepository) AppComponentImpl.advertRepositoryProvider(appComponent).get(),
          (features.FeatureFlags) AppComponentImpl.featureFlagsProvider(appComponent).get(),
          AppComponentImpl.timeProvider(appComponent),
          (content.HistoryRepository) AppComponentImpl.historyRepositoryProvider(appComponent).get(),
          (comments.CommentsRepository) AppComponentImpl.commentsRepositoryProvider(appComponent).get(),
          latestNewsStateHolderProvider.get(),
          (content.LatestNewsRepository) AppComponentImpl.latestNewsRepositoryProvider(appComponent).get(),
          (notifications.NotificationRepository) AppComponentImpl.notificationRepositoryProvider(appComponent).get(),
          ActivityRetainedComponentImpl.retainedLifecycle(activityRetainedComponent),
          IoDispatcherModule.provide(), MainDispatcherModule.provide());
    }

    /**
     * Static accessor mirroring getSharedEventStoreProvider. It can return null while the field is
     * unset.
     */
    static Provider getSharedStateStoreProvider(ViewModelComponentImpl component) {
      return component.sharedStateStoreProvider;
    }

    /**
     * Fresh controller on each call. Its only app-wide dependencies are the auth and config
     * repositories, plus both dispatchers.
     */
    private com.jaltevio.auth.ui.loginemail.LoginEmailController createLoginEmailController() {
      return new com.jaltevio.auth.ui.loginemail.LoginEmailController(
          (core.AuthRepository) AppComponentImpl.authRepositoryProvider(appComponent).get(),
          (config.AppConfigRepository) AppComponentImpl.appConfigRepositoryProvider(appComponent).get(),
          IoDispatcherModule.provide(), MainDispatcherModule.provide());
    }

    /**
     * Returns the params object given to the constructor, unchanged.
     */
    static pi.a_2 getParams(ViewModelComponentImpl component) {
      return component.params;
    }

    /**
     * Delegates construction to MainControllerModule, passing in the memoized store. Every
     * MainController built by this component works on the same MainStateStore.
     */
    private com.jaltevio.main.ui.main.MainController createMainController() {
      return com.jaltevio.main.ui.main.MainControllerModule.provideMainController(mainStateStoreProvider.get());
    }

    /**
     * Returns the lifecycle handed in at construction. Hilt uses this object for clearing
     * callbacks tied to the owning ViewModel.
     */
    static ViewModelLifecycle getViewModelLifecycle(ViewModelComponentImpl component) {
      return component.viewModelLifecycle;
    }

    /**
     * New controller per call, combining the topic repository and topic editor from the app
     * component with both dispatchers.
     */
    private com.jaltevio.edit.ui.manage.ManageEditController createManageEditController() {
      return new com.jaltevio.edit.ui.manage.ManageEditController(
          (app.data.TopicRepository) AppComponentImpl.topicRepositoryProvider(appComponent).get(),
          (core.TopicEditor) AppComponentImpl.topicEditorProvider(appComponent).get(),
          IoDispatcherModule.provide(), MainDispatcherModule.provide());
    }

    /**
     * Returns the memoized player-controller provider. It is null before initializeThird and the
     * same wrapper after it.
     */
    static Provider getYoutubePlayerControllerProvider(ViewModelComponentImpl component) {
      return component.youtubePlayerControllerProvider;
    }

    /**
     * Builds the root controller from three app-wide repositories and both dispatchers. Nothing in
     * it is scoped to this component.
     */
    private com.jaltevio.mynews.ui.root.MyNewsRootController createMyNewsRootController() {
      return new com.jaltevio.mynews.ui.root.MyNewsRootController(
          (app.data.TopicRepository) AppComponentImpl.topicRepositoryProvider(appComponent).get(),
          (config.AppConfigRepository) AppComponentImpl.appConfigRepositoryProvider(appComponent).get(),
          (content.ArticleRepository) AppComponentImpl.articleRepositoryProvider(appComponent).get(),
          IoDispatcherModule.provide(), MainDispatcherModule.provide());
    }

    /**
     * Static bridge to the instance's private factory method, so code elsewhere in
     * DaggerAppComponent can obtain the controller by passing in the component.
     */
    static com.jaltevio.auth.ui.accountcreated.AccountCreatedController getAccountCreatedController(
        ViewModelComponentImpl component) {
      return component.createAccountCreatedController();
    }

    /**
     * Combines settings, subscription, digest, bookmark, config and topic repositories with the
     * tag listener. The TagListener cast narrows the app accessor's value, and a wrong type would
     * throw ClassCastException.
     */
    private com.jaltevio.welverix.ui.WelveRixController createWelveRixController() {
      return new com.jaltevio.welverix.ui.WelveRixController(
          (settings.SettingsRepository) AppComponentImpl.settingsRepositoryProvider(appComponent).get(),
          (subscriptions.SubscriptionRepository) AppComponentImpl.subscriptionRepositoryProvider(appComponent).get(),
          (content.DigestRepository) AppComponentImpl.digestRepositoryProvider(appComponent).get(),
          (content.BookmarkRepository) AppComponentImpl.bookmarkRepositoryProvider(appComponent).get(),
          (config.AppConfigRepository) AppComponentImpl.appConfigRepositoryProvider(appComponent).get(),
          (app.data.TopicRepository) AppComponentImpl.topicRepositoryProvider(appComponent).get(),
          (TagListener) AppComponentImpl.tagListenerProvider(appComponent).get(),
          IoDispatcherModule.provide(), MainDispatcherModule.provide());
    }

    /**
     * Static bridge to the instance's private factory, following the same pattern as
     * getAccountCreatedController.
     */
    static com.jaltevio.edit.ui.add.AddEditController getAddEditController(ViewModelComponentImpl component) {
      return component.createAddEditController();
    }

    /**
     * Unlike most controllers here, it receives only the IO dispatcher and no main dispatcher.
     */
    private com.jaltevio.main.ui.splash.onboarding.OnboardingController createOnboardingController() {
      return new com.jaltevio.main.ui.splash.onboarding.OnboardingController(
          (config.OnboardingConfigRepository) AppComponentImpl.onboardingConfigRepositoryProvider(appComponent).get(),
          (config.AppConfigRepository) AppComponentImpl.appConfigRepositoryProvider(appComponent).get(),
          (core.OnboardingRepository) AppComponentImpl.onboardingRepositoryProvider(appComponent).get(),
          IoDispatcherModule.provide());
    }

    // Keys are class names that are resolved to classes lazily by the map.
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> viewModelProviders() {
      // Builds 47 entries, which matches the expected size passed to the builder. Guava's build()
      // throws IllegalArgumentException if two puts share a key. Providers are inserted as raw
      // types, so a provider field still null at this point would be rejected by ImmutableMap.
      // Call this only after the constructor has finished.
      return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(47)
          .put(ViewModelKeys.ACCOUNT_CREATED, (Provider) accountCreatedViewModelProvider)
          .put(ViewModelKeys.CONSENT, (Provider) consentViewModelProvider)
          .put(ViewModelKeys.ADD_EDIT, (Provider) addEditViewModelProvider)
          .put(ViewModelKeys.ARTICLE_LIST, (Provider) articleListViewModelProvider)
          .put(ViewModelKeys.DOWNLOAD, (Provider) downloadViewModelProvider)
          .put(ViewModelKeys.ARTICLE_WRAPPER, (Provider) articleWrapperViewModelProvider)
          .put(ViewModelKeys.ARTICLE_HISTORY, (Provider) ixteTroViewModelProvider)
          .put(ViewModelKeys.AUTH_BASE, (Provider) authBaseViewModelProvider)
          .put(ViewModelKeys.AUTH_ENTRY, (Provider) authEntryViewModelProvider)
          .put(ViewModelKeys.DB_HEALTH, (Provider) dbHealthViewModelProvider)
          .put(ViewModelKeys.DELETE_ACCOUNT, (Provider) deleteAccountViewModelProvider)
          .put(ViewModelKeys.DEV_OPTIONS, (Provider) devOptionsViewModelProvider)
          .put(ViewModelKeys.ACCOUNT_VERIFICATION, (Provider) accountVerificationViewModelProvider)
          .put(ViewModelKeys.FEEDBACK, (Provider) feedbackViewModelProvider)
          .put(ViewModelKeys.FORGOT_PASSWORD, (Provider) forgotPasswordViewModelProvider)
          .put(ViewModelKeys.HOME_FEED, (Provider) homeFeedViewModelProvider)
          .put(ViewModelKeys.INITIALIZATION, (Provider) initializationViewModelProvider)
          .put(ViewModelKeys.JW_PLAYER, (Provider) jwPlayerViewModelProvider)
          .put(ViewModelKeys.LATEST_NEWS, (Provider) latestNewsViewModelProvider)
          .put(ViewModelKeys.LOGIN_EMAIL, (Provider) loginEmailViewModelProvider)
          .put(ViewModelKeys.MAIN, (Provider) mainViewModelProvider)
          .put(ViewModelKeys.MANAGE_EDIT, (Provider) manageEditViewModelProvider)
          .put(ViewModelKeys.MINI_PLAYER, (Provider) miniPlayerViewModelProvider)
          .put(ViewModelKeys.MY_ACCOUNT, (Provider) myAccountViewModelProvider)
          .put(ViewModelKeys.MY_NEWS_ROOT, (Provider) myNewsRootViewModelProvider)
          .put(ViewModelKeys.NEWS_DIGEST, (Provider) welveRixViewModelProvider)
          .put(ViewModelKeys.ONBOARDING, (Provider) onboardingViewModelProvider)
          .put(ViewModelKeys.GALLERY_LIST, (Provider) galleryListViewModelProvider)
          .put(ViewModelKeys.PODCAST_EPISODE, (Provider) podcastEpisodeViewModelProvider)
          .put(ViewModelKeys.PODCAST_EPISODES, (Provider) podcastEpisodesViewModelProvider)
          .put(ViewModelKeys.PODCASTS, (Provider) podcastsViewModelProvider)
          .put(ViewModelKeys.PODCAST_TOPICS, (Provider) podcastTopicsViewModelProvider)
          .put(ViewModelKeys.PREMIUM, (Provider) premiumViewModelProvider)
          .put(ViewModelKeys.PROFILE, (Provider) profileViewModelProvider)
          .put(ViewModelKeys.PUZZLES, (Provider) puzzlesViewModelProvider)
          .put(ViewModelKeys.REGISTER_EMAIL, (Provider) registerEmailViewModelProvider)
          .put(ViewModelKeys.SAVED_ARTICLES, (Provider) savedArticlesViewModelProvider)
          .put(ViewModelKeys.SINGLE_TOPIC, (Provider) singleTopicViewModelProvider)
          .put(ViewModelKeys.SUBSCRIPTION, (Provider) subscriptionViewModelProvider)
          .put(ViewModelKeys.SOFT_NAG, (Provider) softNagViewModelProvider)
          .put(ViewModelKeys.PAYWALL, (Provider) paywallViewModelProvider)
          .put(ViewModelKeys.TOPIC, (Provider) topicViewModelProvider)
          .put(ViewModelKeys.UPDATE_PASSWORD, (Provider) updatePasswordViewModelProvider)
          .put(ViewModelKeys.US_PRIVACY, (Provider) usPrivacyViewModelProvider)
          .put(ViewModelKeys.USERNAME, (Provider) usernameViewModelProvider)
          .put(ViewModelKeys.WEB_CONTENT, (Provider) webContentViewModelProvider)
          .put(ViewModelKeys.YOUTUBE_PLAYER, (Provider) youtubePlayerViewModelProvider)
          .build());
    }

    /**
     * No shared bindings are exported. The result is an empty, unmodifiable map.
     */
    @Override
    public Map<Class<?>, Object> sharedBindings() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Construction order is a rule: store parents and scope inputs first, then initialize,
     * initializeSecond, initializeThird. Each initialize step builds SwitchingProviders from the
     * parent fields.
     */
    private ViewModelComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, pi.a_2 paramsParam,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      // These assignments must come before the initialize calls, because the provider constructors
      // read appComponent and activityRetainedComponent from the fields.
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.savedStateHandle = savedStateHandleParam;
      this.viewModelLifecycle = viewModelLifecycleParam;
      this.params = paramsParam;
      // The three steps run in sequence and assign disjoint provider fields. Once all three
      // finish, every provider field that viewModelProviders reads is set.
      initialize(paramsParam, savedStateHandleParam, viewModelLifecycleParam);
      initializeSecond(paramsParam, savedStateHandleParam, viewModelLifecycleParam);
      initializeThird(paramsParam, savedStateHandleParam, viewModelLifecycleParam);
    }
  }
}
