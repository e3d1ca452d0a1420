/*
 * Assembles a tree of injection components and the providers of one view-model component. The
 * public Builder fills in default modules and creates SingletonCImpl. Each private builder stores
 * one Android object, rejects null when it is set and rejects its absence in build(), then passes
 * the parents it was constructed with to the child it creates. ViewModelCImpl stores its parents
 * and inputs and then calls initialize(), which fills provider fields with SwitchingProvider
 * instances chosen by integer id and wraps the scoped ones in DoubleCheck or SingleCheck. Its
 * executor factories read singleton bindings through SingletonCImpl accessors and two values from
 * ActivityRetainedCImpl, and static accessors expose those factories and provider fields to code
 * that holds an instance.
 */
package app.di;

import analytics.HomeFeedTracker;
import analytics.SingleTopicTracker;
import analytics.TopicPageTracker;
import android.app.Service;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import com.jaltevio.auth.ui.base.AuthEntryViewModel;
import com.jaltevio.myaccount.ui.myaccount.MyAccountViewModel;
import com.jaltevio.mynews.ui.latestnews.LatestNewsViewModel;
import com.jaltevio.topic.ui.page.TopicViewModel;
import com.squareup.moshi.Moshi;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import app.di.FragmentComponentBuilder;
import app.di.ServiceComponentBuilder;
import app.di.ViewComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/*
 * Generated dependency-injection component: the builders of the component
 * hierarchy and the view-model component that wires each screen's executors
 * and view-model providers.
 */
public final class DaggerAppComponent {

    /**
     * Collects the modules for the singleton component. Each module field stays null until it is
     * set or filled in by build().
     */
    public static final class Builder {
        /**
         * Only build() assigns this field, so a SingletonC from this builder always gets an
         * AppModule that the builder created itself.
         */
        private modules.AppModule appModule;
        /**
         * Unlike the other three module fields, only the public setter assigns this one and it has
         * no default, which makes it the builder's one required input.
         */
        private ApplicationContextModule applicationContextModule;
        /**
         * build() fills this in when it is null, and it stays set afterwards, so later build()
         * calls on the same builder reuse this instance.
         */
        private com.jaltevio.notifications.NotificationsModule notificationsModule;
        /**
         * Handled the same way as notificationsModule: it is given a default once and then kept
         * for every later build() on this builder.
         */
        private com.jaltevio.notifications.NotificationsConfigModule notificationsConfigModule;

        /**
         * This is the only module that must be supplied. A null argument throws
         * NullPointerException at this call, not later in build().
         */
        public Builder applicationContextModule(ApplicationContextModule module) {
            // checkNotNull returns its argument, so checking and storing happen in one step.
            // Calling the setter again replaces the earlier module.
            applicationContextModule = Preconditions.checkNotNull(module);
            // Returning the builder lets the setter and build() be chained in one expression.
            return this;
        }

        /**
         * The three modules that can be built without arguments get a new default instance when
         * none was set. ApplicationContextModule has no default, so build() fails if it was never
         * given.
         */
        public SingletonC build() {
            // Fields are filled in place, so a second build() on the same builder finds the
            // modules already set. For example, two build() calls yield two distinct
            // SingletonCImpl objects that share one AppModule, one NotificationsModule and one
            // NotificationsConfigModule instance.
            if (appModule == null) {
                appModule = new modules.AppModule();
            }
            // This throws IllegalStateException when applicationContextModule was not set. It runs
            // after the AppModule default and before the notification defaults, and that order has
            // no effect, because none of these steps reads another's result.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // A module that is already set is never replaced. Only a null field gets a new
            // default.
            if (notificationsModule == null) {
                notificationsModule = new com.jaltevio.notifications.NotificationsModule();
            }
            // The same rule applies to the configuration module, so its default is created at most
            // once per builder.
            if (notificationsConfigModule == null) {
                notificationsConfigModule = new com.jaltevio.notifications.NotificationsConfigModule();
            }
            // Each call to build() creates a new SingletonCImpl. Modules created by default here
            // belong to that component only.
            return new SingletonCImpl(appModule, applicationContextModule, notificationsModule, notificationsConfigModule);
        }

        /**
         * Because this constructor is private, only code inside DaggerAppComponent can call it,
         * and outside code cannot create a Builder with new.
         */
        private Builder() {}
    }

    /**
     * Creates one service-scoped component for a single Service. The builder keeps only the
     * service and shares the parent SingletonCImpl it was given.
     */
    private static final class ServiceCBuilder implements ServiceComponentBuilder {
        /**
         * This stays null until service() is called, and build() depends on that setter having run
         * first.
         */
        private Service service;
        /**
         * It is final and set once by the constructor, so every ServiceCImpl built here receives
         * this same parent.
         */
        private final SingletonCImpl singletonCImpl;

        @Override
        public ServiceC build() {
            // The service must be set before build(). Otherwise this throws IllegalStateException,
            // not NullPointerException.
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Nothing clears the service after build(), so a second build() call creates another
            // ServiceCImpl for the same Service and the same parent.
            return new ServiceCImpl(singletonCImpl, service);
        }

        @Override
        public ServiceCBuilder service(Service service) {
            // A null service is rejected here, so a builder whose service setter was called always
            // holds a non-null Service.
            this.service = Preconditions.checkNotNull(service);
            // Returning the builder allows service(...) and build() to be chained.
            return this;
        }

        /**
         * Only the singleton parent is passed, so ServiceCImpl receives no activity-retained or
         * activity component from this builder.
         */
        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }
    }

    /**
     * Creates one view-model component for each view model. Both the SavedStateHandle and the
     * ViewModelLifecycle are required, and neither has a default.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        /**
         * This is set only through savedStateHandle(), and build() hands it to the view-model
         * component unchanged.
         */
        private SavedStateHandle savedStateHandle;
        /**
         * This is set only through viewModelLifecycle(), and build() checks it after the handle.
         */
        private ViewModelLifecycle viewModelLifecycle;
        /**
         * These parents are shared: every ViewModelCImpl built from this builder points at the
         * same two instances.
         */
        private final SingletonCImpl singletonCImpl;
        /**
         * This is passed to ViewModelCImpl, whose topicPageExecutor() and homeFeedExecutor() read
         * values from it.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl;

        @Override
        public ViewModelC build() {
            // The two requirement checks run in field order. If both values are missing, the error
            // names SavedStateHandle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            // The setter already rejects null, so a null lifecycle at this point means the setter
            // was never called.
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // A new ViewModelModule is created on every build(). No state in that module is shared
            // between view-model components.
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, new viewmodel.ViewModelModule(),
                    savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // A null handle throws at once, so build() only ever sees a handle that was checked.
            savedStateHandle = Preconditions.checkNotNull(handle);
            // Returning the builder lets both setters be chained, in either order, before build().
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // As with the handle setter, a null lifecycle throws NullPointerException here and not
            // later in build().
            viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        /**
         * Both parents are fixed when the builder is constructed. The inputs for each view model
         * arrive afterwards through the setters.
         */
        private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }
    }

    /**
     * Creates a view component bound to a single View under an existing activity component. The
     * parent components are passed in unchanged.
     */
    private static final class ViewCBuilder implements ViewComponentBuilder {
        /**
         * This stays null until view() is called, and build() rejects the builder while it is
         * null.
         */
        private View view;
        /**
         * The three parent fields are final and are passed unchanged to each ViewCImpl this
         * builder creates.
         */
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;

        @Override
        public ViewC build() {
            // The view must be set before build(). Otherwise this throws IllegalStateException.
            Preconditions.checkBuilderRequirement(view, View.class);
            // The parents are passed in the order the constructor received them: singleton,
            // activity-retained, activity.
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }

        @Override
        public ViewCBuilder view(View view) {
            // A null view throws NullPointerException at once, so build() only ever sees a checked
            // value or no value.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        /**
         * This constructor needs an activity component as well as the two higher ones, so a view
         * component cannot be built without an activity parent.
         */
        private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Creates a fragment component for a single Fragment. It reuses the singleton,
     * activity-retained and activity components it was constructed with.
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder {
        /**
         * This stays null until fragment() is called.
         */
        private Fragment fragment;
        /**
         * These three parents are shared by every FragmentCImpl built from this builder.
         */
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;
        private final ActivityCImpl activityCImpl;

        @Override
        public FragmentC build() {
            // The fragment must be set before build(). Otherwise this throws
            // IllegalStateException.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // Calling build() twice returns two separate FragmentCImpl objects for the same
            // fragment.
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            // Null is rejected at once and the stored value is the returned argument, so this
            // assignment never stores null.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        /**
         * The parent chain is the same as in ViewCBuilder: singleton, activity-retained, activity.
         */
        private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }
    }

    /**
     * Creates the activity-retained component from a SavedStateHandleHolder, which must be set
     * before build().
     */
    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        /**
         * This is the builder's only input, and it stays null until savedStateHandleHolder() is
         * called.
         */
        private SavedStateHandleHolder savedStateHandleHolder;
        /**
         * This is the single parent, and every ActivityRetainedCImpl built here shares it.
         */
        private final SingletonCImpl singletonCImpl;

        @Override
        public ActivityRetainedC build() {
            // If the holder was not set, this throws IllegalStateException rather than building a
            // component without saved state.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            // The holder is handed over as it is. The builder keeps its own reference, so another
            // build() would reuse the same holder.
            return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            // A null holder throws NullPointerException here. A holder that was never set fails
            // later, in build(), with IllegalStateException.
            savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        /**
         * Like the other builder constructors, this is private, so only code inside
         * DaggerAppComponent creates one.
         */
        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }
    }

    /**
     * Holds the providers for one view-model component. Executors built by the private factory
     * methods below are not cached: each call constructs a new instance. Only the provider fields
     * wrapped in DoubleCheck or SingleCheck in initialize() return the same object on repeated
     * get() calls.
     */
    private static final class ViewModelCImpl extends ViewModelC {
        /**
         * These fields are not final because initialize() assigns them after the constructor has
         * stored the parent components and inputs.
         */
        private Provider<com.jaltevio.puzzles.ui.PuzzlesViewModel> puzzlesViewModelProvider;
        private Provider<com.jaltevio.article.ui.wrapper.ArticleWrapperSink> articleWrapperSinkProvider;
        private Provider<com.jaltevio.auth.ui.registeremail.RegisterEmailViewModel> registerEmailViewModelProvider;
        /**
         * savedArticlesExecutor() calls get() on this field directly, so the field must hold a
         * provider before that executor is built.
         */
        private Provider<com.jaltevio.savedarticles.ui.SavedArticlesComponent> savedArticlesComponentProvider;
        private Provider<com.jaltevio.savedarticles.ui.SavedArticlesViewModel> savedArticlesViewModelProvider;
        private Provider<com.jaltevio.topic.ui.single.SingleTopicViewModel> singleTopicViewModelProvider;
        private Provider<com.jaltevio.subscription.ui.SoftNagViewModel> softNagViewModelProvider;
        private Provider<com.jaltevio.subscription.ui.SubscriptionPromptViewModel> subscriptionPromptViewModelProvider;
        private Provider<paywall.PaywallViewModel> paywallViewModelProvider;
        private Provider<TopicViewModel> topicViewModelProvider;
        private Provider<com.jaltevio.article.ui.wrapper.ArticleEffectHandler> articleEffectHandlerProvider;
        private Provider<com.jaltevio.auth.ui.updatepassword.UpdatePasswordViewModel> updatePasswordViewModelProvider;
        private Provider<AuthEntryViewModel> authEntryViewModelProvider;
        private Provider<com.jaltevio.video.youtube.YoutubeArticleViewModel> youtubeArticleViewModelProvider;
        private Provider<LatestNewsViewModel> latestNewsViewModelProvider;
        /**
         * Navigation, tabs and banner state are separate providers. Static accessors below expose
         * the navigation and banner ones.
         */
        private Provider<com.jaltevio.main.ui.main.MainNavigationState> mainNavigationStateProvider;
        private Provider<com.jaltevio.main.ui.main.MainTabsState> mainTabsStateProvider;
        private Provider<com.jaltevio.main.ui.main.MainBannerState> mainBannerStateProvider;
        private Provider<com.jaltevio.main.ui.main.MainViewModel> mainViewModelProvider;
        private Provider<com.jaltevio.edit.ui.manage.ManageTopicsViewModel> manageTopicsViewModelProvider;
        /**
         * getPlaybackControllerProvider() exposes this field as a bare provider.
         */
        private Provider<mediaplayer.PlaybackController> playbackControllerProvider;
        private Provider<app.episode.ui.PodcastEpisodeViewModel> podcastEpisodeViewModelProvider;
        private Provider<MyAccountViewModel> myAccountViewModelProvider;
        private Provider<com.jaltevio.mynews.ui.root.MyNewsRootViewModel> myNewsRootViewModelProvider;
        /**
         * This field is exposed through getEngagementInspectorProvider(). initialize() wraps it in
         * DoubleCheck, so its get() returns one inspector per component.
         */
        private Provider<engagement.EngagementInspector> engagementInspectorProvider;
        private Provider<com.jaltevio.welverix.ui.WelveRixViewModel> welveRixViewModelProvider;
        private Provider<com.jaltevio.main.ui.splash.onboarding.OnboardingViewModel> onboardingViewModelProvider;
        private Provider<com.jaltevio.gallery.list.GalleryListViewModel> galleryListViewModelProvider;
        /**
         * getAdminStoreProvider() reads this field, so it must be assigned before that accessor's
         * result is used.
         */
        private Provider<admin.AdminStore> adminStoreProvider;
        /**
         * The static accessors return the media player and media session providers as raw Provider
         * objects.
         */
        private Provider<media.MediaPlayerState> mediaPlayerStateProvider;
        private Provider<media.MediaSessionState> mediaSessionStateProvider;
        private Provider<media.MediaQueue> mediaQueueProvider;
        private Provider<ui.miniplayer.MiniPlayerViewModel> miniPlayerViewModelProvider;
        private Provider<com.jaltevio.podcast.ui.PodcastsViewModel> podcastsViewModelProvider;
        private Provider<admin.AdminViewModel> adminViewModelProvider;
        private Provider<podcast.episodes.PodcastEpisodesViewModel> podcastEpisodesViewModelProvider;
        private Provider<alerts.AlertsViewModel> alertsViewModelProvider;
        private Provider<com.jaltevio.premium.ui.PremiumViewModel> premiumViewModelProvider;
        private Provider<com.jaltevio.myaccount.ui.profile.ProfileViewModel> profileViewModelProvider;
        /**
         * This is a self reference, so a SwitchingProvider can be handed this component while
         * fields are still being assigned in initialize().
         */
        private final ViewModelCImpl viewModelCImpl = this;
        /**
         * Every executor factory reads this final parent reference to reach singleton bindings.
         */
        private final SingletonCImpl singletonCImpl;
        /**
         * topicPageExecutor() and homeFeedExecutor() read this field for their activity-retained
         * dependencies.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl;
        /**
         * This is stored for the component's lifetime. initialize() receives the value as a
         * parameter instead of reading this field.
         */
        private final SavedStateHandle savedStateHandle;
        private final ViewModelLifecycle viewModelLifecycle;
        /**
         * Each component has its own ViewModelModule, because the builder creates a new one on
         * every build().
         */
        private final viewmodel.ViewModelModule viewModelModule;

        private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                viewmodel.ViewModelModule viewModelModuleParam, SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            // The fields are assigned before initialize() runs, because the SwitchingProviders
            // created there capture this component and may read these fields on get().
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.viewModelModule = viewModelModuleParam;
            this.savedStateHandle = savedStateHandleParam;
            this.viewModelLifecycle = viewModelLifecycleParam;
            // initialize() is the last step, so the provider fields are set before the constructor
            // returns and no caller can see them unassigned.
            initialize(viewModelModuleParam, savedStateHandleParam, viewModelLifecycleParam);
        }

        /**
         * The static accessors give code outside this instance a way to reach the private
         * factories and provider fields. Every get...Executor call builds a new executor, so
         * callers that need one shared instance must keep it themselves.
         */
        static com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthExecutor getDbHealthExecutor(ViewModelCImpl instance) {
            // This static accessor takes the instance explicitly and adds nothing beyond a call to
            // the private factory.
            return instance.dbHealthExecutor();
        }

        /**
         * Repositories and trackers come from singleton providers and are cast from the raw
         * provider type. Each call also requests a new IO dispatcher from IoDispatcherFactory.
         */
        private com.jaltevio.gallery.list.GalleryListExecutor galleryListExecutor() {
            // Arguments are evaluated left to right, so the repository lookup runs before the
            // tracker lookup and the dispatcher request.
            return new com.jaltevio.gallery.list.GalleryListExecutor(
                    (content.ArticleRepository) SingletonCImpl.articleRepositoryProvider(singletonCImpl).get(),
                    (analytics.GalleryTracker) SingletonCImpl.galleryTrackerProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide());
        }

        /**
         * This delegates to the private deleteAccountExecutor() factory further down.
         */
        static com.jaltevio.auth.ui.deleteaccount.DeleteAccountExecutor getDeleteAccountExecutor(ViewModelCImpl instance) {
            return instance.deleteAccountExecutor();
        }

        /**
         * Only the error view repository is needed here. No dispatcher and no tracker are passed.
         */
        private errorview.ErrorViewExecutor errorViewExecutor() {
            return new errorview.ErrorViewExecutor(
                    (errorviewdata.ErrorViewRepository) SingletonCImpl.errorViewRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Each call also builds a new DevOptionsResources, through devOptionsExecutor().
         */
        static com.jaltevio.myaccount.ui.devoptions.DevOptionsExecutor getDevOptionsExecutor(ViewModelCImpl instance) {
            return instance.devOptionsExecutor();
        }

        /**
         * The IO dispatcher and the main dispatcher are passed in that order. Swapping two
         * arguments of the same type would still compile.
         */
        private com.jaltevio.myaccount.ui.profile.ProfileExecutor profileExecutor() {
            // The user repository is the only singleton binding here; the other two arguments are
            // dispatchers.
            return new com.jaltevio.myaccount.ui.profile.ProfileExecutor(
                    (account.UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        /**
         * This delegates to accountVerificationExecutor(), whose constructor takes the dispatchers
         * first.
         */
        static com.jaltevio.auth.ui.accountverification.AccountVerificationExecutor getAccountVerificationExecutor(
                ViewModelCImpl instance) {
            return instance.accountVerificationExecutor();
        }

        /**
         * subscriptionStatus is obtained through a SingletonCImpl accessor, not a provider, so it
         * is read without a get() call.
         */
        private com.jaltevio.puzzles.ui.PuzzlesExecutor puzzlesExecutor() {
            // Several factories look up the user repository. Each lookup goes through the
            // singleton accessor again and never through a field of this component.
            return new com.jaltevio.puzzles.ui.PuzzlesExecutor(
                    (content.RemoteConfigRepository) SingletonCImpl.remoteConfigRepositoryProvider(singletonCImpl).get(),
                    (app.data.TopicRepository) SingletonCImpl.topicRepositoryProvider(singletonCImpl).get(),
                    SingletonCImpl.subscriptionStatus(singletonCImpl),
                    (account.UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        /**
         * The feedback executor is built from four singleton bindings and two dispatchers.
         */
        static com.jaltevio.myaccount.ui.feedback.FeedbackExecutor getFeedbackExecutor(ViewModelCImpl instance) {
            return instance.feedbackExecutor();
        }

        /**
         * This shows the usual layout in this class: repositories, then a tracker, then the IO and
         * main dispatchers, which the constructor must receive in that order.
         */
        private com.jaltevio.auth.ui.registeremail.RegisterEmailExecutor registerEmailExecutor() {
            return new com.jaltevio.auth.ui.registeremail.RegisterEmailExecutor(
                    (account.AuthRepository) SingletonCImpl.authRepositoryProvider(singletonCImpl).get(),
                    (account.UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    (analytics.AuthTracker) SingletonCImpl.authTrackerProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        /**
         * This delegates to forgotPasswordExecutor(), and nothing is cached between calls.
         */
        static com.jaltevio.auth.ui.forgotpassword.ForgotPasswordExecutor getForgotPasswordExecutor(ViewModelCImpl instance) {
            return instance.forgotPasswordExecutor();
        }

        /**
         * savedArticlesComponentProvider.get() is evaluated last, after all singleton lookups.
         * Whether it returns a shared instance depends on how that field was wrapped.
         */
        private com.jaltevio.savedarticles.ui.SavedArticlesExecutor savedArticlesExecutor() {
            // If any singleton lookup throws, savedArticlesComponentProvider.get() is never
            // reached, because arguments are evaluated in order and the first exception ends the
            // call.
            return new com.jaltevio.savedarticles.ui.SavedArticlesExecutor(
                    (device.DeviceConfig) SingletonCImpl.deviceConfigProvider(singletonCImpl).get(),
                    (bookmarks.BookmarkRepository) SingletonCImpl.bookmarkRepositoryProvider(singletonCImpl).get(),
                    (account.UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    SingletonCImpl.subscriptionStatus(singletonCImpl),
                    (preferences.UserPreferences) SingletonCImpl.userPreferencesProvider(singletonCImpl).get(),
                    (app.saved.articles.SavedArticlesRepository) SingletonCImpl.savedArticlesRepositoryProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide(),
                    savedArticlesComponentProvider.get());
        }

        /**
         * This delegates to galleryDetailExecutor(), which also builds a new
         * ArticleAdapterUseCase.
         */
        static gallerydetail.GalleryDetailExecutor getGalleryDetailExecutor(ViewModelCImpl instance) {
            return instance.galleryDetailExecutor();
        }

        /**
         * Unlike topicPageExecutor(), this takes only four singleton bindings and no
         * activity-retained value.
         */
        private com.jaltevio.topic.ui.single.SingleTopicExecutor singleTopicExecutor() {
            return new com.jaltevio.topic.ui.single.SingleTopicExecutor(
                    (content.RemoteConfigRepository) SingletonCImpl.remoteConfigRepositoryProvider(singletonCImpl).get(),
                    (app.data.TopicRepository) SingletonCImpl.topicRepositoryProvider(singletonCImpl).get(),
                    (account.UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    (SingleTopicTracker) SingletonCImpl.singleTopicTrackerProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        /**
         * Each call runs homeFeedExecutor() in full, including every singleton lookup and the
         * activity-retained dependency.
         */
        static com.jaltevio.topic.ui.homefeed.HomeFeedExecutor getHomeFeedExecutor(ViewModelCImpl instance) {
            return instance.homeFeedExecutor();
        }

        /**
         * SubscriptionProductsFactory.create() is called for every executor, so each
         * SubscriptionExecutor gets its own product list object.
         */
        private com.jaltevio.subscription.ui.view.SubscriptionExecutor subscriptionExecutor() {
            // The product list is the first argument and the network checker the last. Between
            // them come three singleton bindings and the two dispatchers.
            return new com.jaltevio.subscription.ui.view.SubscriptionExecutor(
                    paywallmodule.SubscriptionProductsFactory.create(),
                    (account.UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    (billing.PurchaseRepository) SingletonCImpl.purchaseRepositoryProvider(singletonCImpl).get(),
                    (analytics.SubscriptionTracker) SingletonCImpl.subscriptionTrackerProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide(),
                    (network.NetworkChecker) SingletonCImpl.networkCheckerProvider(singletonCImpl).get());
        }

        /**
         * This delegates to initializationExecutor(). Two calls yield two executors built from the
         * same singleton dependencies.
         */
        static com.jaltevio.main.ui.splash.initialization.InitializationExecutor getInitializationExecutor(
                ViewModelCImpl instance) {
            return instance.initializationExecutor();
        }

        /**
         * Each paywall executor wraps a newly built SubscriptionExecutor. Two paywall executors
         * never share subscription state through this path.
         */
        private paywall.PaywallExecutor paywallExecutor() {
            // subscriptionExecutor() runs to completion before PaywallExecutorFactory.create
            // receives its result.
            return paywallmodule.PaywallExecutorFactory.create(subscriptionExecutor());
        }

        /**
         * Like the other accessors, this is static, so a caller that holds only a ViewModelCImpl
         * reference can reach the private factory.
         */
        static com.jaltevio.video.jwplayer.JwPlayerArticleExecutor getJwPlayerArticleExecutor(ViewModelCImpl instance) {
            return instance.jwPlayerArticleExecutor();
        }

        /**
         * Every dependency except the last comes from the singleton component. topicPageDependency
         * comes from the activity-retained component, so that value follows the retained
         * component's lifetime, not the application's.
         */
        private com.jaltevio.topic.ui.page.TopicPageExecutor topicPageExecutor() {
            // There are fifteen singleton bindings, then the two dispatchers, then the
            // activity-retained value. Java evaluates them in that order, so the activity-retained
            // lookup is the last step.
            return new com.jaltevio.topic.ui.page.TopicPageExecutor(
                    (app.data.TopicRepository) SingletonCImpl.topicRepositoryProvider(singletonCImpl).get(),
                    (content.ArticleRepository) SingletonCImpl.articleRepositoryProvider(singletonCImpl).get(),
                    (app.articlesource.ArticleSource) SingletonCImpl.articleSourceProvider(singletonCImpl).get(),
                    (account.UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    (bookmarks.BookmarkRepository) SingletonCImpl.bookmarkRepositoryProvider(singletonCImpl).get(),
                    (content.RemoteConfigRepository) SingletonCImpl.remoteConfigRepositoryProvider(singletonCImpl).get(),
                    (adverts.AdvertsRepository) SingletonCImpl.advertsRepositoryProvider(singletonCImpl).get(),
                    (network.NetworkChecker) SingletonCImpl.networkCheckerProvider(singletonCImpl).get(),
                    (preferences.UserPreferences) SingletonCImpl.userPreferencesProvider(singletonCImpl).get(),
                    (device.DeviceConfig) SingletonCImpl.deviceConfigProvider(singletonCImpl).get(),
                    (app.saved.articles.SavedArticlesRepository) SingletonCImpl.savedArticlesRepositoryProvider(singletonCImpl).get(),
                    (inhouseads.InHouseAdViewsFactory) SingletonCImpl.inHouseAdViewsFactoryProvider(singletonCImpl).get(),
                    (TopicPageTracker.Factory) SingletonCImpl.topicPageTrackerFactoryProvider(singletonCImpl).get(),
                    (content.ReadArticlesRepository) SingletonCImpl.readArticlesRepositoryProvider(singletonCImpl).get(),
                    (engagement.ArticleEngagementTracker) SingletonCImpl.articleEngagementTrackerProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide(),
                    ActivityRetainedCImpl.topicPageDependency(activityRetainedCImpl));
        }

        /**
         * This delegates to latestNewsExecutor(), and each call returns a separate executor.
         */
        static com.jaltevio.mynews.ui.latestnews.LatestNewsExecutor getLatestNewsExecutor(ViewModelCImpl instance) {
            return instance.latestNewsExecutor();
        }

        /**
         * This uses the same auth repository and tracker pair as forgotPasswordExecutor(),
         * followed by the dispatchers.
         */
        private com.jaltevio.auth.ui.updatepassword.UpdatePasswordExecutor updatePasswordExecutor() {
            return new com.jaltevio.auth.ui.updatepassword.UpdatePasswordExecutor(
                    (account.AuthRepository) SingletonCImpl.authRepositoryProvider(singletonCImpl).get(),
                    (analytics.AuthTracker) SingletonCImpl.authTrackerProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        static com.jaltevio.auth.ui.loginemail.LoginEmailExecutor getLoginEmailExecutor(ViewModelCImpl instance) {
            return instance.loginEmailExecutor();
        }

        /**
         * Only remote configuration and an IO dispatcher are needed. No main dispatcher is passed.
         */
        private com.jaltevio.myaccount.ui.webcontent.WebContentExecutor webContentExecutor() {
            return new com.jaltevio.myaccount.ui.webcontent.WebContentExecutor(
                    (content.RemoteConfigRepository) SingletonCImpl.remoteConfigRepositoryProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide());
        }

        static com.jaltevio.main.ui.main.MainExecutor getMainExecutor(ViewModelCImpl instance) {
            return instance.mainExecutor();
        }

        static com.jaltevio.edit.ui.manage.ManageTopicsExecutor getManageTopicsExecutor(ViewModelCImpl instance) {
            return instance.manageTopicsExecutor();
        }

        static com.jaltevio.mynews.ui.root.MyNewsRootExecutor getMyNewsRootExecutor(ViewModelCImpl instance) {
            return instance.myNewsRootExecutor();
        }

        static com.jaltevio.welverix.ui.WelveRixExecutor getWelveRixExecutor(ViewModelCImpl instance) {
            return instance.welveRixExecutor();
        }

        static com.jaltevio.main.ui.splash.onboarding.OnboardingExecutor getOnboardingExecutor(ViewModelCImpl instance) {
            return instance.onboardingExecutor();
        }

        /**
         * Each accessor from here down to getWebContentExecutor() forwards to the matching private
         * factory, and none of them stores the result.
         */
        static com.jaltevio.gallery.list.GalleryListExecutor getGalleryListExecutor(ViewModelCImpl instance) {
            return instance.galleryListExecutor();
        }

        static errorview.ErrorViewExecutor getErrorViewExecutor(ViewModelCImpl instance) {
            return instance.errorViewExecutor();
        }

        static com.jaltevio.myaccount.ui.profile.ProfileExecutor getProfileExecutor(ViewModelCImpl instance) {
            return instance.profileExecutor();
        }

        static com.jaltevio.puzzles.ui.PuzzlesExecutor getPuzzlesExecutor(ViewModelCImpl instance) {
            return instance.puzzlesExecutor();
        }

        static com.jaltevio.auth.ui.registeremail.RegisterEmailExecutor getRegisterEmailExecutor(ViewModelCImpl instance) {
            return instance.registerEmailExecutor();
        }

        static com.jaltevio.savedarticles.ui.SavedArticlesExecutor getSavedArticlesExecutor(ViewModelCImpl instance) {
            return instance.savedArticlesExecutor();
        }

        static com.jaltevio.topic.ui.single.SingleTopicExecutor getSingleTopicExecutor(ViewModelCImpl instance) {
            return instance.singleTopicExecutor();
        }

        static paywall.PaywallExecutor getPaywallExecutor(ViewModelCImpl instance) {
            return instance.paywallExecutor();
        }

        static com.jaltevio.topic.ui.page.TopicPageExecutor getTopicPageExecutor(ViewModelCImpl instance) {
            return instance.topicPageExecutor();
        }

        static com.jaltevio.auth.ui.updatepassword.UpdatePasswordExecutor getUpdatePasswordExecutor(ViewModelCImpl instance) {
            return instance.updatePasswordExecutor();
        }

        static com.jaltevio.myaccount.ui.webcontent.WebContentExecutor getWebContentExecutor(ViewModelCImpl instance) {
            return instance.webContentExecutor();
        }

        /**
         * Returns the field itself, not a value. Callers call get() and receive the memoized
         * instance from the SingleCheck wrapper.
         */
        static Provider getAnalyticsEventLogProvider(ViewModelCImpl instance) {
            // The return type is the raw Provider, so a caller must cast what get() hands back.
            return instance.analyticsEventLogProvider;
        }

        /**
         * Only the auth repository is needed. Unlike the other auth executors, no tracker is
         * passed.
         */
        private com.jaltevio.auth.ui.accountcreated.AccountCreatedExecutor accountCreatedExecutor() {
            return new com.jaltevio.auth.ui.accountcreated.AccountCreatedExecutor(
                    (account.AuthRepository) SingletonCImpl.authRepositoryProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        /**
         * The admin store is wrapped in DoubleCheck, so every get() on this provider within this
         * component returns the same AdminStore.
         */
        static Provider getAdminStoreProvider(ViewModelCImpl instance) {
            // This is returned as a raw Provider, so the caller casts the result of get() to
            // AdminStore itself.
            return instance.adminStoreProvider;
        }

        /**
         * The topic repository comes first, then a topics tracker from the singleton component,
         * then the dispatchers.
         */
        private com.jaltevio.edit.ui.add.AddTopicsExecutor addTopicsExecutor() {
            return new com.jaltevio.edit.ui.add.AddTopicsExecutor(
                    (app.data.TopicRepository) SingletonCImpl.topicRepositoryProvider(singletonCImpl).get(),
                    (analytics.TopicsTracker) SingletonCImpl.topicsTrackerProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        /**
         * This returns the SingleCheck wrapper that initialize() assigns for id 10, not a new
         * provider.
         */
        static Provider getEngagementEventLogProvider(ViewModelCImpl instance) {
            return instance.engagementEventLogProvider;
        }

        /**
         * A new use case is built for each request. Here its only caller is
         * galleryDetailExecutor().
         */
        private com.jaltevio.article.ui.wrapper.ArticleAdapterUseCase articleAdapterUseCase() {
            return new com.jaltevio.article.ui.wrapper.ArticleAdapterUseCase(
                    (content.ArticleLayoutRepository) SingletonCImpl.articleLayoutRepositoryProvider(singletonCImpl).get());
        }

        /**
         * This returns the DoubleCheck wrapper for id 13, so every caller shares one use case per
         * component.
         */
        static Provider getArticlesAndAdapterHandleUseCaseProvider(ViewModelCImpl instance) {
            return instance.articlesAndAdapterHandleUseCaseProvider;
        }

        /**
         * databaseInspectorProvider is the SingleCheck wrapper, so repeated DbHealthExecutor
         * builds in this component reuse a single inspector, unless two threads race on the first
         * get().
         */
        private com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthExecutor dbHealthExecutor() {
            // The argument order is bookmark repository, content database, inspector, Moshi,
            // cache, remote config, then the dispatchers. The inspector is the only value read
            // from this component's own fields.
            return new com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthExecutor(
                    (bookmarks.BookmarkRepository) SingletonCImpl.bookmarkRepositoryProvider(singletonCImpl).get(),
                    (content.ContentDatabase) SingletonCImpl.contentDatabaseProvider(singletonCImpl).get(),
                    databaseInspectorProvider.get(),
                    (Moshi) SingletonCImpl.moshiProvider(singletonCImpl).get(),
                    (content.ContentCache) SingletonCImpl.contentCacheProvider(singletonCImpl).get(),
                    (content.RemoteConfigRepository) SingletonCImpl.remoteConfigRepositoryProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        /**
         * The auth flow state is wrapped in DoubleCheck, so every caller holding this provider
         * sees the same state object for this component.
         */
        static Provider getAuthFlowStateProvider(ViewModelCImpl instance) {
            return instance.authFlowStateProvider;
        }

        /**
         * This takes the same three singleton bindings as registerEmailExecutor(), in the same
         * order.
         */
        private com.jaltevio.auth.ui.deleteaccount.DeleteAccountExecutor deleteAccountExecutor() {
            return new com.jaltevio.auth.ui.deleteaccount.DeleteAccountExecutor(
                    (account.AuthRepository) SingletonCImpl.authRepositoryProvider(singletonCImpl).get(),
                    (account.UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    (analytics.AuthTracker) SingletonCImpl.authTrackerProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        /**
         * This is returned without calling get(), so the caller decides when the media player
         * state is created.
         */
        static Provider getMediaPlayerStateProvider(ViewModelCImpl instance) {
            return instance.mediaPlayerStateProvider;
        }

        /**
         * DevOptionsResources is rebuilt on each call from the application context, which
         * ApplicationContextModule_ProvideContextFactory reads from the singleton's module.
         */
        private com.jaltevio.myaccount.ui.devoptions.DevOptionsExecutor devOptionsExecutor() {
            // devOptionsResources() is evaluated first, so the application context is read before
            // the dev options config.
            return new com.jaltevio.myaccount.ui.devoptions.DevOptionsExecutor(devOptionsResources(),
                    SingletonCImpl.devOptionsConfig(singletonCImpl), coroutines.IoDispatcherFactory.provide(),
                    coroutines.MainDispatcherFactory.provide());
        }

        /**
         * Like the other provider accessors, this hands out the field and not a value.
         */
        static Provider getMediaSessionStateProvider(ViewModelCImpl instance) {
            return instance.mediaSessionStateProvider;
        }

        /**
         * This executor takes the dispatchers first and the repositories after them, unlike most
         * executors here. Keep that argument order if the constructor changes.
         */
        private com.jaltevio.auth.ui.accountverification.AccountVerificationExecutor accountVerificationExecutor() {
            // The dispatchers come first in this constructor, so they are requested before the
            // repository lookups.
            return new com.jaltevio.auth.ui.accountverification.AccountVerificationExecutor(
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide(),
                    (account.AuthRepository) SingletonCImpl.authRepositoryProvider(singletonCImpl).get(),
                    (analytics.AuthTracker) SingletonCImpl.authTrackerProvider(singletonCImpl).get());
        }

        static Provider getMainBannerStateProvider(ViewModelCImpl instance) {
            return instance.mainBannerStateProvider;
        }

        /**
         * Feedback needs device info and session data as well as remote config, and all of them
         * come from the singleton component.
         */
        private com.jaltevio.myaccount.ui.feedback.FeedbackExecutor feedbackExecutor() {
            return new com.jaltevio.myaccount.ui.feedback.FeedbackExecutor(
                    (analytics.FeedbackTracker) SingletonCImpl.feedbackTrackerProvider(singletonCImpl).get(),
                    (account.SessionRepository) SingletonCImpl.sessionRepositoryProvider(singletonCImpl).get(),
                    (device.DeviceInfo) SingletonCImpl.deviceInfoProvider(singletonCImpl).get(),
                    (content.RemoteConfigRepository) SingletonCImpl.remoteConfigRepositoryProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        static Provider getMainNavigationStateProvider(ViewModelCImpl instance) {
            return instance.mainNavigationStateProvider;
        }

        /**
         * The dependency list matches updatePasswordExecutor(): auth repository, auth tracker, IO
         * and main dispatchers.
         */
        private com.jaltevio.auth.ui.forgotpassword.ForgotPasswordExecutor forgotPasswordExecutor() {
            return new com.jaltevio.auth.ui.forgotpassword.ForgotPasswordExecutor(
                    (account.AuthRepository) SingletonCImpl.authRepositoryProvider(singletonCImpl).get(),
                    (analytics.AuthTracker) SingletonCImpl.authTrackerProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        static Provider getMyAccountEventsProvider(ViewModelCImpl instance) {
            return instance.myAccountEventsProvider;
        }

        /**
         * Only a main dispatcher is passed here, not an IO dispatcher. articleAdapterUseCase()
         * builds a new use case each time.
         */
        private gallerydetail.GalleryDetailExecutor galleryDetailExecutor() {
            // The gallery detail source and the subscription status come from SingletonCImpl
            // accessors without get(). The article and config repositories come through providers.
            return new gallerydetail.GalleryDetailExecutor(SingletonCImpl.galleryDetailSource(singletonCImpl),
                    SingletonCImpl.subscriptionStatus(singletonCImpl),
                    (content.ArticleRepository) SingletonCImpl.articleRepositoryProvider(singletonCImpl).get(),
                    (content.RemoteConfigRepository) SingletonCImpl.remoteConfigRepositoryProvider(singletonCImpl).get(),
                    articleAdapterUseCase(), coroutines.MainDispatcherFactory.provide());
        }

        /**
         * This returns the DoubleCheck wrapper for id 7, so the analytics inspector is built at
         * most once per component.
         */
        static Provider getAnalyticsInspectorProvider(ViewModelCImpl instance) {
            return instance.analyticsInspectorProvider;
        }

        /**
         * provideContext takes the module held by SingletonCImpl, so the resources are built from
         * that module's context on every call.
         */
        private com.jaltevio.myaccount.ui.devoptions.DevOptionsResources devOptionsResources() {
            return new com.jaltevio.myaccount.ui.devoptions.DevOptionsResources(
                    ApplicationContextModule_ProvideContextFactory.provideContext(
                            SingletonCImpl.applicationContextModule(singletonCImpl)));
        }

        static Provider getEngagementInspectorProvider(ViewModelCImpl instance) {
            return instance.engagementInspectorProvider;
        }

        /**
         * This takes the largest set of dependencies in the component. homeFeedDependency comes
         * from the activity-retained component. HomeFeedSettingsFactory.create() and
         * homeFeedOptions are evaluated on each call.
         */
        private com.jaltevio.topic.ui.homefeed.HomeFeedExecutor homeFeedExecutor() {
            // Unlike in topicPageExecutor(), the activity-retained value here comes before the
            // dispatchers. Twenty arguments precede it, so a constructor change must keep this
            // exact order.
            return new com.jaltevio.topic.ui.homefeed.HomeFeedExecutor(
                    (app.data.TopicRepository) SingletonCImpl.topicRepositoryProvider(singletonCImpl).get(),
                    (HomeFeedTracker) SingletonCImpl.homeFeedTrackerProvider(singletonCImpl).get(),
                    (content.RemoteConfigRepository) SingletonCImpl.remoteConfigRepositoryProvider(singletonCImpl).get(),
                    (account.SessionRepository) SingletonCImpl.sessionRepositoryProvider(singletonCImpl).get(),
                    (personalisation.PersonalisationRepository) SingletonCImpl.personalisationRepositoryProvider(singletonCImpl).get(),
                    (content.HomeFeedRepository) SingletonCImpl.homeFeedRepositoryProvider(singletonCImpl).get(),
                    (content.ArticleRepository) SingletonCImpl.articleRepositoryProvider(singletonCImpl).get(),
                    (preferences.UserPreferences) SingletonCImpl.userPreferencesProvider(singletonCImpl).get(),
                    (device.DeviceConfig) SingletonCImpl.deviceConfigProvider(singletonCImpl).get(),
                    (network.NetworkChecker) SingletonCImpl.networkCheckerProvider(singletonCImpl).get(),
                    (adverts.AdvertsRepository) SingletonCImpl.advertsRepositoryProvider(singletonCImpl).get(),
                    (app.articlesource.ArticleSource) SingletonCImpl.articleSourceProvider(singletonCImpl).get(),
                    (account.UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    (bookmarks.BookmarkRepository) SingletonCImpl.bookmarkRepositoryProvider(singletonCImpl).get(),
                    SingletonCImpl.homeFeedOptions(singletonCImpl), homefeedsettings.HomeFeedSettingsFactory.create(),
                    (app.saved.articles.SavedArticlesRepository) SingletonCImpl.savedArticlesRepositoryProvider(singletonCImpl).get(),
                    (inhouseads.InHouseAdViewsFactory) SingletonCImpl.inHouseAdViewsFactoryProvider(singletonCImpl).get(),
                    (content.ReadArticlesRepository) SingletonCImpl.readArticlesRepositoryProvider(singletonCImpl).get(),
                    (engagement.ArticleEngagementTracker) SingletonCImpl.articleEngagementTrackerProvider(singletonCImpl).get(),
                    ActivityRetainedCImpl.homeFeedDependency(activityRetainedCImpl),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        /**
         * This returns the DoubleCheck wrapper for id 15, so all callers share one effect handler
         * per component.
         */
        static Provider getArticleEffectHandlerProvider(ViewModelCImpl instance) {
            return instance.articleEffectHandlerProvider;
        }

        /**
         * The initialization executor reads only singleton bindings plus newly requested
         * dispatchers. Nothing here depends on the activity-retained component.
         */
        private com.jaltevio.main.ui.splash.initialization.InitializationExecutor initializationExecutor() {
            // Five singleton bindings are followed by both dispatchers. If any lookup throws, no
            // executor is created.
            return new com.jaltevio.main.ui.splash.initialization.InitializationExecutor(
                    (device.DeviceConfig) SingletonCImpl.deviceConfigProvider(singletonCImpl).get(),
                    (content.RemoteConfigRepository) SingletonCImpl.remoteConfigRepositoryProvider(singletonCImpl).get(),
                    (preferences.UserPreferences) SingletonCImpl.userPreferencesProvider(singletonCImpl).get(),
                    (account.SessionRepository) SingletonCImpl.sessionRepositoryProvider(singletonCImpl).get(),
                    (account.UserRepository) SingletonCImpl.userRepositoryProvider(singletonCImpl).get(),
                    coroutines.IoDispatcherFactory.provide(), coroutines.MainDispatcherFactory.provide());
        }

        /**
         * This is the DoubleCheck wrapper for id 14, so there is one sink per component.
         */
        static Provider getArticleWrapperSinkProvider(ViewModelCImpl instance) {
            return instance.articleWrapperSinkProvider;
        }

        // Each SwitchingProvider id selects the binding it creates; scoped bindings are wrapped in a caching provider.
        private void initialize(viewmodel.ViewModelModule viewModelModuleParam, SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            // Plain SwitchingProvider fields, such as view-model providers, create a new instance
            // on every get(). The integer only selects which binding is built. It does not give
            // the order of assignment.
            accountCreatedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            // This is a plain provider with id 1, so every get() creates a new instance.
            accountDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            // Id 2 is also left unwrapped.
            addTopicsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            // DoubleCheck memoizes with locking, so exactly one instance exists per component even
            // under concurrent first access. Ids 6 and 5 are assigned before the admin store
            // provider, id 4, is assigned below.
            adminSettingsSourceProvider = DoubleCheck.provider(
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6));
            // Id 5 is assigned after id 6, so the ids here do not follow the order of assignment.
            adminSettingsProvider = DoubleCheck.provider(
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5));
            // SingleCheck memoizes without locking. Concurrent first calls may construct more than
            // one event log, but after that a single value is kept.
            analyticsEventLogProvider = SingleCheck.provider(
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8));
            // Id 7 uses DoubleCheck, which locks, while the event log beside it uses SingleCheck.
            // Only the inspector is guaranteed a single instance when first calls race.
            analyticsInspectorProvider = DoubleCheck.provider(
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7));
            // Engagement has the same pairing: the event log, id 10, may be built twice on a
            // racing first access, while the inspector below it, id 9, never is.
            engagementEventLogProvider = SingleCheck.provider(
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10));
            engagementInspectorProvider = DoubleCheck.provider(
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9));
            // This is assigned after the settings, inspector and event log providers. Keep that
            // placement when reordering these lines.
            adminStoreProvider = DoubleCheck.provider(
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4));
            // The admin view model, id 3, is left unwrapped, so among the admin bindings here it
            // is the only one rebuilt on each get().
            adminViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            // Id 11 is plain, so this component does not cache the alerts view model.
            alertsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
            // Ids 14, 15 and 13 are scoped with DoubleCheck before the article wrapper view model,
            // id 12, is assigned.
            articleWrapperSinkProvider = DoubleCheck.provider(
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14));
            articleEffectHandlerProvider = DoubleCheck.provider(
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15));
            articlesAndAdapterHandleUseCaseProvider = DoubleCheck.provider(
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13));
            // This is unwrapped, so each get() creates a new article wrapper view model, unlike
            // the three DoubleCheck article bindings above.
            articleWrapperViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
            // Id 16 is unwrapped.
            ixteTroViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
            // Id 17 is unwrapped, so each get() gives a new instance.
            authBaseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
            // Id 19 is scoped, so every get() through this field returns the same auth flow state
            // within one component.
            authFlowStateProvider = DoubleCheck.provider(
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19));
            // Id 18 is plain and is assigned after the auth flow state provider.
            authEntryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
            // The same SwitchingProvider is stored both unwrapped in databaseInspectorImplProvider
            // and wrapped in SingleCheck. Only get() calls through databaseInspectorProvider are
            // memoized. The raw field builds a new instance each time.
            databaseInspectorProvider = SingleCheck.provider((Provider) (databaseInspectorImplProvider =
                    new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21)));
            // The DB health view model is assigned after databaseInspectorProvider, which
            // dbHealthExecutor() reads when it runs.
            dbHealthViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
            // Ids 22 and 23 are plain providers.
            deleteAccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
            // This is the last assignment, so once it runs the constructor returns with every
            // provider set above.
            devOptionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
        }

        /**
         * This is returned without calling get(), so the caller chooses when a controller is
         * created.
         */
        static Provider getPlaybackControllerProvider(ViewModelCImpl instance) {
            return instance.playbackControllerProvider;
        }
    }
}
