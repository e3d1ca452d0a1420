/*
 * Runs the sign-in entry screen: a carousel of value propositions built from the user's
 * entitlements, email login, registration and Google buttons, and links to the terms and privacy
 * policy. Each user action becomes an AuthEvent pushed through clickSubject, and anything
 * subscribed through events() receives it. Models come back through render(), and handleSideEffect
 * turns labels into navigation. The main-thread handler and rotateRunnable drive the carousel,
 * which turns every five seconds. activityNavController and ssoEventOrigin are set in
 * onViewCreated, so code that reads them must not run before that.
 */
package com.jaltevio.auth.ui.base

import registration.ValuePropositionAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentAuthEntryBinding
import com.jaltevio.auth.ui.base.AuthEntryStore.State2 as AuthModel
import com.jaltevio.auth.ui.base.AuthEntryStore.Label as AuthSideEffect
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.navigation.model.WebContentType
import app.data.UserSession
import resources.ArticleDrawables
import designsystem.BackPressHandler
import designsystem.ColorResources
import destination.WebContentDestination
import account.SocialNetwork
import proposition.ValueProposition
import entitlement.RegistrationEntitlement as Entitlement
import app.ui.AuthErrorHandler
import extensions.setLinks
import extensions.viewBinding
import javax.inject.Inject
import mvilifecycle.lifecycleOf
import app.auth.SocialLoginService
import mvi.PresenterContract
import mvi.ViewContract
import navigation.BaseNavigationFragment
import navigation.navigateSafe
import navigation.navigateWithPopUpTo
import com.solrodor.news.R.drawable as AppDrawables
import com.solrodor.news.R.layout as AppLayouts
import resources.AppStrings
import app.callbacks.Disposable
import app.callbacks.Observer
import app.auth.fragment.LoginResultObserver
import app.serial.Subjects

/**
 * Serves as both presenter and view: it emits AuthEvent through events() and receives AuthModel
 * through render().
 */
class AuthEntryFragment : BaseNavigationFragment(AppLayouts.fragment_auth_entry), PresenterContract<AuthEvent>,
    ViewContract<AuthModel> {

    private val viewModel: AuthEntryViewModel by viewModels()
    private val binding by viewBinding(FragmentAuthEntryBinding::bind)
    private val loginResultObserver = LoginResultObserver()
    private val navArgs by navArgs<AuthEntryFragmentArgs>()
    private val clickSubject = Subjects.create<AuthEvent>()
    private val backPressHandler: BackPressHandler = BackPressHandler()
    /**
     * Assigned in onViewCreated before viewModel.bind, because rendering the Initial model reads
     * it to build the SetupSocialLogin event.
     */
    private lateinit var ssoEventOrigin: SsoEventOrigin
    /**
     * Built on first access in setupValueList, because it needs resources and the injected
     * configRepository, which the fragment lacks before it is attached. SHARE_SUBSCRIPTION_WEB
     * yields no page, so page indexes can differ from purchase indexes. For example, purchases
     * [COMMENTING, SHARE_SUBSCRIPTION_WEB, SAVE_ARTICLES] give two pages, with SAVE_ARTICLES at
     * index 1. The when has no else, so a new Entitlement constant needs its own branch before
     * this compiles.
     */
    private val valuePropositions by lazy {
        configRepository.purchases.mapNotNull { entitlement ->
            when (entitlement) {
                Entitlement.COMMENTING -> ValueProposition(
                    title = resources.getString(AppStrings.value_proposition_register_title_commenting),
                    subtitle = resources.getString(AppStrings.value_proposition_register_subtitle_commenting),
                    icon = AppDrawables.ic_value_comment,
                    entitlement = entitlement
                )

                Entitlement.FOLLOW_TOPICS -> ValueProposition(
                    title = resources.getString(AppStrings.value_proposition_register_title_personalise),
                    subtitle = resources.getString(AppStrings.value_proposition_register_subtitle_personalise),
                    icon = ArticleDrawables.ic_header_exclusive_offers,
                    entitlement = entitlement
                )

                Entitlement.SAVE_ARTICLES -> ValueProposition(
                    title = resources.getString(AppStrings.value_proposition_register_title_read_later),
                    subtitle = resources.getString(AppStrings.value_proposition_register_subtitle_read_later),
                    icon = ArticleDrawables.ic_header_saved_articles,
                    entitlement = entitlement
                )

                Entitlement.SHARE_SUBSCRIPTION_APP -> ValueProposition(
                    title = resources.getString(AppStrings.value_proposition_register_title_share_app),
                    subtitle = resources.getString(AppStrings.value_proposition_register_subtitle_share_app),
                    icon = ArticleDrawables.ic_premium_header,
                    entitlement = entitlement
                )

                Entitlement.SHARE_SUBSCRIPTION_WEB -> {
                    // No value proposition is shown for this entitlement
                    null
                }
            }
        }
    }

    /**
     * Reading it before onViewCreated assigns it throws UninitializedPropertyAccessException, and
     * handleLoggedState and handleSideEffect both read it.
     */
    private lateinit var activityNavController: NavController

    @Inject
    lateinit var loginActivityRepository: SocialLoginService

    @Inject
    lateinit var configRepository: UserSession
    /**
     * Bound to the main looper so that queued carousel turns run on the UI thread, where the pager
     * may be changed.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Advances the value proposition carousel
    private val rotateRunnable: Runnable = Runnable {
        // Kept as a single instance so that removeCallbacks in onDestroyView and onPageSelected
        // can find and cancel the queued post.
        rotateValuePropositions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, not onViewCreated, so the listener lasts across view recreation.
        // Only a request_result of -1 is acted on; other values are ignored. In that case the
        // bundle must hold an "email" string, because the !! throws when it does not.
        setFragmentResultListener("register_email_request") { _, bundle ->
            when (bundle.getInt("request_result")) {
                -1 -> {
                    viewModel.sendRetry()
                    val email = bundle.getString("email")!!
                    navigateToRegisterEmail(email)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The queued rotation goes with the view that it would turn.
        handler.removeCallbacks(rotateRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        setupTermsLinks(binding.tvSubscriptionTerms)
        // Must be assigned before bind on the next line, since the first render may read it.
        ssoEventOrigin = navArgs.ssoOrigin
        viewModel.bind(this, lifecycleOf(viewLifecycleOwner))
        // Comes after the origin is known, because the origin picks the page the carousel starts
        // on.
        setupValueList(getInitialPosition(ssoEventOrigin))
        // The activity-level controller is needed for popping the auth flow and opening web
        // content. Destinations inside the auth flow go through findNavController instead.
        // The sign-in sheet is a destination of the activity's graph, so its controller is that one.
        activityNavController = (parentFragment?.parentFragment as AuthContainerFragment).findNavController()
        disableNestedScrolling()
    }

    private fun disableNestedScrolling() {
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child. The type
        // check leaves any other child alone, and turning off nested scrolling stops that list
        // from handing its scrolls to nested-scrolling parents.
        binding.vpValues[0].let { if (it is RecyclerView) it.isNestedScrollingEnabled = false }
    }

    /**
     * An Initial model sends SetupSocialLogin, so the first render starts the social-login setup,
     * which is expected to lead to a Show model.
     */
    override fun render(model: AuthModel) = when (model) {
        is AuthModel.Show -> showSocialNetworks(model.socialNetworks)
        is AuthModel.Error -> showError(model.authException)
        is AuthModel.Logged -> handleLoggedState(model.userInfo, model.shouldPopBackstack)
        AuthModel.Initial -> sendSetupSocialLogin()
    }

    private fun sendSetupSocialLogin() = sendEvent(AuthEvent.SetupSocialLogin(ssoEventOrigin))

    /**
     * A null userInfo skips the login result, but the flow is still popped when shouldPopBackstack
     * is true.
     */
    private fun handleLoggedState(userInfo: UserInfo?, shouldPopBackstack: Boolean) {
        userInfo?.let {
            val authParent = (parentFragment?.parentFragment as AuthContainerFragment)
            sendLoginResult(authParent, it, navArgs.ssoOrigin)
        }
        if (shouldPopBackstack) {
            activityNavController.popBackStack()
        }
    }

    private fun showSocialNetworks(socialNetworks: List<SocialNetwork>?) {
        // The spinner is hidden in every case. A null or empty list hides the Google button, while
        // a non-empty list without Google leaves the button's visibility as it was.
        binding.socialNetworksLoading.visibility = View.GONE
        if (socialNetworks == null || socialNetworks.isEmpty()) {
            binding.btnGoogle.isVisible = false
        }
        socialNetworks?.forEach { socialNetwork ->
            if (socialNetwork.name.lowercase() == "google") {
                binding.btnGoogle.isVisible = true
                binding.btnGoogle.setOnClickListener {
                    sendEvent(AuthEvent.UserClickOnGoogleLogin(loginActivityRepository))
                }
            }
        }
    }

    private fun showError(authException: AuthException) {
        AuthErrorHandler.handleAuthError(authException, binding.llLoginGroup, requireActivity())
    }

    private fun setupValueList(initialPosition: Int) {
        with(binding.vpValues) {
            adapter = ValuePropositionAdapter(valuePropositions, AppLayouts.view_value_item)

            // With clipping off, neighbouring pages can draw into the pager's padding.
            clipChildren = false
            clipToPadding = false
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

            // Any selection, whether by swipe or by auto-rotation, clears the pending turn and
            // queues a new one. For example, a swipe 3 s after the last turn pushes the next turn
            // to 5 s after the swipe.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Restart the automatic rotation after each page change
                    this@AuthEntryFragment.handler.removeCallbacks(rotateRunnable)
                    this@AuthEntryFragment.handler.postDelayed(rotateRunnable, 5000L)
                }
            })
            currentItem = initialPosition
            // Creates one indicator tab per page. attach must come after the adapter is set,
            // because TabLayoutMediator throws when the pager has no adapter.
            TabLayoutMediator(binding.tabIndicator, this) { _, _ -> /** Tabs need no configuration */ }
                .attach()
        }
    }

    /**
     * Wraps from the last page to the first: with three pages (lastIndex 2), 1 goes to 2 and 2
     * goes to 0. With no pages, lastIndex is -1, so the position stays 0.
     */
    private fun rotateValuePropositions() {
        // A turn queued as the view went (the pager reports its last page then) has nothing to turn.
        if (view == null) return
        val currentPosition = binding.vpValues.currentItem
        val nextPosition = if (currentPosition < valuePropositions.lastIndex) {
            currentPosition + 1
        } else {
            0
        }

        binding.vpValues.currentItem = nextPosition
    }

    /**
     * Each InFeedPlacement branch matches by equality with one Trigger, so placements with other
     * triggers fall to else and start on page 0. An origin whose entitlement is not among the
     * pages, such as Paywall without SHARE_SUBSCRIPTION_APP, also starts on page 0.
     */
    private fun getInitialPosition(ssoEventOrigin: SsoEventOrigin) = when (ssoEventOrigin) {
        is SsoEventOrigin.SavedArticles,
        SsoEventOrigin.InFeedPlacement(Trigger.SaveArticles) -> indexOfEntitlement(Entitlement.SAVE_ARTICLES)

        is SsoEventOrigin.Comments,
        SsoEventOrigin.InFeedPlacement(Trigger.Commenting) -> indexOfEntitlement(Entitlement.COMMENTING)

        is SsoEventOrigin.Authors,
        is SsoEventOrigin.Topics,
        is SsoEventOrigin.Edit,
        is SsoEventOrigin.LatestNews,
        is SsoEventOrigin.ArticlePrimaryTagPlacement,
        SsoEventOrigin.InFeedPlacement(Trigger.Personalise) -> indexOfEntitlement(Entitlement.FOLLOW_TOPICS)

        is SsoEventOrigin.Paywall,
        is SsoEventOrigin.Subscription -> indexOfEntitlement(Entitlement.SHARE_SUBSCRIPTION_APP)

        else -> 0
    }

    private fun indexOfEntitlement(entitlement: Entitlement): Int {
        val indexFound = valuePropositions.indexOfFirst { it.entitlement == entitlement }
        // Maps a missing entitlement (-1) to 0, so the pager never receives a negative item.
        return if (indexFound == -1) {
            0
        } else {
            indexFound
        }
    }

    private fun setupButtons() {
        with(binding) {
            btnEmailLogin.setOnClickListener { sendEvent(AuthEvent.UserClickOnEmailLogin) }
            btnRegister.setOnClickListener { sendEvent(AuthEvent.UserClickOnRegistration) }
        }
        (parentFragment?.parentFragment as AuthContainerFragment).hideBackArrow()
    }

    private fun setupTermsLinks(textView: TextView) {
        val privacyPolLink = resources.getString(AppStrings.registration_privacy_highlight)
        val termsLink = resources.getString(AppStrings.registration_terms_highlight)

        textView.setLinkTextColor(ContextCompat.getColor(requireContext(), ColorResources.BackgroundLayer_HighlightedForeground))

        // Clicks only send events. The actual navigation happens in handleSideEffect when the
        // matching label arrives.
        textView.setLinks(
            *arrayOf(
                privacyPolLink to {
                    sendEvent(AuthEvent.OpenPrivacyPolicy)
                },
                termsLink to {
                    sendEvent(AuthEvent.OpenTerms)
                }
            ),
            underline = false
        )
    }

    /**
     * Web content opens through the activity-level controller, outside the auth flow. Email login
     * and registration stay inside the flow through this fragment's own controller, and both pass
     * the origin from the nav args.
     */
    fun handleSideEffect(sideEffect: AuthSideEffect) {
        when (sideEffect) {
            AuthSideEffect.OpenTermsLabel -> {
                activityNavController.navigateWithPopUpTo(
                    deepLinkDestination = WebContentDestination(WebContentType.TERMS_AND_CONDITIONS)
                )
            }
            AuthSideEffect.OpenPrivacyPolicyLabel -> {
                activityNavController.navigateWithPopUpTo(
                    deepLinkDestination = WebContentDestination(WebContentType.PRIVACY_POLICY)
                )
            }
            AuthSideEffect.OpenEmailLoginLabel -> {
                val origin = navArgs.ssoOrigin
                findNavController().navigateSafe(AuthEntryDirections.loginEmailAction(origin, true))
            }
            AuthSideEffect.OpenRegistrationLabel -> {
                val origin = navArgs.ssoOrigin
                findNavController().navigateSafe(AuthEntryDirections.registerEmailAction(origin))
            }
        }
    }

    /**
     * Goes to the same destination as the registration label, keyed only by the origin.
     */
    private fun navigateToRegisterEmail(email: String) {
        findNavController().navigateSafe(AuthEntryDirections.registerEmailAction(navArgs.ssoOrigin))
    }

    /**
     * Public, and also used internally by render to send SetupSocialLogin.
     */
    fun sendEvent(event: AuthEvent) {
        clickSubject.onNext(event)
    }

    /**
     * Each subscriber gets its own Disposable for its subscription to clickSubject.
     */
    override fun events(observer: Observer<AuthEvent>): Disposable = clickSubject.subscribe(observer)

    /**
     * handleLoggedState passes the AuthContainerFragment as the fragment, along with the origin
     * from the nav args.
     */
    fun sendLoginResult(
        fragment: Fragment?,
        userInfo: UserInfo?,
        ssoEventOrigin: SsoEventOrigin
    ) = loginResultObserver.sendLoginResult(fragment, userInfo, ssoEventOrigin)
}
