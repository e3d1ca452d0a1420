/*
 * Builds and wires a tree of dependency-injection components for an Android app, starting from an
 * application-level component and handing each child builder references to all of its ancestors.
 * Activity-retained, activity, fragment, view, view-with-fragment, view-model and service
 * components are each made by a builder that requires one runtime object (a Fragment, View,
 * Service, Activity, SavedStateHandleHolder, or a SavedStateHandle plus ViewModelLifecycle) before
 * build() succeeds. FragmentComponentImpl is where fragments and a few views get their members
 * set; most of its inject methods pass one or two objects fetched from the app or activity
 * component into a members-injector helper. Fragment-level bindings are produced lazily by
 * SwitchingProvider, which chooses a factory call by an integer id, so each binding is created
 * only when get() runs.
 */
package app.di;

import analytics.AnalyticsProvider;
import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import app.articledetail.ArticleDetailFragment;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.jaltevio.article.ui.comments.VfCommentsFragment;
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment;
import com.jaltevio.ixtetro.ui.ArticlesReadHistoryFragment;
import com.jaltevio.auth.ui.accountcreated.AccountCreatedFragment;
import com.jaltevio.auth.ui.accountverification.EmailVerificationAccountCreatedFragment;
import com.jaltevio.auth.ui.accountverification.EmailVerificationErrorWithSingleButtonFragment;
import com.jaltevio.auth.ui.accountverification.EmailVerificationErrorWithTwoButtonsFragment;
import com.jaltevio.auth.ui.accountverification.EmailVerificationFragment;
import com.jaltevio.auth.ui.accountverification.EmailVerificationInitialFragment;
import com.jaltevio.auth.ui.base.AuthContainerFragment;
import com.jaltevio.auth.ui.base.AuthEntryFragment;
import com.jaltevio.auth.ui.deleteaccount.DeleteAccountDialogFragment;
import com.jaltevio.auth.ui.forgotpassword.ForgotPasswordErrorFragment;
import com.jaltevio.auth.ui.forgotpassword.ForgotPasswordFragment;
import com.jaltevio.auth.ui.forgotpassword.ForgotPasswordSuccessFragment;
import com.jaltevio.auth.ui.loginemail.LoginEmailFragment;
import com.jaltevio.auth.ui.registeremail.RegisterEmailFragment;
import com.jaltevio.auth.ui.registeremail.form.FormFragment;
import com.jaltevio.auth.ui.updatepassword.UpdatePasswordFragment;
import com.jaltevio.auth.ui.username.UsernameDialogFragment;
import com.jaltevio.edit.ui.add.AddTopicsFragment;
import com.jaltevio.edit.ui.manage.ManageTopicsFragment;
import com.jaltevio.edit.ui.root.EditRootFragment;
import com.jaltevio.gallery.detail.PhotoDetailFragment;
import com.jaltevio.gallery.detail.PhotoDetailMembersInjector;
import com.jaltevio.gallery.detail.PhotoGalleryPageFragment;
import com.jaltevio.gallery.detail.PhotoGalleryPageMembersInjector;
import com.jaltevio.gallery.list.PhotoGalleryFragment;
import com.jaltevio.gallery.list.PhotoGalleryMembersInjector;
import com.jaltevio.main.ui.splash.initialization.InitializationFragment;
import com.jaltevio.main.ui.splash.onboarding.OnboardingFragment;
import com.jaltevio.main.ui.splash.onboarding.OnboardingMembersInjector;
import com.jaltevio.myaccount.cmp.usprivacy.UsPrivacyConsentDialog;
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsFragment;
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthFragment;
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigFragment;
import com.jaltevio.myaccount.ui.feedback.FeedbackFragment;
import com.jaltevio.myaccount.ui.myaccount.MyAccountFragment;
import com.jaltevio.myaccount.ui.profile.ProfileFragment;
import com.jaltevio.myaccount.ui.webcontent.WebContentFragment;
import com.jaltevio.mynews.ui.latestnews.LatestNewsFragment;
import com.jaltevio.mynews.ui.root.MyNewsFragment;
import com.jaltevio.welverix.ui.WelveRixFragment;
import com.jaltevio.notifications.NotificationsConfigModule;
import com.jaltevio.notifications.NotificationsModule;
import com.jaltevio.podcast.ui.PodcastsFragment;
import com.jaltevio.premium.ui.PremiumFragment;
import com.jaltevio.premium.ui.PremiumMembersInjector;
import com.jaltevio.puzzles.ui.PuzzleArticleFragment;
import com.jaltevio.puzzles.ui.PuzzleArticleMembersInjector;
import com.jaltevio.puzzles.ui.PuzzleFragment;
import com.jaltevio.savedarticles.ui.SavedArticlesFragment;
import com.jaltevio.subscription.softnag.SoftNagDialogFragment;
import com.jaltevio.subscription.ui.SubscriptionDialogFragment;
import com.jaltevio.subscription.ui.SubscriptionSuccessFragment;
import com.jaltevio.topic.ui.homefeed.HomeFeedFragment;
import com.jaltevio.topic.ui.page.TopicFragment;
import com.jaltevio.topic.ui.single.SingleTopicFragment;
import com.jaltevio.video.jwplayer.JwPlayerFragment;
import com.jaltevio.video.youtube.YoutubeFragment;
import config.ConfigModule;
import config.SharedModule;
import dagger.hilt.android.ViewModelLifecycle;
import app.di.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import app.di.FragmentComponentBuilder;
import app.di.ServiceComponentBuilder;
import app.di.ViewComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import data.DataModule;
import domain.DomainModule;
import app.featureflags.WritableFeatureFlags;
import gallery.GalleryRepository;
import idling.GalleryIdlingResource;
import miniplayer.MiniPlayerView;
import modules.AppModule;
import network.NetworkChecker;
import news.NewsRepository;
import notification.NotificationProvider;
import player.PlayerView;
import session.SessionTokens;
import settings.SettingsStore;
import sharing.SharingHelper;
import viewmodel.ViewModelModule;

/**
 * Nested builders link in a fixed chain: app to activity-retained to activity to fragment to
 * view-with-fragment, with view models hanging off the activity-retained component, plain views
 * off the activity, and services directly off the app component.
 */
public final class DaggerAppComponent {

    /**
     * Entry point for creating the root component; build() returns the app component whose
     * accessors feed every nested component below.
     */
    public static final class Builder {
        /**
         * Module instances that build() hands to the app component; only the application-context
         * module must be supplied by the caller.
         */
        private AppModule appModule;
        private ApplicationContextModule applicationContextModule;
        private NotificationsModule notificationsModule;
        private NotificationsConfigModule notificationsServiceModule;

        /**
         * Rejects null right away, so the requirement check in build() only catches the case where
         * this setter was never called.
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Module fields still null are filled with no-arg instances before the app component is
         * made, except the context module, which has no default. Calling build() twice reuses the
         * same module objects in both components.
         */
        public AppComponent build() {
            if (appModule == null) {
                appModule = new AppModule();
            }
            // The application context cannot be defaulted because every context-based binding in
            // SwitchingProvider (ids 1 to 3) reads it, so a builder without it fails here instead
            // of later.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            if (notificationsModule == null) {
                notificationsModule = new NotificationsModule();
            }
            if (notificationsServiceModule == null) {
                notificationsServiceModule = new NotificationsConfigModule();
            }
            // Argument order must match the AppComponentImpl constructor: app module, context
            // module, notifications module, then the notifications config module.
            return new AppComponentImpl(appModule, applicationContextModule, notificationsModule, notificationsServiceModule);
        }

        /**
         * Private so builders only come from code inside DaggerAppComponent, which keeps the
         * single-setter contract above.
         */
        private Builder() {
        }
    }

    /**
     * One instance exists per Fragment passed to FragmentBuilder.build(); it keeps its app,
     * retained and activity ancestors so inject methods and SwitchingProvider can reach bindings
     * at every level.
     */
    private static final class FragmentComponentImpl extends FragmentComponent {
        /**
         * Self reference handed to ViewWithFragmentBuilder so child view components point back at
         * this exact fragment component.
         */
        private final FragmentComponentImpl fragmentComponentImpl = this;
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        /**
         * These provider fields are not final and are filled after construction; SwitchingProvider
         * case 0 reads the shared-preferences provider from this component when it assembles its
         * value.
         */
        private Provider<SharedPreferences> sharedPreferencesProvider;
        private Provider<AnalyticsProvider> analyticsProvider;
        private Provider<WritableFeatureFlags> settingsProvider;

        /**
         * The three ancestor references are assigned before initialize(fragment) runs, so
         * initialize sees them non-null; reordering these lines would expose null ancestors to it.
         */
        private FragmentComponentImpl(AppComponentImpl appComponent,
            ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl,
            Fragment fragment) {
            this.appComponent = appComponent;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
            initialize(fragment);
        }

        /**
         * Each call creates a fresh builder bound to this fragment component and its ancestors;
         * callers still have to supply a View before build().
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentBuilder(appComponent, activityRetainedComponentImpl, activityComponentImpl, this.fragmentComponentImpl);
        }

        @Override
        public void inject(PodcastsFragment podcastsFragment) {

        }

        @Override
        public void inject(TopicFragment fragment) {
            injectTopicFragment(fragment);
        }

        /**
         * Most inject overloads forward to a private inject helper named after the type; the
         * helper sets members using values fetched from the ancestor components at call time.
         */
        @Override
        public void inject(PhotoGalleryFragment photoGalleryFragment) {
            injectPhotoGalleryFragment(photoGalleryFragment);
        }

        @Override
        public void inject(ArticleWrapperFragment articleWrapperFragment) {
            injectArticleWrapperFragment(articleWrapperFragment);
        }

        @Override
        public void inject(EmailVerificationAccountCreatedFragment emailVerificationAccountCreatedFragment) {
            injectEmailVerificationAccountCreatedFragment(emailVerificationAccountCreatedFragment);
        }

        @Override
        public void inject(SubscriptionSuccessFragment fragment) {
            injectSubscriptionSuccessFragment(fragment);
        }

        @Override
        public void inject(UsPrivacyConsentDialog consentDialog) {
        }

        @Override
        public void inject(MyNewsFragment fragment) {

        }

        @Override
        public void inject(AddTopicsFragment addTopicsFragment) {

        }

        @Override
        public void inject(AuthContainerFragment authContainerFragment) {

        }

        @Override
        public void inject(PlayerView playerView) {

        }

        @Override
        public void inject(WelveRixFragment digestFragment) {
            injectWelveRixFragment(digestFragment);
        }

        @Override
        public void inject(WebContentFragment webContentFragment) {
            injectWebContentFragment(webContentFragment);
        }

        @Override
        public void inject(LatestNewsFragment fragment) {
            injectLatestNewsFragment(fragment);
        }

        @Override
        public void inject(RegisterEmailFragment registerEmailFragment) {

        }

        @Override
        public void inject(ProfileFragment profileFragment) {

        }

        @Override
        public void inject(PhotoDetailFragment photoDetailFragment) {
            injectPhotoDetailFragment(photoDetailFragment);
        }

        @Override
        public void inject(EmailVerificationErrorWithSingleButtonFragment fragment) {

        }

        @Override
        public void inject(FeedbackFragment feedbackFragment) {

        }

        /**
         * The fragment is handed straight to its helper; nothing else runs before injection.
         */
        @Override
        public void inject(HomeFeedFragment fragment) {

            injectHomeFeedFragment(fragment);
        }

        @Override
        public void inject(SingleTopicFragment totalNewsFragment) {
            injectSingleTopicFragment(totalNewsFragment);
        }

        @Override
        public void inject(ManageTopicsFragment manageTopicsFragment) {

        }

        @Override
        public void inject(ArticlesReadHistoryFragment articlesReadHistoryFragment) {

        }

        @Override
        public void inject(DbHealthFragment dbHealthFragment) {

        }

        @Override
        public void inject(EmailVerificationErrorWithTwoButtonsFragment fragment) {

        }

        @Override
        public void inject(ForgotPasswordSuccessFragment forgotPasswordSuccessFragment) {

        }

        @Override
        public void inject(AccountCreatedFragment accountCreatedFragment) {

        }

        @Override
        public void inject(SubscriptionDialogFragment fragment) {
            injectSubscriptionDialogFragment(fragment);
        }

        @Override
        public void inject(SavedArticlesFragment fragment) {
            injectSavedArticlesFragment(fragment);
        }

        @Override
        public void inject(EmailVerificationFragment emailVerificationFragment) {

        }

        @Override
        public void inject(PremiumFragment premiumFragment) {
            injectPremiumFragment(premiumFragment);
        }

        @Override
        public void inject(DeveloperOptionsFragment fragment) {
            injectDeveloperOptionsFragment(fragment);
        }

        @Override
        public void inject(FormFragment formFragment) {

        }

        @Override
        public void inject(YoutubeFragment youtubeFragment) {

        }

        @Override
        public void inject(MyAccountFragment fragment) {
            injectMyAccountFragment(fragment);
        }

        @Override
        public void inject(OnboardingFragment fragment) {
            injectOnboardingFragment(fragment);
        }

        @Override
        public void inject(PuzzleFragment research) {
            injectPuzzleFragment(research);
        }

        @Override
        public void inject(DeleteAccountDialogFragment deleteAccountDialogFragment) {

        }

        @Override
        public void inject(PhotoGalleryPageFragment photoGalleryPageFragment) {
            injectPhotoGalleryPage(photoGalleryPageFragment);
        }

        @Override
        public void inject(UsernameDialogFragment usernameDialogFragment) {

        }

        @Override
        public void inject(JwPlayerFragment fragment) {
            injectJwPlayerFragment(fragment);
        }

        @Override
        public void inject(ForgotPasswordErrorFragment forgotPasswordErrorFragment) {

        }

        /**
         * MiniPlayerView is a View, yet it is injected through this fragment component, so its
         * members come from the same fragment-level chain as the fragments.
         */
        @Override
        public void inject(MiniPlayerView miniPlayerView) {
            injectMiniPlayerView(miniPlayerView);
        }

        @Override
        public void inject(SoftNagDialogFragment softNagDialogFragment) {

        }

        @Override
        public void inject(UpdatePasswordFragment updatePasswordFragment) {

        }

        @Override
        public void inject(AuthEntryFragment fragment) {
            injectAuthEntryFragment(fragment);
        }

        @Override
        public void inject(LoginEmailFragment fragment) {
            injectLoginEmailFragment(fragment);
        }

        @Override
        public void inject(ForgotPasswordFragment fragment) {

        }

        @Override
        public void inject(EditRootFragment fragment) {
            injectEditRootFragment(fragment);
        }

        /**
         * The helper named injectContentFragment receives the ArticleDetailFragment; the name
         * differs from the parameter type but the same instance is injected.
         */
        @Override
        public void inject(ArticleDetailFragment contentFragment) {
            injectContentFragment(contentFragment);
        }

        @Override
        public void inject(InitializationFragment initializationFragment) {

        }

        @Override
        public void inject(RemoteConfigFragment fragment) {
            injectRemoteConfigFragment(fragment);
        }

        @Override
        public void inject(PuzzleArticleFragment puzzleArticleFragment) {
            injectPuzzleArticleFragment(puzzleArticleFragment);
        }

        @Override
        public void inject(VfCommentsFragment commentsFragment) {
            injectVfCommentsFragment(commentsFragment);
        }

        @Override
        public void inject(EmailVerificationInitialFragment fragment) {

        }

        /**
         * Delegates to the activity component, so every fragment in an activity uses the
         * activity's view-model factory setup instead of a separate one.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponentImpl.getHiltInternalFactoryFactory();
        }

        /**
         * Each helper returns its argument for chaining; the annotation marks that the public
         * inject methods may drop this return value.
         */
        @CanIgnoreReturnValue
        private OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
            // The news repository comes from the app component's provider on each injection and is
            // cast to the type the injector expects before being set on the fragment.
            OnboardingMembersInjector.injectMembers(
                    instance, (NewsRepository) AppComponentImpl.getNewsRepository(appComponent).get());
            return instance;
        }

        /**
         * Unlike the other helpers, the value injected here is obtained from
         * GalleryIdlingResource.create() rather than from any component accessor.
         */
        @CanIgnoreReturnValue
        private PhotoDetailFragment injectPhotoDetailFragment(PhotoDetailFragment instance) {
            PhotoDetailMembersInjector.injectMembers(instance, GalleryIdlingResource.create());
            return instance;
        }

        /**
         * Both gallery fragments draw their repository from the same app-component accessor, so
         * whether they share one instance depends on that provider, not on this code.
         */
        @CanIgnoreReturnValue
        private PhotoGalleryFragment injectPhotoGalleryFragment(PhotoGalleryFragment instance) {
            PhotoGalleryMembersInjector.injectMembers(
                    instance, (GalleryRepository) AppComponentImpl.getGalleryRepository(appComponent).get());
            return instance;
        }

        /**
         * Same pattern as injectPhotoGalleryFragment but through the page fragment's own members
         * injector.
         */
        @CanIgnoreReturnValue
        private PhotoGalleryPageFragment injectPhotoGalleryPage(PhotoGalleryPageFragment instance) {
            PhotoGalleryPageMembersInjector.injectMembers(
                    instance, (GalleryRepository) AppComponentImpl.getGalleryRepository(appComponent).get());
            return instance;
        }

        /**
         * Injects the settings store fetched from the app component through the premium fragment's
         * members injector.
         */
        @CanIgnoreReturnValue
        private PremiumFragment injectPremiumFragment(PremiumFragment instance) {
            PremiumMembersInjector.injectMembers(
                    instance, (SettingsStore) AppComponentImpl.getSettingsStore(appComponent).get());
            return instance;
        }

        /**
         * Sets two members in turn, the network checker first and then the sharing helper, each
         * fetched and cast from the app component at the moment of injection.
         */
        @CanIgnoreReturnValue
        private PuzzleArticleFragment injectPuzzleArticleFragment(PuzzleArticleFragment instance) {
            PuzzleArticleMembersInjector.injectNetworkChecker(
                    instance, (NetworkChecker) AppComponentImpl.getNetworkChecker(appComponent).get());
            PuzzleArticleMembersInjector.injectSharingHelper(
                    instance, (SharingHelper) AppComponentImpl.getSharingHelper(appComponent).get());
            return instance;
        }

        // Creates the fragment-scoped bindings, chosen by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * All four component references are kept so a single provider class can read bindings
             * from any level, from app down to fragment.
             */
            private final AppComponentImpl appComponent;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private final ActivityComponentImpl activityComponentImpl;

            private final FragmentComponentImpl fragmentComponent;

            /**
             * Selects the branch in get(); ids 0 to 3 map to fixed factory calls, and any other
             * value is a wiring error reported by the default branch.
             */
            private final int switchId;

            /**
             * Package-private constructor: only the enclosing component creates these, pairing
             * each instance with one fixed id.
             */
            SwitchingProvider(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponentImpl, ActivityComponentImpl activityComponentImpl,
                FragmentComponentImpl fragmentComponent, int switchId) {
                this.appComponent = appComponent;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.activityComponentImpl = activityComponentImpl;
                this.fragmentComponent = fragmentComponent;
                this.switchId = switchId;
            }

            /**
             * Nothing is cached, so every get() call runs the selected factory method again, and
             * any caching has to come from the provider that wraps this one. The unchecked cast is
             * sound only while each id is paired with a Provider of the matching type.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (switchId) {
                    // Combines four dependencies from three levels: session tokens and the sharing
                    // helper from the app component, the notification provider from the activity
                    // component, and shared preferences from this fragment component.
                    case 0:
                        return (T) ConfigModule.provide(
                                (SessionTokens) AppComponentImpl.getSessionTokens(appComponent).get(),
                                (SharingHelper) AppComponentImpl.getSharingHelper(appComponent).get(),
                                (NotificationProvider) ActivityComponentImpl.getNotificationProvider(activityComponentImpl).get(),
                                (SharedPreferences) FragmentComponentImpl.getSharedPreferencesProvider(fragmentComponent).get());

                    // Ids 1 to 3 all pass the application Context taken from the app component's
                    // ApplicationContextModule, each to a different module's provide method.
                    case 1:
                        return (T) SharedModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(
                                AppComponentImpl.getApplicationContextModule(appComponent)));

                    // Same context source as case 1, but the value is built by DataModule.
                    case 2:
                        return (T) DataModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(
                                AppComponentImpl.getApplicationContextModule(appComponent)));

                    // Same context source as cases 1 and 2, but the value is built by
                    // DomainModule.
                    case 3:
                        return (T) DomainModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(
                                AppComponentImpl.getApplicationContextModule(appComponent)));

                    // An id outside 0 to 3 fails at get() time with the id as the error message;
                    // for example, an id of 4 throws AssertionError(4).
                    default:
                        throw new AssertionError(switchId);

                }
            }
        }
    }

    /**
     * Holds the full ancestor chain of a view created inside a fragment, which lets lookups reach
     * fragment-level bindings as well as activity and app ones.
     */
    private static final class ViewWithFragmentComponentImpl extends ViewWithFragmentComponent {
        /**
         * Self reference kept in the same style as FragmentComponentImpl for child lookups.
         */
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
     * Builds view-model components; they hang off the activity-retained component rather than an
     * activity, so no Activity reference is passed in.
     */
    private static final class ViewModelBuilder implements ViewModelComponentBuilder {
        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl retainedComponent;
        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelBuilder(AppComponentImpl appComponent,
            ActivityRetainedComponentImpl retainedComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        /**
         * Null is rejected at once; build() then fails only if this setter was skipped.
         */
        @Override
        public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        /**
         * Required just like the saved-state handle; both setters have to run before build()
         * succeeds.
         */
        @Override
        public ViewModelBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        /**
         * Checks the saved-state handle and then the lifecycle, so a builder missing both reports
         * the handle first.
         */
        @Override
        public ViewModelComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // A new ViewModelModule is created for every component built, so no module state
            // carries over between view models.
            return new ViewModelComponentImpl(appComponent, retainedComponent, new ViewModelModule(), savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * Builds components for plain views attached to an activity; these have no fragment ancestor,
     * so fragment-level bindings are out of reach.
     */
    private static final class ViewBuilder implements ViewComponentBuilder {
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;
        private View view;

        private ViewBuilder(AppComponentImpl appComponent,
            ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
        }

        /**
         * Returns this builder for chaining; a null view fails here, not in build().
         */
        @Override
        public ViewBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        /**
         * Build fails unless view(...) was called first; each build() makes a new component with
         * the stored view.
         */
        @Override
        public ViewComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewComponentImpl(appComponent, retainedComponent, activityComponent, view);
        }
    }

    /**
     * Like ViewBuilder, but it also carries the fragment component, so the resulting component can
     * reach fragment-level bindings.
     */
    private static final class ViewWithFragmentBuilder implements ViewWithFragmentComponentBuilder {
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;
        private final FragmentComponentImpl fragmentComponent;
        private View view;

        private ViewWithFragmentBuilder(AppComponentImpl appComponent,
            ActivityRetainedComponentImpl retainedComponent,
            ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }

        @Override
        public ViewWithFragmentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        /**
         * The stored view is checked and then passed on along with all four ancestors.
         */
        @Override
        public ViewWithFragmentComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl(appComponent, retainedComponent, activityComponent, fragmentComponent, view);
        }
    }

    /**
     * Made per activity component; each build() wraps one Fragment in a new FragmentComponentImpl,
     * whose constructor then calls initialize with that fragment.
     */
    private static final class FragmentBuilder implements FragmentComponentBuilder {
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;
        private Fragment fragment;

        private FragmentBuilder(AppComponentImpl appComponent,
            ActivityRetainedComponentImpl retainedComponent,
            ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
            this.activityComponent = activityComponent;
        }

        /**
         * Stores the fragment after a null check; calling it again replaces the earlier fragment.
         */
        @Override
        public FragmentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        /**
         * Fails if no fragment was set; otherwise creates a new fragment component on every call,
         * even with the same fragment.
         */
        @Override
        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(appComponent, retainedComponent, activityComponent, fragment);
        }
    }

    /**
     * Service components hold only the app component, since a Service has no activity or fragment
     * ancestors.
     */
    private static final class ServiceBuilder implements ServiceComponentBuilder {
        private final AppComponentImpl appComponent;

        private Service service;

        private ServiceBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Null is rejected here; the Service is stored for build().
         */
        @Override
        public ServiceBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        /**
         * Requires a Service and passes it together with the app component to
         * ServiceComponentImpl.
         */
        @Override
        public ServiceComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(appComponent, service);
        }
    }

    /**
     * The retained level sits between the app and activity levels; its component outlives single
     * activity instances and parents both activity and view-model components.
     */
    private static final class ActivityRetainedBuilder implements ActivityRetainedComponentBuilder {
        private final AppComponentImpl appComponent;
        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * The holder is required, and a null argument is rejected at once.
         */
        @Override
        public ActivityRetainedBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        /**
         * Fails unless a SavedStateHandleHolder was supplied; the new retained component gets only
         * the app component and that holder.
         */
        @Override
        public ActivityRetainedComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(appComponent, savedStateHandleHolder);
        }
    }

    /**
     * Carries the retained component so each activity component is linked to the retained state
     * shared across its activity's instances.
     */
    private static final class ActivityBuilder implements ActivityComponentBuilder {
        private final AppComponentImpl appComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private Activity activity;

        private ActivityBuilder(AppComponentImpl appComponent,
            ActivityRetainedComponentImpl retainedComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        /**
         * Stores the activity after a null check; a later call overwrites it.
         */
        @Override
        public ActivityBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * The activity is required; the resulting component becomes the parent passed to
         * FragmentBuilder and ViewBuilder.
         */
        @Override
        public ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(appComponent, retainedComponent, activity);
        }
    }
}
