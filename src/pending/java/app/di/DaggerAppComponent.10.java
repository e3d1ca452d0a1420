/*
 * Wires the app's objects into its screens, services and views through a tree of components. Each
 * builder is made with the parent components it belongs under, takes one instance through a(...)
 * (or b(...) and a(...) for view models), and build() creates a new component from them.
 * FragmentComponent and ViewComponent then fill a screen's members in their inject methods,
 * reading most values from static provider getters on AppComponentImpl or ActivityInjector and
 * casting each to the member's type. Their own dl.d_2 fields are filled once in the constructor,
 * each by a SwitchingProvider whose integer id picks the value it yields.
 */
package app.di;

import analytics.AnalyticsEvents;
import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import applifecycle.AppLifecycle;
import applifecycle.LifecycleObserver;
import appmodule.AppModule;
import cache.Cache;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.jaltevio.article.fragment.ArticleFragment;
import com.jaltevio.article.fragment.ArticleFragmentMembersInjector;
import com.jaltevio.article.fragment.MirrorWebView;
import com.jaltevio.article.fragment.MirrorWebViewMembersInjector;
import com.jaltevio.article.fragment.leadmedia.ContentLeadMediaView;
import com.jaltevio.article.fragment.leadmedia.ContentLeadMediaViewMembersInjector;
import com.jaltevio.article.fragment.leadmedia.LeadMediaViewMembersInjector;
import com.jaltevio.article.fragment.leadmedia.OpinionLeadMediaView;
import com.jaltevio.article.fragment.leadmedia.OpinionLeadMediaViewMembersInjector;
import com.jaltevio.article.ui.comments.VfCommentsFragment;
import com.jaltevio.article.ui.comments.VfCommentsMembersInjector;
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment;
import com.jaltevio.article.ui.wrapper.ArticleWrapperMembersInjector;
import com.jaltevio.auth.ui.accountverification.EmailVerificationAccountCreatedFragment;
import com.jaltevio.auth.ui.accountverification.EmailVerificationMembersInjector;
import com.jaltevio.auth.ui.base.AuthEntryFragment;
import com.jaltevio.auth.ui.base.AuthEntryMembersInjector;
import com.jaltevio.auth.ui.loginemail.LoginEmailFragment;
import com.jaltevio.auth.ui.loginemail.LoginEmailMembersInjector;
import com.jaltevio.edit.ui.root.EditRootFragment;
import com.jaltevio.edit.ui.root.EditRootMembersInjector;
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsFragment;
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsMembersInjector;
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigFragment;
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigMembersInjector;
import com.jaltevio.myaccount.ui.myaccount.MyAccountFragment;
import com.jaltevio.myaccount.ui.myaccount.MyAccountMembersInjector;
import com.jaltevio.myaccount.ui.webcontent.WebContentFragment;
import com.jaltevio.myaccount.ui.webcontent.WebContentMembersInjector;
import com.jaltevio.mynews.ui.latestnews.LatestNewsFragment;
import com.jaltevio.mynews.ui.latestnews.LatestNewsMembersInjector;
import com.jaltevio.welverix.ui.WelveRixFragment;
import com.jaltevio.welverix.ui.WelveRixMembersInjector;
import com.jaltevio.notifications.NotificationsConfigModule;
import com.jaltevio.notifications.NotificationsModule;
import com.jaltevio.puzzles.ui.PuzzleFragment;
import com.jaltevio.puzzles.ui.PuzzleMembersInjector;
import com.jaltevio.savedarticles.ui.SavedArticlesFragment;
import com.jaltevio.savedarticles.ui.SavedArticlesMembersInjector;
import com.jaltevio.subscription.ui.SubscriptionDialogFragment;
import com.jaltevio.subscription.ui.SubscriptionDialogMembersInjector;
import com.jaltevio.subscription.ui.SubscriptionSuccessFragment;
import com.jaltevio.subscription.ui.SubscriptionSuccessMembersInjector;
import com.jaltevio.topic.ui.homefeed.HomeFeedFragment;
import com.jaltevio.topic.ui.homefeed.HomeFeedMembersInjector;
import com.jaltevio.topic.ui.page.TopicFragment;
import com.jaltevio.topic.ui.page.TopicMembersInjector;
import com.jaltevio.topic.ui.single.SingleTopicFragment;
import com.jaltevio.topic.ui.single.SingleTopicMembersInjector;
import com.jaltevio.video.jwplayer.JwPlayerFragment;
import com.jaltevio.video.jwplayer.JwPlayerMembersInjector;
import content.ContentFragment;
import content.ContentFragmentMembersInjector;
import app.data.ArticleDataSource;
import app.data.PaywallController;
import app.data.ReadCounter;
import app.data.TopicRepository;
import data.TopicSettings;
import app.data.UserSession;
import device.DeviceConfig;
import analytics3.AnalyticsEventListener;
import events.EventTracker;
import analytics3.TopicPageListener;
import app.featureflags.WritableFeatureFlags;
import flavor.FlavorConfig;
import gdpr.GdprFlag;
import miniplayer.MiniPlayer;
import miniplayer.MiniPlayerMembersInjector;
import navigation.AppNavigator;
import navigation.ConsentController;
import network.DomainChecker;
import network.NetworkChecker;
import overflowing.OverFlowingView;
import overflow.OverFlowingViewMembersInjector;
import paywall.PaywallProvider;
import placeholder.PlaceholderSizeEstimation;
import prebid.PrebidHelper_Factory;
import providers.AppProviders_Provider;
import providers.MediaModule;
import push.NotificationsRepository;
import app.auth.SessionManager;
import app.auth.SocialLoginService;
import app.taboola.TaboolaClassicUnitLoader;
import toolbar.ToolbarHelper_Factory;
import tracking.AnalyticsTracker;
import viewmodelmodule.ViewModelModule;

/**
 * Every nested class here is static, so none keeps a reference to an outer DaggerAppComponent
 * instance; each carries the components it needs in its own fields.
 */
public final class DaggerAppComponent {

    /**
     * The constructor is private, so the builder comes from DaggerAppComponent's own code; build2
     * may be called more than once, each call making a new AppComponentImpl.
     */
    public static final class AppComponentBuilder2 {
        private AppModule appModule;

        private al.a_2 appModule2;

        private NotificationsModule notificationsModule;

        private NotificationsConfigModule notificationsServiceModule;

        private AppComponentBuilder2() {}

        /**
         * Despite its name, this setter fills appModule2, not appModule.
         */
        public AppComponentBuilder2 appModule(al.a_2 appModule2a) {
            // Each call replaces the stored value, so only the last module given before build2
            // reaches the component.
            this.appModule2 = dl.c_2.b(appModule2a);
            return this;
        }

        /**
         * appModule has no setter in this builder, so build2 always creates a fresh AppModule.
         * Unlike the other modules, appModule2 is never given a default here: whatever
         * appModule(...) stored is passed to the component as is.
         */
        public AppComponent build2() {
            // The default is written into the builder's own field, so after the first build2 the
            // field is set and later build2 calls on this builder hand that same AppModule
            // instance to every new AppComponentImpl.
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            dl.c_2.a(appModule2, al.a_2.class);
            // The notification modules get a new default instance only when nothing was set, so a
            // module passed in earlier is kept.
            if (notificationsModule == null) {
                // Same pattern as appModule: each default is made at most once per builder and
                // then shared by every component it builds, so two build2 calls give two
                // components with one NotificationsModule and one NotificationsConfigModule.
                this.notificationsModule = new NotificationsModule();
            }
            if (notificationsServiceModule == null) {
                this.notificationsServiceModule = new NotificationsConfigModule();
            }
            // The four modules are passed in a fixed order that the AppComponentImpl constructor
            // depends on. Swapping two of the same type would compile and still wire the wrong
            // module.
            return new AppComponentImpl(appModule, appModule2, notificationsModule, notificationsServiceModule);
        }
    }

    /**
     * Builds the ActivityRetainedComponent from the app component plus the holder set through
     * a(...). A builder keeps its last holder, so building twice without a new a(...) call yields
     * two components sharing one holder.
     */
    private static final class ActivityComponentBuilder2 implements xk.b_2 {
        /**
         * Fixed at construction, so every retained component this builder creates sits under the
         * same app component.
         */
        private final AppComponentImpl appComponent;

        private zk.g_2 holder;

        private ActivityComponentBuilder2(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityComponentBuilder2 a(zk.g_2 holder) {
            this.holder = dl.c_2.b(holder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // The holder is checked at build time, not when it is set, so a missing a(...) call
            // shows up only here.
            dl.c_2.a(holder, zk.g_2.class);
            // Each build() makes a new ActivityComponentImpl; the builder keeps no reference to
            // the ones it returned.
            return new ActivityComponentImpl(appComponent, holder);
        }
    }

    /**
     * Each fragment component is tied to one app, retained-activity and activity component, fixed
     * when the builder is created. Only the fragment varies per build.
     */
    private static final class FragmentComponentBuilder implements xk.c_2 {
        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        /**
         * FragmentComponent reads activity-level values through static getters on ActivityInjector
         * with this instance, such as getPushProvider for NotificationsRepository and
         * getAuthStateProvider for AppNavigator.
         */
        private final ActivityInjector activityInjector;

        /**
         * Stays set after build(), so calling build() again without a(...) gives a second
         * component for the same fragment.
         */
        private Fragment fragment;

        private FragmentComponentBuilder(AppComponentImpl appComponent,
                ActivityComponentImpl activityComponent, ActivityInjector activityInjector) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityInjector = activityInjector;
        }

        @Override
        public FragmentComponentBuilder a(Fragment fragment) {
            this.fragment = dl.c_2.b(fragment);
            return this;
        }

        @Override
        public FragmentComponentImpl build() {
            // Every build() runs FragmentComponent's constructor and so its initialize, which
            // makes four new providers; two builds for one fragment therefore share no provider
            // fields.
            dl.c_2.a(fragment, Fragment.class);
            // The declared return type is FragmentComponentImpl, but the concrete
            // FragmentComponent subclass is what callers get.
            return new FragmentComponent(appComponent, activityComponent, activityInjector, fragment);
        }
    }

    /**
     * Builds a view-scoped component from the activity's components and the view set through
     * a(...).
     */
    private static final class ViewComponentBuilder implements xk.e_2 {
        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final ActivityInjector activityInjector;

        private View view;

        private ViewComponentBuilder(AppComponentImpl appComponent, ActivityComponentImpl activityComponent,
                ActivityInjector activityInjector) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityInjector = activityInjector;
        }

        @Override
        public ViewComponentBuilder a(View view) {
            this.view = dl.c_2.b(view);
            return this;
        }

        /**
         * The declared type is ApplicationComponent because ViewComponent extends it; callers use
         * the public inject methods ViewComponent overrides.
         */
        @Override
        public ApplicationComponent build() {
            dl.c_2.a(view, View.class);
            // The view is handed to ViewComponent's constructor, which passes it to
            // initialize(view).
            return new ViewComponent(appComponent, activityComponent, activityInjector, view);
        }
    }

    /**
     * Service components depend only on the app component. No activity is involved.
     */
    private static final class ServiceComponentBuilder implements xk.d_2 {
        private final AppComponentImpl appComponent;

        private Service service;

        private ServiceComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ServiceComponentBuilder a(Service service) {
            this.service = dl.c_2.b(service);
            return this;
        }

        @Override
        public ServiceComponent build() {
            dl.c_2.a(service, Service.class);
            // Only the app component and the service reach ServiceComponentImpl, so nothing
            // activity- or fragment-level can be wired into a service from this builder.
            return new ServiceComponentImpl(appComponent, service);
        }
    }

    /**
     * This builder is for views inside a fragment, so it also carries the fragment component. That
     * lets the resulting component see fragment-level bindings.
     */
    private static final class ViewComponentBuilder2 implements xk.g_2 {
        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final ActivityInjector activityInjector;

        /**
         * Typed as the FragmentComponent subclass in this file rather than its
         * FragmentComponentImpl base.
         */
        private final FragmentComponent fragmentComponent;

        private View view;

        private ViewComponentBuilder2(AppComponentImpl appComponent,
                ActivityComponentImpl activityComponent, ActivityInjector activityInjector,
                FragmentComponent fragmentComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityInjector = activityInjector;
            this.fragmentComponent = fragmentComponent;
        }

        @Override
        public ViewComponentBuilder2 a(View view) {
            this.view = dl.c_2.b(view);
            return this;
        }

        @Override
        public ViewWithFragmentComponent build() {
            dl.c_2.a(view, View.class);
            // All four components are fixed when the builder is made; only the view changes
            // between builds.
            return new ViewInjector(appComponent, activityComponent, activityInjector, fragmentComponent, view);
        }
    }

    /**
     * Both the SavedStateHandle and the tk.c_2 dependencies must be set before build(). Each is
     * checked separately at build time.
     */
    private static final class ViewModelComponentBuilder implements xk.f_2 {
        private final AppComponentImpl appComponent;

        /**
         * This is the class ActivityComponentBuilder2.build creates as the
         * ActivityRetainedComponent, so view-model components sit under the retained component and
         * not under an activity.
         */
        private final ActivityComponentImpl retainedComponent;

        private SavedStateHandle savedStateHandle;

        private tk.c_2 dependencies;

        private ViewModelComponentBuilder(AppComponentImpl appComponent,
                ActivityComponentImpl retainedComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        /**
         * b(...) and a(...) may come in either order; each only stores its value, and the pair is
         * first looked at in build().
         */
        @Override
        public ViewModelComponentBuilder b(SavedStateHandle handle) {
            this.savedStateHandle = dl.c_2.b(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder a(tk.c_2 provider) {
            this.dependencies = dl.c_2.b(provider);
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Both checks run on every build(); the handle and dependencies stay in the fields
            // afterwards, so a reused builder passes the earlier ones on unless b(...) and a(...)
            // are called again.
            dl.c_2.a(savedStateHandle, SavedStateHandle.class);
            dl.c_2.a(dependencies, tk.c_2.class);
            // A new ViewModelModule is created on every build, so view-model components never
            // share a module instance.
            return new ViewModelComponentImpl(appComponent, retainedComponent, new ViewModelModule(), savedStateHandle, dependencies);
        }
    }

    /**
     * Builds the per-activity component. It is created from the retained component, so it outlives
     * nothing that the retained one does not.
     */
    private static final class ActivityComponentBuilder implements xk.a_2 {
        private final AppComponentImpl appComponent;

        /**
         * The retained component that ActivityComponentBuilder2 builds; every activity component
         * made by this builder shares it.
         */
        private final ActivityComponentImpl activityComponent;

        private Activity activity;

        private ActivityComponentBuilder(AppComponentImpl appComponent,
                ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public ActivityComponentBuilder a(Activity activity) {
            // As in the other builders, the activity stays in the field after build(), so a reused
            // builder makes another component for the same activity unless a(...) is called again.
            this.activity = dl.c_2.b(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            dl.c_2.a(activity, Activity.class);
            // The concrete ActivityInjector is returned as an ActivityComponent. The fragment and
            // view builders take this same instance to reach activity-level providers.
            return new ActivityInjector(appComponent, activityComponent, activity);
        }
    }

    /**
     * Fragment-level component: its four dl.d_2 fields are filled once by initialize, and each
     * private inject method sets one fragment type's members, mostly from AppComponentImpl and
     * ActivityInjector getters, and for analytics, the feature flags and the GDPR flag from its
     * own fields.
     */
    private static final class FragmentComponent extends FragmentComponentImpl {
        /**
         * Besides going to every SwitchingProvider, this is the argument to each static
         * AppComponentImpl getter in the inject methods below.
         */
        private final AppComponentImpl appComponent;

        /**
         * This holds a reference to itself so the switching providers created in initialize can be
         * given the owning component.
         */
        private final FragmentComponent fragmentComponentImpl = this;

        /**
         * Assigned only in initialize, which the constructor calls, so all four are set before any
         * inject method can run.
         */
        private dl.d_2<SharedPreferences> sharedPreferencesProvider;

        private dl.d_2<AnalyticsEvents> analyticsProvider;

        private dl.d_2<WritableFeatureFlags> settingsProvider;

        private dl.d_2<GdprFlag> gdprFlagProvider;

        private final ActivityComponentImpl activityComponent;

        private final ActivityInjector activityInjector;

        /**
         * FragmentComponentBuilder.build creates it with the components fixed in that builder and
         * the fragment given to a(...).
         */
        private FragmentComponent(AppComponentImpl appComponent, ActivityComponentImpl activityComponent,
                ActivityInjector activityInjector, Fragment fragment) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityInjector = activityInjector;
            // initialize must stay after the three assignments above, because it hands
            // appComponent, activityComponent and activityInjector to every SwitchingProvider;
            // called earlier, they would still be null. fragmentComponentImpl is already set,
            // since field initializers run before the constructor body.
            initialize(fragment);
        }

        /**
         * Static accessor so code outside this class can reach the shared-preferences provider
         * without widening the field.
         */
        static dl.d_2 getSharedPreferencesProvider(FragmentComponent component) {
            // The raw dl.d_2 return type means a caller gets an Object from get() and must cast
            // it, as the inject methods do with the app component's getters.
            return component.sharedPreferencesProvider;
        }

        // The last argument selects which binding the provider creates.
        private void initialize(final Fragment fragment) {
            // The shared-preferences and analytics providers are wrapped with dl.a_2, while the
            // settings and gdpr providers at 357-358 are wrapped with dl.e_2. Moving a provider
            // between the two wrappers changes how it is wrapped.
            this.sharedPreferencesProvider = dl.a_2.a(new SwitchingProvider<>(appComponent, activityComponent, activityInjector, fragmentComponentImpl, 1));
            // analyticsProvider is read by injectContentFragment; sharedPreferencesProvider is
            // read by no inject method below and is handed out through
            // getSharedPreferencesProvider.
            this.analyticsProvider = dl.a_2.a(new SwitchingProvider<>(appComponent, activityComponent, activityInjector, fragmentComponentImpl, 0));
            // settingsProvider feeds injectRemoteConfigFragment and gdprFlagProvider feeds
            // injectMiniPlayer; ids 2 and 3 must stay paired with these fields for those members
            // to get values of the right type.
            this.settingsProvider = dl.e_2.a(new SwitchingProvider<>(appComponent, activityComponent, activityInjector, fragmentComponentImpl, 2));
            this.gdprFlagProvider = dl.e_2.a(new SwitchingProvider<>(appComponent, activityComponent, activityInjector, fragmentComponentImpl, 3));
        }

        /**
         * Every inject method sets fields on the instance it is given and returns that same
         * instance, so callers may ignore the result.
         */
        @CanIgnoreReturnValue
        private SubscriptionSuccessFragment injectSubscriptionSuccessFragment(
                SubscriptionSuccessFragment subscriptionSuccessFragment) {
            // The provider getters return untyped providers, so each value is cast to the field's
            // type. A provider bound to a different type fails with ClassCastException here, when
            // the fragment is injected, not at build time.
            SubscriptionSuccessMembersInjector.injectSessionManager(subscriptionSuccessFragment, (SessionManager) AppComponentImpl.getSessionManagerProvider(appComponent).get());
            // The object passed in is returned with its SessionManager set from
            // getSessionManagerProvider, the getter injectHomeFeedFragment and
            // injectVfCommentsFragment also use.
            return subscriptionSuccessFragment;
        }

        /**
         * Sets one member, the AnalyticsEventListener, read from the app component's
         * getBookmarkManager provider on every injection.
         */
        @CanIgnoreReturnValue
        private SubscriptionDialogFragment injectSubscriptionDialogFragment(
                SubscriptionDialogFragment subscriptionDialogFragment) {
            SubscriptionDialogMembersInjector.injectAnalyticsEventListener(subscriptionDialogFragment, (AnalyticsEventListener) AppComponentImpl.getBookmarkManager(appComponent).get());
            return subscriptionDialogFragment;
        }

        @CanIgnoreReturnValue
        private AuthEntryFragment injectAuthEntryFragment(AuthEntryFragment authEntryFragment) {
            // This fragment draws from two scopes: the login service comes from the activity
            // component and the session from the app component.
            AuthEntryMembersInjector.injectSocialLoginService(authEntryFragment, (SocialLoginService) ActivityInjector.getTopicRepositoryProvider(activityInjector).get());
            // Every UserSession in this file is read from getNewsRepository, so all screens ask
            // one app-level provider for it.
            AuthEntryMembersInjector.injectUserSession(authEntryFragment, (UserSession) AppComponentImpl.getNewsRepository(appComponent).get());
            return authEntryFragment;
        }

        @CanIgnoreReturnValue
        private LoginEmailFragment injectLoginEmailFragment(LoginEmailFragment loginEmailFragment) {
            // Reads the same activity getter as injectAuthEntryFragment, so both login screens in
            // one activity ask the one SocialLoginService provider.
            LoginEmailMembersInjector.injectSocialLoginService(loginEmailFragment, (SocialLoginService) ActivityInjector.getTopicRepositoryProvider(activityInjector).get());
            return loginEmailFragment;
        }

        @CanIgnoreReturnValue
        private EmailVerificationAccountCreatedFragment injectEmailVerificationAccountCreatedFragment(
                EmailVerificationAccountCreatedFragment emailVerificationAccountCreatedFragment) {
            // Only the UserSession is set; this screen gets no login service, unlike the two
            // fragments above.
            EmailVerificationMembersInjector.injectUserSession(emailVerificationAccountCreatedFragment, (UserSession) AppComponentImpl.getNewsRepository(appComponent).get());
            return emailVerificationAccountCreatedFragment;
        }

        @CanIgnoreReturnValue
        private MyAccountFragment injectMyAccountFragment(MyAccountFragment myAccountFragment) {
            // NotificationsRepository is looked up through the activity injector's
            // getPushProvider, as in the topic, home feed and latest news screens, not through the
            // app component.
            MyAccountMembersInjector.injectNotificationsRepository(myAccountFragment, (NotificationsRepository) ActivityInjector.getPushProvider(activityInjector).get());
            // A new app runtime is built on each injection rather than taken from a provider. Two
            // fragments therefore never receive the same instance through this path.
            MyAccountMembersInjector.injectAppRuntime(myAccountFragment, AppComponentImpl.createAppRuntime(appComponent));
            // ConsentController comes from the activity injector's getAccountProvider; no other
            // member in FragmentComponent is read through that getter.
            MyAccountMembersInjector.injectConsentController(myAccountFragment, (ConsentController) ActivityInjector.getAccountProvider(activityInjector).get());
            // Every FlavorConfig in this file is read from getSessionTokens and cast, so a change
            // to that provider's type would surface at each of these casts when a screen is
            // injected.
            MyAccountMembersInjector.injectFlavorConfig(myAccountFragment, (FlavorConfig) AppComponentImpl.getSessionTokens(appComponent).get());
            return myAccountFragment;
        }

        @CanIgnoreReturnValue
        private DeveloperOptionsFragment injectDeveloperOptionsFragment(
                DeveloperOptionsFragment developerOptionsFragment) {
            // AppNavigator is read through the activity injector's getAuthStateProvider, the
            // getter every AppNavigator injection here uses.
            DeveloperOptionsMembersInjector.injectAppNavigator(developerOptionsFragment, (AppNavigator) ActivityInjector.getAuthStateProvider(activityInjector).get());
            return developerOptionsFragment;
        }

        @CanIgnoreReturnValue
        private WebContentFragment injectWebContentFragment(WebContentFragment webContentFragment) {
            // NetworkChecker comes from the app component's getNetworkCheckerProvider, which
            // serves every NetworkChecker injection in this file.
            WebContentMembersInjector.injectNetworkChecker(webContentFragment, (NetworkChecker) AppComponentImpl.getNetworkCheckerProvider(appComponent).get());
            return webContentFragment;
        }

        @CanIgnoreReturnValue
        private TopicFragment injectTopicFragment(TopicFragment topicFragment) {
            // Each get() call here is separate. Whether two fragments share one object depends on
            // how the app component's provider is scoped, not on this method.
            TopicMembersInjector.injectFlavorConfig(topicFragment, (FlavorConfig) AppComponentImpl.getSessionTokens(appComponent).get());
            TopicMembersInjector.injectUserSession(topicFragment, (UserSession) AppComponentImpl.getNewsRepository(appComponent).get());
            // tracking.AnalyticsTracker is read from getJwtDecoder; the home feed, latest news,
            // saved articles and WelveRix screens use the same getter.
            TopicMembersInjector.injectAnalyticsTracker(topicFragment, (AnalyticsTracker) AppComponentImpl.getJwtDecoder(appComponent).get());
            TopicMembersInjector.injectNetworkChecker(topicFragment, (NetworkChecker) AppComponentImpl.getNetworkCheckerProvider(appComponent).get());
            // getLinkDispatcher is an instance method on the app component, not a static provider
            // getter, so its result is already typed and needs no cast.
            TopicMembersInjector.injectLinkDispatcher(topicFragment, appComponent.getLinkDispatcher());
            TopicMembersInjector.injectNotificationsRepository(topicFragment, (NotificationsRepository) ActivityInjector.getPushProvider(activityInjector).get());
            // TopicSettings comes from getTopicSettingsProvider; the five list screens (topic,
            // home feed, latest news, saved articles, WelveRix) all read it.
            TopicMembersInjector.injectTopicSettings(topicFragment, (TopicSettings) AppComponentImpl.getTopicSettingsProvider(appComponent).get());
            // The Prebid helper comes from a static factory call, so each injection gets whatever
            // provide() returns, independent of any component.
            TopicMembersInjector.injectPrebid(topicFragment, PrebidHelper_Factory.provide());
            return topicFragment;
        }

        @CanIgnoreReturnValue
        private HomeFeedFragment injectHomeFeedFragment(HomeFeedFragment homeFeedFragment) {
            // Ten members are set in turn; if one get() or cast throws, the members set before it
            // stay set and the rest stay unset, so the order decides what a half-filled fragment
            // holds.
            HomeFeedMembersInjector.injectNetworkChecker(homeFeedFragment, (NetworkChecker) AppComponentImpl.getNetworkCheckerProvider(appComponent).get());
            HomeFeedMembersInjector.injectFlavorConfig(homeFeedFragment, (FlavorConfig) AppComponentImpl.getSessionTokens(appComponent).get());
            HomeFeedMembersInjector.injectAnalyticsTracker(homeFeedFragment, (AnalyticsTracker) AppComponentImpl.getJwtDecoder(appComponent).get());
            HomeFeedMembersInjector.injectLinkDispatcher(homeFeedFragment, appComponent.getLinkDispatcher());
            HomeFeedMembersInjector.injectSessionManager(homeFeedFragment, (SessionManager) AppComponentImpl.getSessionManagerProvider(appComponent).get());
            HomeFeedMembersInjector.injectUserSession(homeFeedFragment, (UserSession) AppComponentImpl.getNewsRepository(appComponent).get());
            HomeFeedMembersInjector.injectNotificationsRepository(homeFeedFragment, (NotificationsRepository) ActivityInjector.getPushProvider(activityInjector).get());
            HomeFeedMembersInjector.injectTopicSettings(homeFeedFragment, (TopicSettings) AppComponentImpl.getTopicSettingsProvider(appComponent).get());
            // HomeFeedFragment is the one list screen here that also takes an AppNavigator and a
            // SessionManager.
            HomeFeedMembersInjector.injectAppNavigator(homeFeedFragment, (AppNavigator) ActivityInjector.getAuthStateProvider(activityInjector).get());
            HomeFeedMembersInjector.injectPrebid(homeFeedFragment, PrebidHelper_Factory.provide());
            return homeFeedFragment;
        }

        @CanIgnoreReturnValue
        private VfCommentsFragment injectVfCommentsFragment(VfCommentsFragment vfCommentsFragment) {
            VfCommentsMembersInjector.injectSessionManager(vfCommentsFragment, (SessionManager) AppComponentImpl.getSessionManagerProvider(appComponent).get());
            VfCommentsMembersInjector.injectNetworkChecker(vfCommentsFragment, (NetworkChecker) AppComponentImpl.getNetworkCheckerProvider(appComponent).get());
            // TopicPageListener is read from getSharingHelper and the tracker from
            // getOfflineBookmarks; unlike the list screens, this screen's analytics member is an
            // EventTracker, not an AnalyticsTracker.
            VfCommentsMembersInjector.injectTopicPageListener(vfCommentsFragment, (TopicPageListener) AppComponentImpl.getSharingHelper(appComponent).get());
            VfCommentsMembersInjector.injectAnalyticsTracker(vfCommentsFragment, (EventTracker) AppComponentImpl.getOfflineBookmarks(appComponent).get());
            VfCommentsMembersInjector.injectFlavorConfig(vfCommentsFragment, (FlavorConfig) AppComponentImpl.getSessionTokens(appComponent).get());
            // Like the home feed, this screen takes both a SessionManager and an AppNavigator.
            VfCommentsMembersInjector.injectAppNavigator(vfCommentsFragment, (AppNavigator) ActivityInjector.getAuthStateProvider(activityInjector).get());
            return vfCommentsFragment;
        }

        @CanIgnoreReturnValue
        private ArticleWrapperFragment injectArticleWrapperFragment(
                ArticleWrapperFragment articleWrapperFragment) {
            // The app providers come from a static call, not from a component provider.
            ArticleWrapperMembersInjector.injectProvider(articleWrapperFragment, AppProviders_Provider.provide());
            // AppNavigator from the activity injector and NetworkChecker from the app component,
            // through the same getters as the comments screen.
            ArticleWrapperMembersInjector.injectAppNavigator(articleWrapperFragment, (AppNavigator) ActivityInjector.getAuthStateProvider(activityInjector).get());
            ArticleWrapperMembersInjector.injectNetworkChecker(articleWrapperFragment, (NetworkChecker) AppComponentImpl.getNetworkCheckerProvider(appComponent).get());
            // ReadCounter is read from getArticleWrapper; no other member in this file uses that
            // getter.
            ArticleWrapperMembersInjector.injectReadCounter(articleWrapperFragment, (ReadCounter) AppComponentImpl.getArticleWrapper(appComponent).get());
            return articleWrapperFragment;
        }

        @CanIgnoreReturnValue
        private ContentFragment injectContentFragment(ContentFragment contentFragment) {
            // ContentFragment takes eleven members, the most of any screen here, from app getters,
            // its own analyticsProvider and two calls that build a value each time.
            ContentFragmentMembersInjector.injectFlavorConfig(contentFragment, (FlavorConfig) AppComponentImpl.getSessionTokens(appComponent).get());
            ContentFragmentMembersInjector.injectUserSession(contentFragment, (UserSession) AppComponentImpl.getNewsRepository(appComponent).get());
            ContentFragmentMembersInjector.injectCacheFactory(contentFragment, (Cache.Factory) AppComponentImpl.getDeviceInfoProvider(appComponent).get());
            // Analytics events come from this fragment component's own provider, not the app
            // component, so the value follows this component's provider.
            ContentFragmentMembersInjector.injectAnalyticsEvents(contentFragment, analyticsProvider.get());
            ContentFragmentMembersInjector.injectNetworkChecker(contentFragment, (NetworkChecker) AppComponentImpl.getNetworkCheckerProvider(appComponent).get());
            ContentFragmentMembersInjector.injectAppRuntime(contentFragment, AppComponentImpl.createAppRuntime(appComponent));
            // PaywallController comes from getPaywallControllerProvider, while
            // injectSingleTopicFragment takes its PaywallProvider from the separate
            // getPaywallProvider.
            ContentFragmentMembersInjector.injectPaywallController(contentFragment, (PaywallController) AppComponentImpl.getPaywallControllerProvider(appComponent).get());
            // DomainChecker comes from getAdRepository, the same getter that case 0 of
            // ViewComponent's SwitchingProvider reads before calling MediaModule.provide.
            ContentFragmentMembersInjector.injectDomainChecker(contentFragment, (DomainChecker) AppComponentImpl.getAdRepository(appComponent).get());
            ContentFragmentMembersInjector.injectTaboolaClassicUnitLoader(contentFragment, (TaboolaClassicUnitLoader) AppComponentImpl.getStorageProvider(appComponent).get());
            // ArticleDataSource is read from getCommentRepository and the Taboola loader from
            // getStorageProvider, each cast to the member's type when the fragment is injected.
            ContentFragmentMembersInjector.injectArticleDataSource(contentFragment, (ArticleDataSource) AppComponentImpl.getCommentRepository(appComponent).get());
            // AppProviders_Provider.provide() is called here and in injectArticleWrapperFragment,
            // each call for its own fragment.
            ContentFragmentMembersInjector.injectProvider(contentFragment, AppProviders_Provider.provide());
            return contentFragment;
        }

        @CanIgnoreReturnValue
        private JwPlayerFragment injectJwPlayerFragment(JwPlayerFragment jwPlayerFragment) {
            // DeviceConfig is read from getSettingsStore; injectPuzzleFragment uses the same
            // getter.
            JwPlayerMembersInjector.injectDeviceConfig(jwPlayerFragment, (DeviceConfig) AppComponentImpl.getSettingsStore(appComponent).get());
            return jwPlayerFragment;
        }

        @CanIgnoreReturnValue
        private SingleTopicFragment injectSingleTopicFragment(SingleTopicFragment singleTopicFragment) {
            // TopicRepository comes from getSearchRepository, as in injectEditRootFragment.
            SingleTopicMembersInjector.injectTopicRepository(singleTopicFragment, (TopicRepository) AppComponentImpl.getSearchRepository(appComponent).get());
            SingleTopicMembersInjector.injectPaywallProvider(singleTopicFragment, (PaywallProvider) AppComponentImpl.getPaywallProvider(appComponent).get());
            // ToolbarHelper comes from a static factory call, like the Prebid helper, not from any
            // component.
            SingleTopicMembersInjector.injectToolbarHelper(singleTopicFragment, ToolbarHelper_Factory.provide());
            return singleTopicFragment;
        }

        @CanIgnoreReturnValue
        private PuzzleFragment injectPuzzleFragment(PuzzleFragment puzzleFragment) {
            PuzzleMembersInjector.injectDeviceConfig(puzzleFragment, (DeviceConfig) AppComponentImpl.getSettingsStore(appComponent).get());
            PuzzleMembersInjector.injectUserSession(puzzleFragment, (UserSession) AppComponentImpl.getNewsRepository(appComponent).get());
            return puzzleFragment;
        }

        @CanIgnoreReturnValue
        private SavedArticlesFragment injectSavedArticlesFragment(
                SavedArticlesFragment savedArticlesFragment) {
            // injectWelveRixFragment sets the same five members from the same getters in the same
            // order; keeping the two in step keeps both screens wired alike.
            SavedArticlesMembersInjector.injectFlavorConfig(savedArticlesFragment, (FlavorConfig) AppComponentImpl.getSessionTokens(appComponent).get());
            SavedArticlesMembersInjector.injectUserSession(savedArticlesFragment, (UserSession) AppComponentImpl.getNewsRepository(appComponent).get());
            SavedArticlesMembersInjector.injectAnalyticsTracker(savedArticlesFragment, (AnalyticsTracker) AppComponentImpl.getJwtDecoder(appComponent).get());
            SavedArticlesMembersInjector.injectLinkDispatcher(savedArticlesFragment, appComponent.getLinkDispatcher());
            SavedArticlesMembersInjector.injectTopicSettings(savedArticlesFragment, (TopicSettings) AppComponentImpl.getTopicSettingsProvider(appComponent).get());
            return savedArticlesFragment;
        }

        @CanIgnoreReturnValue
        private LatestNewsFragment injectLatestNewsFragment(LatestNewsFragment latestNewsFragment) {
            // The saved-articles set plus NetworkChecker and the activity's
            // NotificationsRepository: seven members in all.
            LatestNewsMembersInjector.injectNetworkChecker(latestNewsFragment, (NetworkChecker) AppComponentImpl.getNetworkCheckerProvider(appComponent).get());
            LatestNewsMembersInjector.injectUserSession(latestNewsFragment, (UserSession) AppComponentImpl.getNewsRepository(appComponent).get());
            LatestNewsMembersInjector.injectLinkDispatcher(latestNewsFragment, appComponent.getLinkDispatcher());
            LatestNewsMembersInjector.injectFlavorConfig(latestNewsFragment, (FlavorConfig) AppComponentImpl.getSessionTokens(appComponent).get());
            LatestNewsMembersInjector.injectAnalyticsTracker(latestNewsFragment, (AnalyticsTracker) AppComponentImpl.getJwtDecoder(appComponent).get());
            LatestNewsMembersInjector.injectNotificationsRepository(latestNewsFragment, (NotificationsRepository) ActivityInjector.getPushProvider(activityInjector).get());
            LatestNewsMembersInjector.injectTopicSettings(latestNewsFragment, (TopicSettings) AppComponentImpl.getTopicSettingsProvider(appComponent).get());
            return latestNewsFragment;
        }

        @CanIgnoreReturnValue
        private WelveRixFragment injectWelveRixFragment(WelveRixFragment welveRixFragment) {
            WelveRixMembersInjector.injectFlavorConfig(welveRixFragment, (FlavorConfig) AppComponentImpl.getSessionTokens(appComponent).get());
            WelveRixMembersInjector.injectUserSession(welveRixFragment, (UserSession) AppComponentImpl.getNewsRepository(appComponent).get());
            WelveRixMembersInjector.injectAnalyticsTracker(welveRixFragment, (AnalyticsTracker) AppComponentImpl.getJwtDecoder(appComponent).get());
            WelveRixMembersInjector.injectLinkDispatcher(welveRixFragment, appComponent.getLinkDispatcher());
            WelveRixMembersInjector.injectTopicSettings(welveRixFragment, (TopicSettings) AppComponentImpl.getTopicSettingsProvider(appComponent).get());
            return welveRixFragment;
        }

        @CanIgnoreReturnValue
        private RemoteConfigFragment injectRemoteConfigFragment(RemoteConfigFragment remoteConfigFragment) {
            // The feature flags come from this component's settings provider (id 2), not from the
            // app component.
            RemoteConfigMembersInjector.injectFeatureFlags(remoteConfigFragment, settingsProvider.get());
            return remoteConfigFragment;
        }

        @CanIgnoreReturnValue
        private EditRootFragment injectEditRootFragment(EditRootFragment editRootFragment) {
            EditRootMembersInjector.injectTopicRepository(editRootFragment, (TopicRepository) AppComponentImpl.getSearchRepository(appComponent).get());
            return editRootFragment;
        }

        @CanIgnoreReturnValue
        private MiniPlayer injectMiniPlayer(MiniPlayer miniPlayer) {
            // The GDPR flag comes from this component's provider with id 3.
            MiniPlayerMembersInjector.injectGdprFlag(miniPlayer, gdprFlagProvider.get());
            // The other two members come from the same app getters the fragments above use.
            MiniPlayerMembersInjector.injectFlavorConfig(miniPlayer, (FlavorConfig) AppComponentImpl.getSessionTokens(appComponent).get());
            MiniPlayerMembersInjector.injectNetworkChecker(miniPlayer, (NetworkChecker) AppComponentImpl.getNetworkCheckerProvider(appComponent).get());
            return miniPlayer;
        }
    }

    /**
     * View-level component that injects the article views. It exposes one local binding: a
     * LifecycleObserver created through its switching provider.
     */
    private static final class ViewComponent extends ApplicationComponent {
        private final AppComponentImpl appComponent;

        /**
         * This self reference lets initialize pass the owning component to the switching provider.
         */
        private final ViewComponent self = this;

        private final ActivityComponentImpl activityComponent;

        private final ActivityInjector activityInjector;

        /**
         * Set once by initialize; injectArticleFragment is the only method in this class that
         * reads it.
         */
        private dl.d_2<LifecycleObserver> provider;

        /**
         * Field initializers have run by the time initialize is called, so self is already this
         * when it reaches the SwitchingProvider.
         */
        private ViewComponent(AppComponentImpl appComponent, ActivityComponentImpl activityComponent,
                ActivityInjector activityInjector, View view) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
            this.activityInjector = activityInjector;
            // Providers are created in the constructor, so every inject method can call
            // provider.get() without a null check.
            initialize(view);

        }

        private void initialize(final View view) {
            // Id 0 is the only branch the switching provider below handles. Any other id would
            // throw when get() is called.
            this.provider = dl.e_2.a(new SwitchingProvider<LifecycleObserver>(appComponent, activityComponent, activityInjector, self, 0));
        }

        @CanIgnoreReturnValue
        private OpinionLeadMediaView injectLeadMediaView(OpinionLeadMediaView view) {
            // The LeadMediaView fields are set first, then the OpinionLeadMediaView ones, so both
            // the shared and the specific members are filled.
            LeadMediaViewMembersInjector.injectFlavorConfig(view, (FlavorConfig) AppComponentImpl.getSessionTokens(appComponent).get());
            LeadMediaViewMembersInjector.injectUserSession(view, (UserSession) AppComponentImpl.getNewsRepository(appComponent).get());
            // AppLifecycle comes from getAppLifecycleProvider; injectPlayer and
            // injectLeadMediaFragment read the same getter.
            OpinionLeadMediaViewMembersInjector.injectAppLifecycle(view, (AppLifecycle) AppComponentImpl.getAppLifecycleProvider(appComponent).get());
            return view;
        }

        @CanIgnoreReturnValue
        private OverFlowingView injectPlayer(OverFlowingView view) {
            OverFlowingViewMembersInjector.injectAppLifecycle(view, (AppLifecycle) AppComponentImpl.getAppLifecycleProvider(appComponent).get());
            // The placeholder size estimation is taken from the app component's widget-updater
            // provider and cast to PlaceholderSizeEstimation.
            OverFlowingViewMembersInjector.injectPlaceholderSizeEstimation(view, (PlaceholderSizeEstimation) AppComponentImpl.getWidgetUpdater(appComponent).get());
            return view;
        }

        @CanIgnoreReturnValue
        private ContentLeadMediaView injectLeadMediaFragment(ContentLeadMediaView view) {
            // Same two shared LeadMediaView fields as the opinion view, then the
            // content-view-specific lifecycle.
            LeadMediaViewMembersInjector.injectFlavorConfig(view, (FlavorConfig) AppComponentImpl.getSessionTokens(appComponent).get());
            LeadMediaViewMembersInjector.injectUserSession(view, (UserSession) AppComponentImpl.getNewsRepository(appComponent).get());
            ContentLeadMediaViewMembersInjector.injectAppLifecycle(view, (AppLifecycle) AppComponentImpl.getAppLifecycleProvider(appComponent).get());
            return view;
        }

        @CanIgnoreReturnValue
        private MirrorWebView injectMirrorWebView(MirrorWebView view) {
            // Same NetworkChecker and DomainChecker getters as injectArticleFragment, which also
            // takes the lifecycle observer.
            MirrorWebViewMembersInjector.injectNetworkChecker(view, (NetworkChecker) AppComponentImpl.getNetworkCheckerProvider(appComponent).get());
            MirrorWebViewMembersInjector.injectDomainChecker(view, (DomainChecker) AppComponentImpl.getAdRepository(appComponent).get());
            return view;
        }

        @CanIgnoreReturnValue
        private ArticleFragment injectArticleFragment(ArticleFragment articleFragment) {
            // The DomainChecker set here and the one case 0 passes to MediaModule.provide come
            // from two separate get() calls on the same app getter.
            ArticleFragmentMembersInjector.injectNetworkChecker(articleFragment, (NetworkChecker) AppComponentImpl.getNetworkCheckerProvider(appComponent).get());
            ArticleFragmentMembersInjector.injectDomainChecker(articleFragment, (DomainChecker) AppComponentImpl.getAdRepository(appComponent).get());
            // The lifecycle observer comes from this component's provider, so it is built with the
            // domain checker from the app component (see case 0 below).
            ArticleFragmentMembersInjector.injectLifecycleObserver(articleFragment, provider.get());
            return articleFragment;
        }

        /**
         * The public entry points below only delegate to the private inject methods and drop their
         * return value.
         */
        @Override
        public void injectOpinionLeadMediaView(OpinionLeadMediaView view) {
            // The public and private names differ: injectOpinionLeadMediaView calls
            // injectLeadMediaView, injectOverFlowingView calls injectPlayer, and
            // injectContentLeadMediaView calls injectLeadMediaFragment.
            injectLeadMediaView(view);
        }

        @Override
        public void injectOverFlowingView(OverFlowingView view) {
            injectPlayer(view);
        }

        @Override
        public void injectContentLeadMediaView(ContentLeadMediaView view) {
            injectLeadMediaFragment(view);
        }

        /**
         * An ArticleFragment is injected through this view component, not FragmentComponent, which
         * is how it gets this component's lifecycle observer.
         */
        @Override
        public void injectArticleFragmentView(ArticleFragment articleFragment) {
            injectArticleFragment(articleFragment);
        }

        @Override
        public void injectWebView(MirrorWebView view) {
            injectMirrorWebView(view);
        }

        // Creates the binding selected by id; only id 0 exists in this component.
        private static final class SwitchingProvider<T> implements dl.d_2<T> {
            private final AppComponentImpl appComponent;

            private final ActivityComponentImpl activityComponent;

            private final ActivityInjector activityInjector;

            private final ViewComponent viewComponent;

            /**
             * Fixed per instance; initialize creates the only one in this class, with 0.
             */
            private final int id;

            SwitchingProvider(AppComponentImpl appComponent,
                    ActivityComponentImpl activityComponent, ActivityInjector activityInjector,
                    ViewComponent viewComponent, int id) {
                this.appComponent = appComponent;
                this.activityComponent = activityComponent;
                this.activityInjector = activityInjector;
                this.viewComponent = viewComponent;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Any id without a matching case falls through the empty default and throws an
                // AssertionError that carries the id. An unknown id fails loudly instead of
                // returning null.
                switch (id) {
                    // Nothing in this switch keeps the result, so MediaModule.provide runs on
                    // every get() that reaches it; the value is cast to T unchecked, so a provider
                    // declared for another T would fail only where its value is used.
                    case 0:
                        // Each get() reads the domain checker from the app component again before
                        // calling MediaModule.provide.
                        return (T) MediaModule.provide((DomainChecker) AppComponentImpl.getAdRepository(appComponent).get());

                    default:
                }
                throw new AssertionError(id);
            }
        }
    }
}
