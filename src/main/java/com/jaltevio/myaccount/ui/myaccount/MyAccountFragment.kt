/*
 * Runs the account screen: it renders `MyAccountStore.State` from `MyAccountViewModel`, turns taps
 * into `MyAccountEvent` values pushed through a relay, and carries out one-shot effects by
 * navigating, starting intents or updating widgets. `viewModel.onViewCreated` receives this
 * fragment together with the view lifecycle; observers attached through `events()` receive every
 * dispatched event. The `loggedIn` flag is written only by the three auth-state renderers, and it
 * is read by the login/logout handler and by `updatePremiumSection`. The permission launcher and
 * the auth callback are set up in `onCreate`, and click listeners are bound in `onViewCreated`
 * once the view binding exists.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.fragment.LoginResultObserver
import mvilifecycle.lifecycleOf
import app.callbacks.Disposable
import app.callbacks.Observer
import config.FlavorConfig
import consent.ConsentController
import destination.AccountDestination
import extensions.hide
import extensions.show
import extensions.viewBinding
import authcallback.LoginCallback
import mvi.PresenterContract
import mvi.ViewContract
import navigation.FlowEvents
import navigation.navigateSafe
import navigation.BaseNavigationFragment as ArticleWrapperStoreFactory
import notification.NotificationsRepository
import screen.ScreenBounds
import app.ui.res.DrawableIds
import app.consent.LayoutIds
import app.ui.res.StringIds
import app.serial.Subjects
import app.sso.SsoAuth
import subscription.SubscriptionRepository
import app.theme.ThemePicker
import app.theme.ThemePreferences
import app.ui.AuthErrorHandler
import app.ui.ScrollPositionViewModel
import databinding.MyAccountBinding
import androidx.navigation.NavDirections
import logging.Logger
import com.bumptech.glide.Glide
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.myaccount.ui.myaccount.MyAccountStore.Effect as SideEffect
import com.jaltevio.myaccount.ui.myaccount.MyAccountStore.State
import com.jaltevio.myaccount.ui.myaccount.MyAccountStore.State.AuthState
import com.jaltevio.myaccount.ui.myaccount.MyAccountStore.State.DevMode
import com.jaltevio.navigation.model.WebContentType
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Passes the layout id to the base class, acts as the MVI view through `render` and as the event
 * source through `events`.
 */
class MyAccountFragment : ArticleWrapperStoreFactory(LayoutIds.fragment_my_account), ViewContract<State>, PresenterContract<MyAccountEvent> {
    /**
     * The click handlers live here as static functions that take the fragment explicitly;
     * companion code can still read the fragment's private members such as `binding` and
     * `loggedIn`.
     */
    companion object {
        private fun onProfileClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.OpenProfile)
        }

        /**
         * Bound to the clear-data row and sends `ClearUserData`.
         */
        private fun onNotificationsClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.ClearUserData)
        }

        private fun onPreferencesClick(frag: MyAccountFragment, it: View) {
            frag.findNavController().navigateSafe(MyAccountFragmentDirections.toPreferences())
        }

        /**
         * Toggling the switch fires its checked-change listener, so a tap on the row ends in
         * `onSwitchChanged` and dispatches `SetNotificationsEnabled` with the new value.
         */
        private fun onToggleClick(frag: MyAccountFragment, it: View) {
            frag.binding.settingsSection.switchNotifications.toggle()
        }

        /**
         * This fires for any real change of the checked state, including the programmatic
         * `isChecked` writes in `render`, in the `SetNotificationStatus` effect and in
         * `onNotificationResult`. Writing the value the switch already holds fires nothing.
         */
        private fun onSwitchChanged(frag: MyAccountFragment, button: CompoundButton?, checked: Boolean) {
            frag.dispatchEvent(MyAccountEvent.SetNotificationsEnabled(checked))
        }

        /**
         * Bound to the dark-mode row; the `ThemePreferences` built from the activity travels
         * inside the event.
         */
        private fun onShareClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.OpenDarkModeDialog(ThemePreferences(frag.requireActivity())))
        }

        /**
         * The package name is the format argument of `share_app_text`, so the shared text is built
         * from the running app's own id.
         */
        private fun onInviteFriendsClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.OpenShareApp(frag.getString(StringIds.share_app_text, frag.requireActivity().packageName)))
        }

        private fun onHelpClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.OpenTermsConditions)
        }

        private fun onFeedbackClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.OpenAiNotice)
        }

        private fun onAboutClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.OpenPrivacyPolicy)
        }

        private fun onContactClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.OpenFeedback)
        }

        private fun onRateAppClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.VersionClicked)
        }

        private fun onDevModeClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.OpenDevOptions)
        }

        /**
         * Decided by `loggedIn`. Before the first render it is false, so a tap opens login. In the
         * pending-deletion state it is true, so a tap logs out.
         */
        private fun onLoginLogoutClick(frag: MyAccountFragment, it: View) {
            if (frag.loggedIn) {
                frag.dispatchEvent(MyAccountEvent.Logout)
            } else {
                frag.dispatchEvent(MyAccountEvent.OpenLoginOrRegister)
            }
        }

        /**
         * Premium status is read from the repository at tap time, not from `State`. Premium users
         * get `OpenManage`; all others get `OpenSubscription` with the `SETTINGS` trigger.
         */
        private fun onManagePremiumClick(frag: MyAccountFragment, it: View) {
            if (frag.subscriptionRepository.isPremium()) {
                frag.dispatchEvent(MyAccountEvent.OpenManage)
            } else {
                frag.dispatchEvent(MyAccountEvent.OpenSubscription(SubscriptionTrigger.SETTINGS))
            }
        }

        private fun onPremiumLoginClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.AlreadyPremiumUser)
        }

        /**
         * Receives the permission dialog result. If the switch's state changes, the write also
         * dispatches `SetNotificationsEnabled` through the switch listener.
         */
        private fun onNotificationResult(frag: MyAccountFragment, granted: Boolean) {
            frag.binding.settingsSection.switchNotifications.isChecked = granted
        }

        private fun onLoginRowClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.OpenLoginOrRegister)
        }

        private fun onDeleteAccountClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.OpenMoreInfo)
        }

        private fun onCancelDeletionClick(frag: MyAccountFragment, it: View) {
            frag.dispatchEvent(MyAccountEvent.OpenAlreadyVerifiedAccount)
        }
    }

    @Inject
    lateinit var notificationRepository: NotificationsRepository

    @Inject
    lateinit var subscriptionRepository: SubscriptionRepository

    @Inject
    lateinit var umpNavigation: ConsentController

    @Inject
    lateinit var flavorConfig: FlavorConfig

    /**
     * Holds the login-result attachment made by `registerAuthCallback`.
     */
    private val disposables = LoginResultObserver()

    /**
     * Only valid while the fragment's view exists, so every handler that touches `binding` must
     * run between `onViewCreated` and view destruction.
     */
    private val binding: MyAccountBinding by viewBinding(MyAccountBinding::bind)

    private val viewModel by viewModels<MyAccountViewModel>()

    /**
     * Scoped to the activity, so the stored scroll position outlives this fragment's view and is
     * read back in `onViewCreated`.
     */
    private val userViewModel: ScrollPositionViewModel by activityViewModels()

    /**
     * The single channel for UI input: `dispatchEvent` pushes to it, and `events()` subscribes
     * observers to it.
     */
    private val eventRelay = Subjects.create<MyAccountEvent>()

    private var loggedIn: Boolean = false

    /**
     * Assigned in `onCreate`; `requestNotificationPermission` relies on that having happened.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    fun dispatchEvent(event: MyAccountEvent) {
        eventRelay.onNext(event)
    }

    /**
     * Fulfils the presenter contract; the returned `Disposable` ends that observer's subscription.
     */
    override fun events(observer: Observer<MyAccountEvent>): Disposable = eventRelay.subscribe(observer)

    private fun navigate(directions: NavDirections) = findNavController().navigateSafe(directions)

    /**
     * Reached from `render` when the auth state is `Deleted`. It dispatches `Deleted` first and
     * then navigates, and each such render repeats both steps.
     */
    private fun openDeletedAccount() {
        Logger.debug("open deletedAccount")
        dispatchEvent(MyAccountEvent.Deleted)
        navigateToDestination(AccountDestination.Deleted())
    }

    /**
     * A null `Uri` does nothing. If no app can handle `ACTION_VIEW`, the
     * `ActivityNotFoundException` is logged instead of rethrown; other exceptions still propagate.
     */
    private fun openManagementUri(managementUri: Uri?) {
        try {
            managementUri?.let { uri ->
                Intent(Intent.ACTION_VIEW, uri).also {
                    startActivity(it)
                }
            }
        } catch (e: ActivityNotFoundException) {
            Logger.error(e)
        }
    }

    private fun navigateToSubscription(trigger: SubscriptionTrigger) {
        navigateToFlow(FlowEvents.SubscriptionRequested(trigger))
    }

    /**
     * Trace on API 33+ when `ScreenBounds.isGranted` is false. With no rationale and a non-first
     * request, the system settings open. With no rationale on the first request, or whenever a
     * rationale is due, the permission dialog launches. Below API 33, or when already granted,
     * nothing happens.
     */
    private fun requestNotificationPermission() {
        // Only required for Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!ScreenBounds.isGranted(requireActivity())) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) && !notificationRepository.isFirstPermissionRequest()) {
                    // 1. They opted out - take them to settings
                    notificationRepository.openSettings(requireActivity())
                } else {
                    // 2. First time asking, or a rationale can be shown - show the dialogue
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    /**
     * Runs on every `onViewCreated` because the views are recreated each time. The logged-out and
     * pending-deletion buttons are bound in their own show methods instead.
     */
    private fun bindClickListeners() {
        binding.btnLoginLogout.setOnClickListener { onLoginLogoutClick(this, it) }
        binding.premiumSection.btnPremiumManage.setOnClickListener { onManagePremiumClick(this, it) }
        binding.premiumSection.btnAlreadyPremiumMember.setOnClickListener { onPremiumLoginClick(this, it) }
        binding.settingsSection.rowProfile.setOnClickListener { onProfileClick(this, it) }
        binding.settingsSection.rowClearData.setOnClickListener { onNotificationsClick(this, it) }
        binding.settingsSection.rowPreferences.setOnClickListener { onPreferencesClick(this, it) }
        binding.settingsSection.rowNotifications.setOnClickListener { onToggleClick(this, it) }
        binding.settingsSection.switchNotifications.setOnCheckedChangeListener { s, b -> onSwitchChanged(this, s, b) }
        binding.settingsSection.rowDarkMode.setOnClickListener { onShareClick(this, it) }
        // Reading history navigates directly without going through an event.
        binding.settingsSection.rowReadingHistory.setOnClickListener { navigate(MyAccountFragmentDirections.actionToArticlesReadHistory()) }
        binding.aboutSection.rowShareApp.setOnClickListener { onInviteFriendsClick(this, it) }
        binding.aboutSection.rowTerms.setOnClickListener { onHelpClick(this, it) }
        binding.aboutSection.rowAiNotice.setOnClickListener { onFeedbackClick(this, it) }
        binding.aboutSection.rowPrivacyPolicy.setOnClickListener { onAboutClick(this, it) }
        // My-privacy goes through the event relay inline rather than through a companion handler.
        binding.aboutSection.rowMyPrivacy.setOnClickListener { dispatchEvent(MyAccountEvent.OpenMyPrivacy) }
        binding.aboutSection.rowFeedback.setOnClickListener { onContactClick(this, it) }
        binding.aboutSection.rowVersion.setOnClickListener { onRateAppClick(this, it) }
        binding.devModeSection.btnDevOptions.setOnClickListener { onDevModeClick(this, it) }
    }

    /**
     * Texts depend on the flavor flag, on `isPremium()` and on `loggedIn` at the moment of the
     * call. It runs only in `onViewCreated` and on `RefreshContent`, not from `render`. For
     * example, if it runs before the first `Logged` render, a premium user sees the pre-login
     * description until `RefreshContent` arrives.
     */
    private fun updatePremiumSection() {
        if (flavorConfig.isPremiumEnabled) {
            if (subscriptionRepository.isPremium()) {
                binding.premiumSection.btnPremiumManage.text = resources.getString(StringIds.settings_premium_manage)
                binding.premiumSection.btnAlreadyPremiumMember.text = resources.getString(StringIds.settings_premium_use_premium)
                if (loggedIn) {
                    binding.premiumSection.tvPremiumDescription.text = resources.getString(StringIds.settings_premium_use_premium_desc_after_login)
                } else {
                    binding.premiumSection.tvPremiumDescription.text = resources.getString(StringIds.settings_premium_use_premium_desc)
                }
            } else {
                binding.premiumSection.btnPremiumManage.text = resources.getString(StringIds.settings_premium_member_text)
                binding.premiumSection.btnAlreadyPremiumMember.text = resources.getString(StringIds.settings_already_premium_text)
                binding.premiumSection.tvPremiumDescription.text = resources.getString(StringIds.settings_already_premium_desc)
            }
            binding.premiumSection.root.show()
        } else {
            binding.premiumSection.root.hide()
        }
    }

    /**
     * Called on each `onViewCreated`; the host activity is passed both as context and as the
     * default login callback.
     */
    private fun initSso() {
        SsoAuth.login(
            context = requireActivity(),
            callbacks =
            SsoAuth.Callbacks.Login(
                defaultLoginCallback = requireActivity(),
            ),
        )
    }

    /**
     * Reveals the `llExtras` container; `render` hides it again whenever the state is not
     * `ShowDevMode`.
     */
    private fun showDevModeEndpoint(apiEndPoint: String) {
        binding.devModeSection.tvApiEndpoint.text = apiEndPoint
        binding.llExtras.visibility = View.VISIBLE
    }

    /**
     * Profile row shown and already-premium button hidden. The avatar is loaded with Glide,
     * circle-cropped, with the default drawable as placeholder; a null or empty `imageUrl` sets
     * the default directly. Exactly one of the three account sections ends up visible.
     */
    private fun showLoggedInState(userInfo: UserInfo) {
            loggedIn = true
            binding.settingsSection.rowProfile.visibility = View.VISIBLE
            binding.btnLoginLogout.text = resources.getString(StringIds.myaccount_logout)
            binding.premiumSection.btnAlreadyPremiumMember.hide()
            binding.loggedInSection.run {
                email.text = userInfo.email
                accountsView.setAccounts(userInfo.providerIds)
                avatar.run {
                    if (!userInfo.imageUrl.isNullOrEmpty()) {
                        Glide.with(requireActivity())
                            .load(userInfo.imageUrl)
                            .placeholder(DrawableIds.ic_myaccount_default_avatar)
                            .circleCrop()
                            .into(this)
                    } else {
                        this.setImageResource(DrawableIds.ic_myaccount_default_avatar)
                    }
                }
            }
        binding.loggedOutSection.root.hide()
        binding.pendingDeletionSection.root.hide()
        binding.loggedInSection.root.show()
    }

    /**
     * The login button's listener is re-set on every logged-out render, since this section has no
     * binding in `bindClickListeners`.
     */
    private fun showLoggedOutState() {
        loggedIn = false
        binding.settingsSection.rowProfile.visibility = View.GONE
        binding.btnLoginLogout.text = resources.getString(StringIds.myaccount_login)
        binding.premiumSection.btnAlreadyPremiumMember.show()
        binding.loggedOutSection.run {
            ivAvatar.setImageResource(DrawableIds.ic_myaccount_default_avatar)
            btnLogin.setOnClickListener { onLoginRowClick(this@MyAccountFragment, it) }
        }
        binding.loggedInSection.root.hide()
        binding.pendingDeletionSection.root.hide()
        binding.loggedOutSection.root.show()
    }

    /**
     * Treated as logged in for the main button (it logs out), but the profile row stays hidden.
     * Both deletion buttons are rebound on each render.
     */
    private fun showPendingDeletionState() {
        loggedIn = true
        binding.settingsSection.rowProfile.visibility = View.GONE
        binding.btnLoginLogout.text = resources.getString(StringIds.myaccount_logout)
        binding.premiumSection.btnAlreadyPremiumMember.hide()
        binding.pendingDeletionSection.run {
            btnMoreInfo.setOnClickListener { onDeleteAccountClick(this@MyAccountFragment, it) }
            btnAlreadyVerified.setOnClickListener { onCancelDeletionClick(this@MyAccountFragment, it) }
        }
        binding.loggedInSection.root.hide()
        binding.loggedOutSection.root.hide()
        binding.pendingDeletionSection.root.show()
    }

    /**
     * States other than `State.Show` are ignored. Auth state is applied first, then the switch,
     * the version label and the dev-mode area.
     */
    override fun render(model: State) {
        if (model is State.Show) {
            when (model.authState) {
                is AuthState.Logged -> showLoggedInState(model.authState.userInfo)
                is AuthState.Unauthenticated -> showLoggedOutState()
                is AuthState.UnVerified -> showPendingDeletionState()
                AuthState.Deleted -> openDeletedAccount()
            }
            // If this changes the switch, the listener dispatches `SetNotificationsEnabled` with
            // the state's own value.
            binding.settingsSection.switchNotifications.isChecked = model.isNotificationsEnabled

            binding.aboutSection.tvVersion.text = model.versionName

            if (model.devMode is DevMode.ShowDevMode) {
                showDevModeEndpoint(apiEndPoint = (model.devMode as DevMode.ShowDevMode).apiEndPoint)
            } else {
                binding.llExtras.hide()
            }
        }
    }

    /**
     * Public so effects can be delivered from outside the fragment. It maps each effect to a
     * navigation, an intent, a dialog or a widget update.
     */
    fun consumeSideEffect(sideEffect: SideEffect) {
        when (sideEffect) {
            SideEffect.AlreadyPremiumUser -> {
                // `AlreadyPremiumUser` enters SSO at the email login entry; `OpenLoginOrRegister`
                // uses the default entry. Both use the `Screen` trigger.
                navigateToFlow(FlowEvents.SsoEvent(SsoEventOrigin.MyAccount(Trigger.Screen), AuthEntry.LoginEmail))
            }
            SideEffect.OpenLoginOrRegister -> {
                navigateToFlow(FlowEvents.SsoEvent(SsoEventOrigin.MyAccount(Trigger.Screen)))
            }
            SideEffect.OpenAlreadyVerifiedAccount -> {
                // Uses the `ShareSubscription` trigger rather than `Screen`.
                navigateToFlow(FlowEvents.SsoEvent(SsoEventOrigin.MyAccount(Trigger.ShareSubscription)))
            }
            is SideEffect.DisplayDevMode -> {
                // Shows the endpoint immediately, then reports it back as `SetDevModeEnabled`, so
                // later `Show` states can carry `ShowDevMode`.
                showDevModeEndpoint(sideEffect.apiEndPoint)
                dispatchEvent(MyAccountEvent.SetDevModeEnabled(sideEffect.apiEndPoint))
            }
            SideEffect.RefreshContent -> {
                // The only path besides `onViewCreated` that recomputes the premium texts.
                updatePremiumSection()
            }
            is SideEffect.SetNotificationStatus -> {
                binding.settingsSection.switchNotifications.isChecked = sideEffect.areNotificationsEnabled
            }
            is SideEffect.OpenDarkModeDialog -> {
                ThemePicker.showThemePicker(
                    requireActivity(),
                    sideEffect.listener,
                )
            }
            SideEffect.OpenFeedback -> navigate(MyAccountFragmentDirections.actionToFeedback())
            SideEffect.OpenDevOptions -> navigate(MyAccountFragmentDirections.actionToDevOptions())
            SideEffect.OpenMyDetails -> navigate(MyAccountFragmentDirections.actionToProfile())
            SideEffect.OpenAiNotice -> navigate(MyAccountFragmentDirections.toAiNotice())
            is SideEffect.OpenMoreInfo -> navigate(MyAccountFragmentDirections.toMoreInfo())
            // `force = true` is passed to the consent controller's `show` when the my-privacy row
            // is opened.
            SideEffect.OpenMyPrivacy -> umpNavigation.show(force = true)
            SideEffect.OpenUsPrivacyForm -> navigate(MyAccountFragmentDirections.actionToUsPrivacyDialog())
            SideEffect.OpenPrivacyPolicy -> navigate(MyAccountFragmentDirections.actionToWebContent(WebContentType.PRIVACY_POLICY))
            is SideEffect.OpenShareApp -> requireActivity().startActivity(sideEffect.shareAppIntent)
            SideEffect.OpenTermsConditions -> navigate(MyAccountFragmentDirections.actionToWebContent(WebContentType.TERMS_AND_CONDITIONS))
            SideEffect.OpenAiNoticeWeb -> navigate(MyAccountFragmentDirections.actionToWebContent(WebContentType.AI_NOTICE))
            SideEffect.RequestNotificationsPermission -> requestNotificationPermission()
            is SideEffect.OpenAccountCreated -> {
                navigateToFlow(FlowEvents.SsoEvent(SsoEventOrigin.MyAccount(Trigger.Screen), AuthEntry.AccountCreated(sideEffect.userInfo)))
            }
            is SideEffect.OpenManage -> openManagementUri(sideEffect.managementUri)
            is SideEffect.OpenSubscription -> navigateToSubscription(sideEffect.trigger)
        }
    }

    /**
     * `registerForActivityResult` has to be called before the fragment is started, which is why
     * the launcher is created here and not in `onViewCreated`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                onNotificationResult(this, granted)
            }

        // Tied to the fragment's lifecycle, not the view lifecycle, so registration happens once
        // per fragment instance.
        registerAuthCallback(
            this,
            lifecycle,
            object : LoginCallback {
                override fun onSuccess(
                    user: UserInfo,
                    entry: SsoEventOrigin,
                ) {
                    // No-op
                }

                // Success is ignored here. Errors go to `AuthErrorHandler` with the root view and
                // the activity, so this path needs the view to exist.
                override fun onError(exception: AuthException) {
                    AuthErrorHandler.handleAuthError(exception, binding.root, requireActivity())
                }
            },
        )
    }

    /**
     * Runs on every resume, including the return from the system settings opened by
     * `requestNotificationPermission`.
     */
    override fun onResume() {
        super.onResume()
        // Grab the current notifications status
        dispatchEvent(MyAccountEvent.CheckNotificationStatus)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The view model gets this fragment as both view and presenter, bound to the view
        // lifecycle so that rendering stops when the view is destroyed.
        viewModel.onViewCreated(this, lifecycleOf(viewLifecycleOwner))
        initSso()
        bindClickListeners()
        // Sets the initial premium texts using whatever `loggedIn` holds at this point, which is
        // false on a fresh fragment.
        updatePremiumSection()

        // Restores the saved scroll position
        userViewModel.homeFeedScrollPosition?.let { scrollTo ->
            lifecycleScope.launch {
                // Restores only the vertical offset, converted with `toInt()`, in a coroutine on
                // the fragment's `lifecycleScope`.
                binding.scrollView.scrollTo(0, scrollTo.toInt())
            }
        }
    }

    /**
     * Hands the fragment, lifecycle and callback to `LoginResultObserver.attach`.
     */
    fun registerAuthCallback(
        fragment: Fragment?,
        lifecycle: Lifecycle,
        callback: LoginCallback,
    ) {
        disposables.attach(fragment, lifecycle, callback)
    }
}
