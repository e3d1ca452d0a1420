/*
 * Shows the screen that follows a successful subscription. Its description, primary button and
 * share-app section depend on two things: whether the user is signed in, and whether the
 * share-subscription-app entitlement is purchased. onCreate attaches a login callback and asks the
 * view model to sync subscription status. onViewCreated then launches the login flow, binds the
 * content for the current sign-in state and fills the entitlement list. A signed-out user's
 * primary button starts SSO with a Subscription origin, and a later success from that origin pops
 * this screen, as the close button and the signed-in button also do.
 */
package com.jaltevio.subscription.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.SessionManager
import app.auth.fragment.LoginResultObserver
import authcallback.LoginCallback
import app.ui.AuthErrorHandler
import banner.ComposeBannerView
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import navigation.FlowEvents
import navigation.EventSink as ToFlowNavigatable
import com.solrodor.news.R
import databinding.FragmentSubscriptionSuccessBinding
import dagger.hilt.android.AndroidEntryPoint
import resources.ArticleDrawables
import designsystem.ShareAppBannerContent
import entitlement.RegistrationEntitlement as Entitlement
import javax.inject.Inject
import loginflow.LoginFlowLauncher
import proposition.ValueProposition
import registration.ValuePropositionAdapter
import extensions.hide
import extensions.show
import extensions.viewBinding
import navigation.BaseNavigationFragment

@AndroidEntryPoint
class SubscriptionSuccessFragment : BaseNavigationFragment(R.layout.fragment_subscription_success) {

    /**
     * Consulted once per view creation, in onViewCreated, to choose between signed-in and
     * signed-out content.
     */
    @Inject lateinit var loginRepository: SessionManager

    private val viewModel: SubscriptionSuccessViewModel by viewModels()
    private val binding by viewBinding(FragmentSubscriptionSuccessBinding::bind)
    /**
     * Built on first access from setupRecycler and then cached for this fragment instance, so a
     * recreated view reuses the same list.
     */
    private val propositions by lazy { buildPropositions() }
    /**
     * One observer per fragment instance; registerAuthCallback attaches the login callback to it
     * together with this fragment's lifecycle.
     */
    private val authObserver: LoginResultObserver = LoginResultObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the view exists. onError uses binding.root to show the
        // error, so it expects errors to arrive while the view is present.
        registerAuthCallback(
            fragment = this,
            lifecycle = lifecycle,
            callback = object : LoginCallback {
                override fun onError(authException: AuthException) {
                    AuthErrorHandler.handleAuthError(authException, binding.root, requireActivity())
                }

                override fun onSuccess(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin) {
                    // Only a login started from the Subscription origin, as navigateToSso does,
                    // closes this screen. Successes from other origins leave it open.
                    if (ssoEventOrigin is SsoEventOrigin.Subscription) {
                        dismiss()
                    }
                }
            }
        )
        // The sync runs in viewModelScope and is not awaited, so it continues across configuration
        // changes.
        viewModel.fetchPurchaseState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerAuthObserver()
        bindContent(loginRepository.isSignedIn())
        setupRecycler()
    }

    // Forwards login results for this screen to the shared observer.
    fun registerAuthCallback(fragment: Fragment?, lifecycle: Lifecycle, callback: LoginCallback) {
        authObserver.attach(fragment, lifecycle, callback)
    }

    private fun registerAuthObserver() {
        LoginFlowLauncher.launch(requireActivity(), LoginFlowLauncher.Host.ActivityHost(requireActivity()))
    }

    private fun dismiss() {
        findNavController().popBackStack()
    }

    private fun bindContent(isLoggedIn: Boolean) = with(binding) {
        addBannerView()
        ivClose.setOnClickListener(::onCloseClick)
        // For example, signed in with share app enabled picks the logged_with_share_app
        // description, while signed out ignores the share flag.
        tvDescription.text = getString(getDescriptionRes(isLoggedIn))
        setupPrimaryButton(isLoggedIn)
        bindShareAppSection(isLoggedIn)
    }

    /**
     * Turns enabled entitlements into list rows in the view model's order. Only saved articles,
     * followed topics and commenting have a row; mapNotNull drops the others, including
     * SHARE_SUBSCRIPTION_APP.
     */
    private fun buildPropositions(): List<ValueProposition> {
        return viewModel.getEnabledFeatures().mapNotNull { entitlement ->
            when (entitlement) {
                Entitlement.SAVE_ARTICLES -> ValueProposition(
                    title = getString(R.string.register_value_proposition_title_saved_articles),
                    subtitle = getString(R.string.register_value_proposition_subtitle_saved_articles),
                    icon = ArticleDrawables.ic_auth_saved_article,
                    entitlement = entitlement,
                )

                Entitlement.FOLLOW_TOPICS -> ValueProposition(
                    title = getString(R.string.register_value_proposition_title_my_news),
                    subtitle = getString(R.string.register_value_proposition_subtitle_my_news),
                    icon = ArticleDrawables.ic_auth_my_news,
                    entitlement = entitlement,
                )

                Entitlement.COMMENTING -> ValueProposition(
                    title = getString(R.string.register_value_proposition_title_commenting),
                    subtitle = getString(R.string.register_value_proposition_subtitle_commenting),
                    icon = ArticleDrawables.ic_auth_comment,
                    entitlement = entitlement,
                )

                else -> null
            }
        }
    }

    private fun setupRecycler() = with(binding.rvEntitlements) {
        layoutManager = LinearLayoutManager(context)
        adapter = ValuePropositionAdapter(propositions, layoutId = R.layout.view_registration_entitlement_item)
    }

    /**
     * Signed in: the logged text, a check icon, and a tap that pops the screen. Signed out: the
     * other text, no icon, and a tap that opens SSO.
     */
    private fun setupPrimaryButton(isLoggedIn: Boolean) = with(binding.btnPrimary) {
        val textRes = if (isLoggedIn) {
            R.string.subscription_success_button_text_logged
        } else {
            R.string.subscription_success_button_text_not_logged
        }
        text = getString(textRes)

        if (isLoggedIn) {
            icon = ContextCompat.getDrawable(requireActivity(), ArticleDrawables.ic_small_check)
        }

        if (isLoggedIn) {
            setOnClickListener(::onPrimaryClick)
        } else {
            setOnClickListener(::navigateToSso)
        }
    }

    /**
     * The texts follow sign-in state, but the share entitlement row's visibility follows only the
     * share-app purchase, so a signed-out user who has the purchase still sees the row.
     */
    private fun bindShareAppSection(isLoggedIn: Boolean) = with(binding) {
        val descRes = if (isLoggedIn) {
            R.string.subscription_success_share_app_description_logged
        } else {
            R.string.subscription_success_share_app_description_not_logged
        }
        tvShareAppDescription.text = getString(descRes)

        val subtitleRes = if (isLoggedIn) {
            R.string.subscription_success_share_app_subtitle_logged
        } else {
            R.string.subscription_success_share_app_subtitle_not_logged
        }
        tvShareAppSubtitle.text = getString(subtitleRes)

        if (isShareAppEnabled()) {
            llShareAppEntitlement.show()
        } else {
            llShareAppEntitlement.hide()
        }
    }

    private fun getDescriptionRes(isLoggedIn: Boolean): Int {
        return if (isLoggedIn) {
            if (isShareAppEnabled()) {
                R.string.subscription_success_description_logged_with_share_app
            } else {
                R.string.subscription_success_description_logged_no_share_app
            }
        } else {
            R.string.subscription_success_description_not_logged
        }
    }

    /**
     * Called from both getDescriptionRes and bindShareAppSection, and each call queries the view
     * model again.
     */
    private fun isShareAppEnabled() = viewModel.isShareSubscriptionAppEnabled()

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onPrimaryClick(view: View) {
        dismiss()
    }

    /**
     * Casts the host activity to the flow navigator, so a host that does not implement it makes
     * this click throw ClassCastException. The Subscription origin with Trigger.Success is what
     * onSuccess later checks for.
     */
    private fun navigateToSso(view: View) {
        (requireActivity() as ToFlowNavigatable).navigateToFlow(
            FlowEvents.SsoEvent(
                SsoEventOrigin.Subscription(trigger = Trigger.Success)
            )
        )
    }

    /**
     * Creates a full-size ComposeBannerView holding the share-app banner and appends it as the
     * last child of the root layout each time content is bound.
     */
    private fun addBannerView() {
        val composeBannerView = ComposeBannerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent(ShareAppBannerContent.create())
        }
        binding.root.addView(composeBannerView)
    }
}
