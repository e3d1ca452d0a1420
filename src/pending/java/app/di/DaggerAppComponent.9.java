/*
 * Builds the app's object graph as a tree of nested components. A Builder creates the app-level
 * component, and from it come builders for the activity-retained, activity, fragment, view,
 * view-model and service components. Each child builder takes its parents' implementations through
 * its constructor and one seed object through a setter that build() checks, such as an Activity, a
 * Fragment, a View, a Service, a RetainedStateHolder, or a SavedStateHandle with a ParamsHolder.
 * ActivityComponentImpl holds eight activity-level providers whose id-switched get() builds
 * objects from app-level providers and from each other. Its inject methods push these objects into
 * activities, and getViewModelKeys() maps view-model class-name keys to Booleans from each
 * screen's key module.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.loginradius.androidsdk.helper.LoginRadiusSDK;
import com.jaltevio.main.ui.external.ExternalLinkActivity;
import com.jaltevio.main.ui.main.MainActivity;
import com.jaltevio.main.ui.splash.SplashActivity;
import com.jaltevio.myaccount.ui.myaccount.MyAccountKeyModule;
import com.jaltevio.notifications.UAirshipDeepLinkActivity;
import com.jaltevio.topic.ui.page.TopicPageKeyModule;
import java.util.Map;

public final class DaggerAppComponent {

  /**
   * Collects the modules for the app-level component. appContextModule has the only setter here,
   * so build() always creates fresh default instances of the other three modules.
   */
  public static final class Builder {
    private appmodule.AppModule appModule;

    /**
     * The one module without a default in build(). It is passed to AppComponentImpl as the second
     * constructor argument.
     */
    private contextmodule.AppContextModule appContextModule;

    private com.jaltevio.notifications.NotificationsModule notificationsModule;

    private com.jaltevio.notifications.NotificationsConfigModule notificationsConfigModule;

    /**
     * Rejects null at set time through Checks.checkNotNull, so a bad argument fails here rather
     * than later in build(). Returns this so calls can be chained.
     */
    public Builder appContextModule(contextmodule.AppContextModule appContextModule) {
      this.appContextModule = inject.Checks.checkNotNull(appContextModule);
      return this;
    }

    /**
     * Replaces each unset optional module with a new default, then constructs AppComponentImpl.
     * The context module goes through checkRequirement instead of getting a default, so
     * appContextModule(...) must be called before build(). The arguments to AppComponentImpl
     * follow this order: app, context, notifications, notifications config.
     */
    public AppComponent build() {
      if (appModule == null) {
        appModule = new appmodule.AppModule();
      }
      inject.Checks.checkRequirement(appContextModule, contextmodule.AppContextModule.class);
      if (notificationsModule == null) {
        notificationsModule = new com.jaltevio.notifications.NotificationsModule();
      }
      if (notificationsConfigModule == null) {
        notificationsConfigModule = new com.jaltevio.notifications.NotificationsConfigModule();
      }
      return new AppComponentImpl(appModule, appContextModule, notificationsModule, notificationsConfigModule);
    }

    /**
     * Private, so a Builder can only be created by code inside DaggerAppComponent.
     */
    private Builder() {
    }
  }

  /**
   * Leaf component for views that live inside a fragment. It keeps references to all four ancestor
   * components, so its scope sits under the app, retained, activity and fragment levels at once.
   */
  private static final class ViewWithFragmentComponentImpl extends ViewWithFragmentComponent {
    private final ViewWithFragmentComponentImpl self = this;

    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent;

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
   * Service components hang directly off the app component, with no retained or activity parent.
   * The Service must be supplied through service(...) before build().
   */
  private static final class ServiceComponentBuilder implements builders.ServiceComponentBuilderContract {
    private Service service;

    private final AppComponentImpl appComponent;

    @Override
    public ServiceComponent build() {
      // checkRequirement guards the field that service(...) fills, so calling build() without
      // first setting a Service does not reach the ServiceComponentImpl constructor as a normal
      // call.
      inject.Checks.checkRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponent, service);
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = inject.Checks.checkNotNull(service);
      return this;
    }

    private ServiceComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Builds a view-model component from the app and retained components only. Both
   * savedStateHandle(...) and paramsHolder(...) must be called before build(), which checks each
   * of them in turn.
   */
  private static final class ViewModelComponentBuilder implements builders.ViewModelComponentBuilderContract {
    private SavedStateHandle savedStateHandle;

    private lifecycle.ParamsHolder paramsHolder;

    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    @Override
    public ViewModelComponent build() {
      inject.Checks.checkRequirement(savedStateHandle, SavedStateHandle.class);
      inject.Checks.checkRequirement(paramsHolder, lifecycle.ParamsHolder.class);
      // Each build() passes a new ViewModelModule, so no module instance is shared between the
      // view-model components this builder produces.
      return new ViewModelComponentImpl(appComponent, activityRetainedComponent, new viewmodelmodule.ViewModelModule(), savedStateHandle, paramsHolder);
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = inject.Checks.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder paramsHolder(lifecycle.ParamsHolder paramsHolder) {
      this.paramsHolder = inject.Checks.checkNotNull(paramsHolder);
      return this;
    }

    private ViewModelComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }
  }

  /**
   * Used for views hosted directly by an activity. It carries the app, retained and activity
   * components, while ViewWithFragmentComponentBuilder adds a fragment component for views inside
   * a fragment.
   */
  private static final class ViewComponentBuilder implements builders.ViewComponentBuilderContract {
    private View view;

    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    @Override
    public ViewComponent build() {
      // view(...) must have been called first. Each build() constructs a new ViewComponentImpl
      // around the same three parents.
      inject.Checks.checkRequirement(view, View.class);
      return new ViewComponentImpl(appComponent, activityRetainedComponent, activityComponent, view);
    }

    @Override
    public ViewComponentBuilder view(View view) {
      this.view = inject.Checks.checkNotNull(view);
      return this;
    }

    private ViewComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }
  }

  /**
   * Receives the fragment component in addition to the three outer ones, so each view component it
   * builds sits under one specific fragment. view(...) must be set before build().
   */
  private static final class ViewWithFragmentComponentBuilder implements builders.ViewWithFragmentComponentBuilderContract {
    private View view;

    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent;

    @Override
    public ViewWithFragmentComponent build() {
      inject.Checks.checkRequirement(view, View.class);
      return new ViewWithFragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragmentComponent, view);
    }

    @Override
    public ViewWithFragmentComponentBuilder view(View view) {
      this.view = inject.Checks.checkNotNull(view);
      return this;
    }

    private ViewWithFragmentComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent,
        FragmentComponentImpl fragmentComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
      this.fragmentComponent = fragmentComponent;
    }
  }

  /**
   * Obtained from ActivityComponentImpl.fragmentComponentBuilder(), which passes itself as
   * activityComponent. Every fragment component therefore shares its activity's provider fields.
   */
  private static final class FragmentComponentBuilder implements builders.FragmentComponentBuilderContract {
    private Fragment fragment;

    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    @Override
    public FragmentComponent build() {
      // A Fragment must be set through fragment(...) first, since only that setter fills the field
      // checked here.
      inject.Checks.checkRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = inject.Checks.checkNotNull(fragment);
      return this;
    }

    private FragmentComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }
  }

  /**
   * Turns one Activity into an ActivityComponentImpl under a given retained component.
   * activity(...) must precede build().
   */
  private static final class ActivityComponentBuilder implements builders.ActivityComponentBuilderContract {
    private Activity activity;

    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = inject.Checks.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Constructs a new ActivityComponentImpl, whose constructor runs initialize(). Each build()
      // therefore yields a component with its own eight provider wrappers, all in place before
      // build() returns.
      inject.Checks.checkRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
    }

    private ActivityComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }
  }

  /**
   * Moves from the app component down to the retained level, with the RetainedStateHolder from
   * stateHolder(...) as the one required input. The ActivityRetainedComponentImpl it returns is
   * the parent type that ActivityComponentBuilder and ViewModelComponentBuilder take.
   */
  private static final class ActivityRetainedComponentBuilder implements builders.ActivityRetainedComponentBuilderContract {
    private managers.RetainedStateHolder stateHolder;

    private final AppComponentImpl appComponent;

    @Override
    public ActivityRetainedComponent build() {
      // Calling build() before stateHolder(...) leaves the field null, and this check guards that
      // case.
      inject.Checks.checkRequirement(stateHolder, managers.RetainedStateHolder.class);
      return new ActivityRetainedComponentImpl(appComponent, stateHolder);
    }

    @Override
    public ActivityRetainedComponentBuilder stateHolder(managers.RetainedStateHolder stateHolder) {
      this.stateHolder = inject.Checks.checkNotNull(stateHolder);
      return this;
    }

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }
  }

  /**
   * Created only by ViewModelComponentBuilder.build(), which supplies the app and retained
   * parents, a new ViewModelModule, and both checked seed values.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponent {

    private ViewModelComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, viewmodelmodule.ViewModelModule viewModelModule,
        SavedStateHandle savedStateHandle, lifecycle.ParamsHolder paramsHolder) {
    }

    // Class names of the view models, used as map keys.
    private static final class ViewModelKeys {
      static String ADD_EDIT = "com.jaltevio.edit.ui.add.k";

      static String ACCOUNT_VERIFICATION = "com.jaltevio.auth.ui.accountverification.b0";

      static String MY_ACCOUNT = "com.jaltevio.myaccount.ui.myaccount.t0";

      static String FORGOT_PASSWORD = "com.jaltevio.auth.ui.forgotpassword.p";

      static String SUBSCRIPTION_PAYWALL = "com.jaltevio.subscription.ui.r";

      static String ARTICLE_HISTORY = "com.jaltevio.ixtetro.ui.q";

      static String NEWS_ROOT = "com.jaltevio.mynews.ui.root.r";

      static String JW_PLAYER = "com.jaltevio.video.jwplayer.n";

      static String TH_MODULE = "th.t";

      static String PROFILE = "com.jaltevio.myaccount.ui.profile.p";

      static String SAVED_ARTICLES = "com.jaltevio.savedarticles.ui.s";

      static String LATEST_NEWS = "com.jaltevio.mynews.ui.latestnews.c0";

      static String MINI_PLAYER = "pf.j";

      static String MAIN = "com.jaltevio.main.ui.main.u";

      static String PREMIUM = "com.jaltevio.premium.ui.g";

      static String ARTICLE_WRAPPER = "com.jaltevio.article.ui.wrapper.h0";

      static String DELETE_ACCOUNT = "com.jaltevio.auth.ui.deleteaccount.l";

      static String TOPIC_SINGLE = "com.jaltevio.topic.ui.single.q";

      static String WEB_CONTENT = "com.jaltevio.myaccount.ui.webcontent.p";

      static String ONBOARDING = "com.jaltevio.main.ui.splash.onboarding.t";

      static String PUZZLES = "com.jaltevio.puzzles.ui.u";

      static String UPDATE_PASSWORD = "com.jaltevio.auth.ui.updatepassword.r";

      static String SUBSCRIPTION_OFFERS = "com.jaltevio.subscription.ui.t";

      static String PODCASTS = "nf.r";

      static String USERNAME = "com.jaltevio.auth.ui.username.k";

      static String PODCAST = "com.jaltevio.podcast.ui.d";

      static String EPISODES = "mf.q";

      static String NEWS_DIGEST = "com.jaltevio.welverix.ui.w";

      static String FEEDBACK = "com.jaltevio.myaccount.ui.feedback.n";

      static String TOPIC_PAGE = "com.jaltevio.topic.ui.page.d0";

      static String AUTH_BASE = "com.jaltevio.auth.ui.base.g";

      static String INITIALIZATION = "com.jaltevio.main.ui.splash.initialization.o";

      static String DB_HEALTH = "com.jaltevio.myaccount.ui.devoptions.dbhealth.p";

      static String LOGIN_EMAIL = "com.jaltevio.auth.ui.loginemail.o";

      static String HOME_FEED = "com.jaltevio.topic.ui.homefeed.a0";

      static String ARTICLE_DETAIL = "fa.s";

      static String US_PRIVACY = "com.jaltevio.myaccount.cmp.usprivacy.g";

      static String MANAGE = "com.jaltevio.edit.ui.manage.n";

      static String REGISTER_EMAIL = "com.jaltevio.auth.ui.registeremail.k";

      static String ACCOUNT_CREATED = "com.jaltevio.auth.ui.accountcreated.j";

      static String GALLERY = "com.jaltevio.gallery.list.s";

      static String EPISODE = "lf.v";

      static String YOUTUBE = "com.jaltevio.video.youtube.r";

      static String AUTH_BASE_B = "com.jaltevio.auth.ui.base.b0";

      static String DA_ADS = "da.b";

      static String DEV_OPTIONS = "com.jaltevio.myaccount.ui.devoptions.r";

      static String EA_SCREEN = "ea.j";
    }
  }

  /**
   * Per-activity component. The constructor stores the parents and the Activity and then calls
   * initialize(), so all eight provider fields are set before any inject, builder or factory
   * method can run on it.
   */
  private static final class ActivityComponentImpl extends ActivityComponent {
    /**
     * Each provider field's type matches the case that its SwitchingProvider id selects. For
     * example, authStateProvider uses id 1 (navigation.AppNavigator) and analyticsProvider uses id
     * 0 (deeplink.ActivityIntentHandler).
     */
    private inject.InstanceProvider<navigation.AppNavigator> authStateProvider;

    private inject.InstanceProvider<deeplink.ActivityIntentHandler> analyticsProvider;

    private inject.InstanceProvider<navigation.ConsentController> accountProvider;

    private inject.InstanceProvider<news.NewsRepository> newsProvider;

    private inject.InstanceProvider<pushnotifications.NotificationsRepository> pushProvider;

    private inject.InstanceProvider<teads.TeadsLimiter> notificationProvider;

    private inject.InstanceProvider<loginradius.LoginRadiusRepository> loginRepositoryProvider;

    private inject.InstanceProvider<app.auth.SocialLoginService> topicRepositoryProvider;

    /**
     * Passed to SwitchingProvider and to the view and fragment builders, so they can read this
     * component's providers and its Activity.
     */
    private final ActivityComponentImpl self = this;

    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final Activity activity;

    /**
     * Static accessors let SwitchingProvider read this component's fields from a component
     * reference. Cases 2, 3 and 7 use this one to build objects tied to the current Activity.
     */
    static Activity getActivity(ActivityComponentImpl component) {
      return component.activity;
    }

    /**
     * The provider accessors return the raw InstanceProvider type, so callers must cast the result
     * of get(), as case 6 does to LoginRadiusRepository.
     */
    static inject.InstanceProvider getLoginRepositoryProvider(ActivityComponentImpl component) {
      return component.loginRepositoryProvider;
    }

    static inject.InstanceProvider getAccountProvider(ActivityComponentImpl component) {
      return component.accountProvider;
    }

    static inject.InstanceProvider getAuthStateProvider(ActivityComponentImpl component) {
      return component.authStateProvider;
    }

    static inject.InstanceProvider getTopicRepositoryProvider(ActivityComponentImpl component) {
      return component.topicRepositoryProvider;
    }

    static inject.InstanceProvider getPushProvider(ActivityComponentImpl component) {
      return component.pushProvider;
    }

    static inject.InstanceProvider getNotificationProvider(ActivityComponentImpl component) {
      return component.notificationProvider;
    }

    /**
     * Stores one wrapped SwitchingProvider for each id from 0 to 7. Ids 1 and 4 go through
     * SingleCheckProvider and the rest through DoubleCheckProvider. Nothing is built at this
     * point; a switch branch runs only when a wrapper's get() is called. The order of these
     * assignments therefore does not matter, as long as all of them finish before the first get().
     * That matters because case 0 reads authStateProvider and case 6 reads
     * loginRepositoryProvider.
     */
    private void initialize(Activity activity) {
      this.authStateProvider = inject.SingleCheckProvider.wrap(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 1));
      this.analyticsProvider = inject.DoubleCheckProvider.wrap(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 0));
      this.accountProvider = inject.DoubleCheckProvider.wrap(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 2));
      this.newsProvider = inject.DoubleCheckProvider.wrap(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 3));
      this.pushProvider = inject.SingleCheckProvider.wrap(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 4));
      this.notificationProvider = inject.DoubleCheckProvider.wrap(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 5));
      this.loginRepositoryProvider = inject.DoubleCheckProvider.wrap(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 7));
      this.topicRepositoryProvider = inject.DoubleCheckProvider.wrap(new SwitchingProvider<>(appComponent, activityRetainedComponent, self, 6));
    }

    /**
     * ExternalLinkActivity receives only the lifecycle callbacks object taken from the app
     * component. No activity-level provider is touched for it.
     */
    @CanIgnoreReturnValue
    private ExternalLinkActivity injectExternalLinkActivity(ExternalLinkActivity instance) {
      activitycallbacks.LifecycleInjector.injectCallbacks(instance, ((Application.ActivityLifecycleCallbacks) AppComponentImpl.getActivityLifecycleCallbacksProvider(appComponent).get()));
      return instance;
    }

    /**
     * Sets the same lifecycle callbacks as ExternalLinkActivity, then six more members.
     * analyticsProvider.get() runs case 0, which itself calls authStateProvider.get() (case 1), so
     * injecting MainActivity also reaches the id-1 object. accountProvider and newsProvider build
     * their objects from this component's Activity.
     */
    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
      activitycallbacks.LifecycleInjector.injectCallbacks(instance, ((Application.ActivityLifecycleCallbacks) AppComponentImpl.getActivityLifecycleCallbacksProvider(appComponent).get()));
      com.jaltevio.main.ui.main.MainActivityInjector.injectIntentHandler(instance, analyticsProvider.get());
      com.jaltevio.main.ui.main.MainActivityInjector.injectConsentController(instance, accountProvider.get());
      com.jaltevio.main.ui.main.MainActivityInjector.injectNewsRepository(instance, newsProvider.get());
      com.jaltevio.main.ui.main.MainActivityInjector.injectCrashReporter(instance, ((crash.CrashReporter) AppComponentImpl.getCrashReporter(appComponent).get()));
      com.jaltevio.main.ui.main.MainActivityInjector.injectNotificationsRepository(instance, pushProvider.get());
      // BuildInfo comes from BuildInfoModule.provide() on every injection, not from a provider
      // field.
      com.jaltevio.main.ui.main.MainActivityInjector.injectBuildInfo(instance, buildinfo.BuildInfoModule.provide());
      return instance;
    }

    /**
     * Takes preferences, sharing helper, device info and user session from the app component, and
     * only the id-1 object from this component. Unlike the other two activities, it gets no
     * lifecycle callbacks.
     */
    @CanIgnoreReturnValue
    private UAirshipDeepLinkActivity injectAirshipDeepLinkActivity(UAirshipDeepLinkActivity instance) {
      com.jaltevio.notifications.NotificationsInjector.injectPreferences(instance, ((preferences.Preferences) AppComponentImpl.getPreferencesProvider(appComponent).get()));
      com.jaltevio.notifications.NotificationsInjector.injectAuthState(instance, authStateProvider.get());
      com.jaltevio.notifications.NotificationsInjector.injectSharingHelper(instance, ((common.SharingHelper) AppComponentImpl.getSharingHelper(appComponent).get()));
      com.jaltevio.notifications.NotificationsInjector.injectDeviceInfo(instance, AppComponentImpl.getDeviceInfo(appComponent));
      com.jaltevio.notifications.NotificationsInjector.injectUserSession(instance, ((app.data.UserSession) AppComponentImpl.getUserSessionProvider(appComponent).get()));
      return instance;
    }

    /**
     * Each call builds a new key map and a new ViewModelComponentBuilder. The returned factory can
     * therefore create view-model components that share this activity's retained parent but not
     * this activity component.
     */
    @Override
    public viewmodelfactories.ViewModelFactories.FactoryFactory getFactoryFactory() {
      return viewmodelfactories.FactoryFactoryCreator.create(getViewModelKeys(), new ViewModelComponentBuilder(appComponent, activityRetainedComponent));
    }

    @Override
    public void inject(UAirshipDeepLinkActivity activity) {
      injectAirshipDeepLinkActivity(activity);
    }

    /**
     * Builds a fresh map of 47 entries on every call, presized by builderWithExpectedSize(47) to
     * match the number of puts. Each value is the Boolean from that screen's KeyModule.provide().
     * Guava's ImmutableMap builder throws on build() when two puts share a key, so a new entry
     * needs a key string not already used. The string-keyed map is passed to ClassKeyMaps.of, and
     * this method returns that result under its Class-keyed type.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return inject.ClassKeyMaps.of(ImmutableMap.builderWithExpectedSize(47)
          .put(ActivityViewModelKeys.ACCOUNT_CREATED, Boolean.valueOf(com.jaltevio.auth.ui.accountcreated.AccountCreatedKeyModule.provide()))
          .put(ActivityViewModelKeys.EA_SCREEN, Boolean.valueOf(ea.EaScreenKeyModule.provide()))
          .put(ActivityViewModelKeys.ADD_EDIT, Boolean.valueOf(com.jaltevio.edit.ui.add.AddEditKeyModule.provide()))
          .put(ActivityViewModelKeys.ARTICLE_DETAIL, Boolean.valueOf(app.articledetail.ArticleDetailKeyModule.provide())).put(ActivityViewModelKeys.DA_ADS, Boolean.valueOf(da.AdsKeyModule.provide()))
          .put(ActivityViewModelKeys.ARTICLE_WRAPPER, Boolean.valueOf(com.jaltevio.article.ui.wrapper.ArticleWrapperKeyModule.provide()))
          .put(ActivityViewModelKeys.ARTICLE_HISTORY, Boolean.valueOf(com.jaltevio.ixtetro.ui.IxteTroKeyModule.provide()))
          .put(ActivityViewModelKeys.AUTH_BASE, Boolean.valueOf(com.jaltevio.auth.ui.base.AuthBaseKeyModule.provide()))
          .put(ActivityViewModelKeys.AUTH_BASE_B, Boolean.valueOf(com.jaltevio.auth.ui.base.AuthBaseBKeyModule.provide()))
          .put(ActivityViewModelKeys.DB_HEALTH, Boolean.valueOf(com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthKeyModule.provide()))
          .put(ActivityViewModelKeys.DELETE_ACCOUNT, Boolean.valueOf(com.jaltevio.auth.ui.deleteaccount.DeleteAccountKeyModule.provide()))
          .put(ActivityViewModelKeys.DEV_OPTIONS, Boolean.valueOf(com.jaltevio.myaccount.ui.devoptions.DevOptionsKeyModule.provide()))
          .put(ActivityViewModelKeys.ACCOUNT_VERIFICATION, Boolean.valueOf(com.jaltevio.auth.ui.accountverification.AccountVerificationKeyModule.provide()))
          .put(ActivityViewModelKeys.FEEDBACK, Boolean.valueOf(com.jaltevio.myaccount.ui.feedback.FeedbackKeyModule.provide()))
          .put(ActivityViewModelKeys.FORGOT_PASSWORD, Boolean.valueOf(com.jaltevio.auth.ui.forgotpassword.ForgotPasswordKeyModule.provide()))
          .put(ActivityViewModelKeys.HOME_FEED, Boolean.valueOf(com.jaltevio.topic.ui.homefeed.HomeFeedKeyModule.provide()))
          .put(ActivityViewModelKeys.INITIALIZATION, Boolean.valueOf(com.jaltevio.main.ui.splash.initialization.InitializationKeyModule.provide()))
          .put(ActivityViewModelKeys.JW_PLAYER, Boolean.valueOf(com.jaltevio.video.jwplayer.JwPlayerKeyModule.provide()))
          .put(ActivityViewModelKeys.LATEST_NEWS, Boolean.valueOf(com.jaltevio.mynews.ui.latestnews.LatestNewsKeyModule.provide()))
          .put(ActivityViewModelKeys.LOGIN_EMAIL, Boolean.valueOf(com.jaltevio.auth.ui.loginemail.LoginEmailKeyModule.provide()))
          .put(ActivityViewModelKeys.MAIN, Boolean.valueOf(com.jaltevio.main.ui.main.MainKeyModule.provide()))
          .put(ActivityViewModelKeys.MANAGE, Boolean.valueOf(com.jaltevio.edit.ui.manage.ManageKeyModule.provide()))
          .put(ActivityViewModelKeys.MINI_PLAYER, Boolean.valueOf(ui.miniplayer.MiniPlayerKeyModule.provide())).put(ActivityViewModelKeys.MY_ACCOUNT, Boolean.valueOf(MyAccountKeyModule.provide()))
          .put(ActivityViewModelKeys.NEWS_ROOT, Boolean.valueOf(com.jaltevio.mynews.ui.root.NewsRootKeyModule.provide()))
          .put(ActivityViewModelKeys.NEWS_DIGEST, Boolean.valueOf(com.jaltevio.welverix.ui.WelveRixKeyModule.provide()))
          .put(ActivityViewModelKeys.ONBOARDING, Boolean.valueOf(com.jaltevio.main.ui.splash.onboarding.OnboardingKeyModule.provide()))
          .put(ActivityViewModelKeys.GALLERY, Boolean.valueOf(com.jaltevio.gallery.list.GalleryKeyModule.provide()))
          .put(ActivityViewModelKeys.EPISODE, Boolean.valueOf(app.episode.ui.EpisodeKeyModule.provide())).put(ActivityViewModelKeys.EPISODES, Boolean.valueOf(podcast.episodes.EpisodesKeyModule.provide()))
          .put(ActivityViewModelKeys.PODCAST, Boolean.valueOf(com.jaltevio.podcast.ui.PodcastKeyModule.provide()))
          .put(ActivityViewModelKeys.PODCASTS, Boolean.valueOf(app.podcasts.PodcastsKeyModule.provide())).put(ActivityViewModelKeys.PREMIUM, Boolean.valueOf(com.jaltevio.premium.ui.PremiumKeyModule.provide()))
          .put(ActivityViewModelKeys.PROFILE, Boolean.valueOf(com.jaltevio.myaccount.ui.profile.ProfileKeyModule.provide()))
          .put(ActivityViewModelKeys.PUZZLES, Boolean.valueOf(com.jaltevio.puzzles.ui.PuzzlesKeyModule.provide()))
          .put(ActivityViewModelKeys.REGISTER_EMAIL, Boolean.valueOf(com.jaltevio.auth.ui.registeremail.RegisterEmailKeyModule.provide()))
          .put(ActivityViewModelKeys.SAVED_ARTICLES, Boolean.valueOf(com.jaltevio.savedarticles.ui.SavedArticlesKeyModule.provide()))
          .put(ActivityViewModelKeys.TOPIC_SINGLE, Boolean.valueOf(com.jaltevio.topic.ui.single.TopicSingleKeyModule.provide()))
          .put(ActivityViewModelKeys.SUBSCRIPTION_PAYWALL, Boolean.valueOf(com.jaltevio.subscription.ui.SubscriptionPaywallKeyModule.provide()))
          .put(ActivityViewModelKeys.SUBSCRIPTION_OFFERS, Boolean.valueOf(com.jaltevio.subscription.ui.SubscriptionOffersKeyModule.provide()))
          .put(ActivityViewModelKeys.TH_MODULE, Boolean.valueOf(th.ThKeyModule.provide())).put(ActivityViewModelKeys.TOPIC_PAGE, Boolean.valueOf(TopicPageKeyModule.provide()))
          .put(ActivityViewModelKeys.UPDATE_PASSWORD, Boolean.valueOf(com.jaltevio.auth.ui.updatepassword.UpdatePasswordKeyModule.provide()))
          .put(ActivityViewModelKeys.US_PRIVACY, Boolean.valueOf(com.jaltevio.myaccount.cmp.usprivacy.UsPrivacyKeyModule.provide()))
          .put(ActivityViewModelKeys.USERNAME, Boolean.valueOf(com.jaltevio.auth.ui.username.UsernameKeyModule.provide()))
          .put(ActivityViewModelKeys.WEB_CONTENT, Boolean.valueOf(com.jaltevio.myaccount.ui.webcontent.WebContentKeyModule.provide()))
          .put(ActivityViewModelKeys.YOUTUBE, Boolean.valueOf(com.jaltevio.video.youtube.YoutubeKeyModule.provide())).build());
    }

    /**
     * Passes self, so views built here belong to this activity's component.
     * viewModelComponentBuilder() does not do this.
     */
    @Override
    public builders.ViewComponentBuilderContract viewComponentBuilder() {
      return new ViewComponentBuilder(appComponent, activityRetainedComponent, self);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * SplashActivity receives no members from this component, so this overload leaves the instance
     * unchanged.
     */
    @Override
    public void inject(SplashActivity activity) {
    }

    @Override
    public void inject(ExternalLinkActivity activity) {
      injectExternalLinkActivity(activity);
    }

    /**
     * Passes only the app and retained components, so a view-model component built from it has no
     * path to this activity's providers or its Activity.
     */
    @Override
    public builders.ViewModelComponentBuilderContract viewModelComponentBuilder() {
      return new ViewModelComponentBuilder(appComponent, activityRetainedComponent);
    }

    @Override
    public builders.FragmentComponentBuilderContract fragmentComponentBuilder() {
      return new FragmentComponentBuilder(appComponent, activityRetainedComponent, self);
    }

    /**
     * The fields must be assigned before initialize() runs. Each SwitchingProvider receives
     * appComponent and activityRetainedComponent as constructor arguments, so calling initialize()
     * first would hand it nulls.
     */
    private ActivityComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activity = activity;
      initialize(activity);
    }

    /**
     * One class serves all eight activity providers: id picks the switch branch in get(). The
     * three component references let a branch reach app-level providers, the Activity and sibling
     * providers.
     */
    private static final class SwitchingProvider<T> implements inject.InstanceProvider<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final ActivityComponentImpl activityComponent;

      /**
       * The values used are 0 through 7, matching initialize(). Any other value falls to the
       * default branch, which throws an AssertionError carrying that id.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent,
          ActivityComponentImpl activityComponent, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
        this.id = id;
      }

      /**
       * The cast to T is unchecked, so each id must match its field's declared type. A mismatch
       * would only surface as a ClassCastException where the caller uses the result. For example,
       * topicRepositoryProvider.get() runs case 6, which calls
       * getLoginRepositoryProvider(...).get(). That runs case 7 and constructs a
       * LoginRadiusRepository, which case 6 then passes to DataProvider.provide.
       */
      @Override
      public T get() {
        switch (id) {
          case 0: // deeplink.ActivityIntentHandler
          // Reads the id-1 object through getAuthStateProvider, plus intent config, ad repository
          // and navigation settings from the app component.
          return (T) navigationproviders.NavigationProvider.provide((navigation.AppNavigator) ActivityComponentImpl.getAuthStateProvider(activityComponent).get(), (common.IntentConfig) AppComponentImpl.getIntentConfigProvider(appComponent).get(), (ads.AdRepository) AppComponentImpl.getAdRepository(appComponent).get(),
              AppComponentImpl.getNavigationSettings(appComponent));

          case 1: // navigation.AppNavigator
          return (T) clock.ClockModule.provide();

          case 2: // navigation.ConsentController
          // Built from this component's Activity and the app component's download manager, so each
          // activity component builds its own result.
          return (T) consent.ConsentProvider.provide(ActivityComponentImpl.getActivity(activityComponent), (downloads.DownloadManager) AppComponentImpl.getDownloadManager(appComponent).get());

          case 3: // news.NewsRepository
          return (T) navigationproviders.ActivityProvider.provide(ActivityComponentImpl.getActivity(activityComponent));

          case 4: // pushnotifications.NotificationsRepository
          // Combines the app component's NotificationsModule with the Context that
          // AppContextProvider derives from the application context module. It also adds device
          // info, the search repository and the consent manager.
          return (T) com.jaltevio.notifications.NotificationsFactory.provide(AppComponentImpl.getNotificationsModule(appComponent), contextmodule.AppContextProvider.provideContext(AppComponentImpl.getApplicationContextModule(appComponent)), AppComponentImpl.getDeviceInfo(appComponent),
              (session.SearchRepository) AppComponentImpl.getSearchRepository(appComponent).get(), (services.ConsentManager) AppComponentImpl.getConsentManager(appComponent).get());

          case 5: // teads.TeadsLimiter
          return (T) teadsmodule.DiModule.provide();

          case 6: // app.auth.SocialLoginService
          return (T) socialloginmodule.DataProvider.provide((loginradius.LoginRadiusRepository) ActivityComponentImpl.getLoginRepositoryProvider(activityComponent).get());

          case 7: // loginradius.LoginRadiusRepository
          // Takes the native and web login providers' objects, the Activity and the login config.
          // createNetworkMonitor(appComponent) is called afresh each time this case runs, unlike
          // the provider lookups beside it.
          return (T) new loginradius.LoginRadiusRepository((LoginRadiusSDK.NativeLogin) AppComponentImpl.getNativeLoginProvider(appComponent).get(),
              (LoginRadiusSDK.WebLogin) AppComponentImpl.getWebLoginProvider(appComponent).get(), ActivityComponentImpl.getActivity(activityComponent), AppComponentImpl.getLoginConfig(appComponent), AppComponentImpl.createNetworkMonitor(appComponent));

          default: throw new AssertionError(id);
        }
      }
    }

    // Class names of the view models, used as keys of the map in getViewModelKeys().
    private static final class ActivityViewModelKeys {
      static String AUTH_BASE = "com.jaltevio.auth.ui.base.g";

      static String REGISTER_EMAIL = "com.jaltevio.auth.ui.registeremail.k";

      static String ARTICLE_DETAIL = "fa.s";

      static String DEV_OPTIONS = "com.jaltevio.myaccount.ui.devoptions.r";

      static String ADD_EDIT = "com.jaltevio.edit.ui.add.k";

      static String MINI_PLAYER = "pf.j";

      static String US_PRIVACY = "com.jaltevio.myaccount.cmp.usprivacy.g";

      static String GALLERY = "com.jaltevio.gallery.list.s";

      static String ACCOUNT_VERIFICATION = "com.jaltevio.auth.ui.accountverification.b0";

      static String HOME_FEED = "com.jaltevio.topic.ui.homefeed.a0";

      static String FEEDBACK = "com.jaltevio.myaccount.ui.feedback.n";

      static String JW_PLAYER = "com.jaltevio.video.jwplayer.n";

      static String MAIN = "com.jaltevio.main.ui.main.u";

      static String MY_ACCOUNT = "com.jaltevio.myaccount.ui.myaccount.t0";

      static String PREMIUM = "com.jaltevio.premium.ui.g";

      static String USERNAME = "com.jaltevio.auth.ui.username.k";

      static String NEWS_ROOT = "com.jaltevio.mynews.ui.root.r";

      static String ARTICLE_HISTORY = "com.jaltevio.ixtetro.ui.q";

      static String TOPIC_SINGLE = "com.jaltevio.topic.ui.single.q";

      static String ARTICLE_WRAPPER = "com.jaltevio.article.ui.wrapper.h0";

      static String SAVED_ARTICLES = "com.jaltevio.savedarticles.ui.s";

      static String ONBOARDING = "com.jaltevio.main.ui.splash.onboarding.t";

      static String LOGIN_EMAIL = "com.jaltevio.auth.ui.loginemail.o";

      static String MANAGE = "com.jaltevio.edit.ui.manage.n";

      static String SUBSCRIPTION_PAYWALL = "com.jaltevio.subscription.ui.r";

      static String YOUTUBE = "com.jaltevio.video.youtube.r";

      static String DA_ADS = "da.b";

      static String PODCAST = "com.jaltevio.podcast.ui.d";

      static String FORGOT_PASSWORD = "com.jaltevio.auth.ui.forgotpassword.p";

      static String EPISODES = "mf.q";

      static String DB_HEALTH = "com.jaltevio.myaccount.ui.devoptions.dbhealth.p";

      static String AUTH_BASE_B = "com.jaltevio.auth.ui.base.b0";

      static String NEWS_DIGEST = "com.jaltevio.welverix.ui.w";

      static String LATEST_NEWS = "com.jaltevio.mynews.ui.latestnews.c0";

      static String PUZZLES = "com.jaltevio.puzzles.ui.u";

      static String TOPIC_PAGE = "com.jaltevio.topic.ui.page.d0";

      static String PODCASTS = "nf.r";

      static String EPISODE = "lf.v";

      static String PROFILE = "com.jaltevio.myaccount.ui.profile.p";

      static String TH_MODULE = "th.t";

      static String INITIALIZATION = "com.jaltevio.main.ui.splash.initialization.o";

      static String ACCOUNT_CREATED = "com.jaltevio.auth.ui.accountcreated.j";

      static String WEB_CONTENT = "com.jaltevio.myaccount.ui.webcontent.p";

      static String EA_SCREEN = "ea.j";

      static String DELETE_ACCOUNT = "com.jaltevio.auth.ui.deleteaccount.l";

      static String SUBSCRIPTION_OFFERS = "com.jaltevio.subscription.ui.t";

      static String UPDATE_PASSWORD = "com.jaltevio.auth.ui.updatepassword.r";
    }
  }
}
