/*
 * Hosts the email verification flow in an expandable bottom sheet and turns the view model's side
 * effects into screens. In onViewCreated the fragment binds its nested NavController, reads the
 * token argument, then hands itself to EmailVerificationViewModel, which takes events from
 * events() and sends AuthSideEffect values into render. An EmitToken effect sends VerifyEmail with
 * the stored token. An error opens a message screen in the nested graph, chosen by its code.
 * AccountCreated changes the toolbar text, hides the back arrows and lays an overlay over the
 * window, while expand and collapse only swap toolbar and handle views.
 */
package com.jaltevio.auth.ui.accountverification

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.solrodor.news.R
import databinding.FragmentEmailVerificationBinding
import com.jaltevio.domain.model.auth.AuthException
import common.AccountCreatedContent
import designsystem.BackPressHandler
import mvi.PresenterContract
import mvi.ViewContract
import auth.AuthErrorCode
import viewutils.ValueUtils
import extensions.viewBinding
import navigation.navigateSafe
import overlay.AccountCreatedOverlay
import app.callbacks.Disposable
import app.callbacks.Observer
import mvilifecycle.lifecycleOf
import com.jaltevio.subscription.softnag.ExpandableBottomSheetDialogFragment as AuthEvent
import app.serial.Subjects

class EmailVerificationFragment :
    AuthEvent(R.layout.fragment_email_verification),
    ViewContract<AuthContract.AuthSideEffect>,
    PresenterContract<EmailVerificationEvent> {

    /**
     * Registered once in onViewCreated with the fragment's own lifecycle, not the view lifecycle.
     */
    private val backPressHandler = BackPressHandler()

    private val viewModel: EmailVerificationViewModel by viewModels()
    private val binding by viewBinding(FragmentEmailVerificationBinding::bind)
    /**
     * Carries events to whoever subscribes through events(); sendEvent is the only place in this
     * class that pushes into it.
     */
    private val eventSubject = Subjects.create<EmailVerificationEvent>()

    private val args: EmailVerificationFragmentArgs by navArgs()

    /**
     * Controller of the child NavHostFragment inside this sheet, where every message screen is
     * pushed; back presses and back arrows use the outer controller from findNavController()
     * instead. It must be set before any render reaches showAuthError or
     * showAccountCreatedMessage.
     */
    private lateinit var nestedNavController: NavController
    /**
     * Copied from the navigation arguments in onViewCreated; an EmitToken render before that point
     * reads it uninitialized and throws UninitializedPropertyAccessException.
     */
    private lateinit var token: String

    /**
     * Cleared by hideBackArrows once the account is created and never set back to true here, so
     * later expand or collapse calls stop showing either back arrow.
     */
    private var showBackArrow = true

    /**
     * Maps each known error code to its own title and text strings and opens a one-button message
     * with the finish label, passing the code's name as the source; for example, ACCOUNT_BLOCKED
     * gives source "ACCOUNT_BLOCKED".
     */
    private fun showAuthError(authException: AuthException) {
        when (authException.code) {
            AuthErrorCode.VERIFICATION_LINK_EXPIRED -> {
                val title =
                    getString(R.string.trinity_mirror_verification_expired_title)
                val text =
                    getString(R.string.trinity_mirror_verification_expired_text)
                val buttonText = getString(R.string.trinity_mirror_verification_button_finish)
                navigateToMessage(title, text, buttonText, "VERIFICATION_LINK_EXPIRED")
            }

            // Only the no-connection case offers two choices, later and verify, through the
            // two-button message instead of a finish button.
            AuthErrorCode.ERROR_NO_INTERNET_CONNECTION -> {
                val title =
                    getString(R.string.trinity_mirror_verification_no_connection_title)
                val text = getString(R.string.trinity_mirror_verification_no_connection_text)
                val leftButtonText = getString(R.string.trinity_mirror_verification_button_later)
                val rightButtonText = getString(R.string.trinity_mirror_verification_button_verify)
                navigateToTwoButtonMessage(title, text, leftButtonText, rightButtonText)
            }

            AuthErrorCode.ACCOUNT_BLOCKED -> {
                val title =
                    getString(R.string.trinity_mirror_verification_blocked_title)
                val text =
                    getString(R.string.trinity_mirror_verification_blocked_text)
                val buttonText = getString(R.string.trinity_mirror_verification_button_finish)
                navigateToMessage(title, text, buttonText, "ACCOUNT_BLOCKED")
            }

            AuthErrorCode.ACCOUNT_HAS_BEEN_LOCKED -> {
                val title =
                    getString(R.string.trinity_mirror_verification_locked_title)
                val text =
                    getString(R.string.trinity_mirror_verification_locked_text)
                val buttonText = getString(R.string.trinity_mirror_verification_button_finish)
                navigateToMessage(title, text, buttonText, "ACCOUNT_HAS_BEEN_LOCKED")
            }

            AuthErrorCode.ACCOUNT_DOES_NOT_EXIST -> {
                val title =
                    getString(R.string.trinity_mirror_verification_non_exist_title)
                val text =
                    getString(R.string.trinity_mirror_verification_non_exist_text)
                val buttonText = getString(R.string.trinity_mirror_verification_button_finish)
                navigateToMessage(title, text, buttonText, "ACCOUNT_DOES_NOT_EXIST")
            }

            AuthErrorCode.EMAIL_ALREADY_VERIFIED -> {
                val title =
                    getString(R.string.trinity_mirror_verification_verified_title)
                val text =
                    getString(R.string.trinity_mirror_verification_verified_text)
                val buttonText = getString(R.string.trinity_mirror_verification_button_finish)
                navigateToMessage(title, text, buttonText, "EMAIL_ALREADY_VERIFIED")
            }

            AuthErrorCode.INVALID_EMAIL_VERIFICATION_LINK -> {
                val title =
                    getString(R.string.trinity_mirror_verification_invalid_link_title)
                val text =
                    getString(R.string.trinity_mirror_verification_invalid_link_text)
                val buttonText = getString(R.string.trinity_mirror_verification_button_finish)
                navigateToMessage(title, text, buttonText, "INVALID_EMAIL_VERIFICATION_LINK")
            }

            AuthErrorCode.ALREADY_USED_VERIFICATION_LINK -> {
                val title =
                    getString(R.string.trinity_mirror_verification_already_used_link_title)
                val text =
                    getString(R.string.trinity_mirror_verification_already_used_link_text)
                val buttonText = getString(R.string.trinity_mirror_verification_button_finish)
                navigateToMessage(title, text, buttonText, "ALREADY_USED_VERIFICATION_LINK")
            }

            else -> {
                // Unknown codes show the raw code in the title and take the first detail as the
                // text, or an empty text when there is no String first detail.
                navigateToMessage(
                    title = "Unexpected error [${authException.code}]",
                    text = (authException.details.firstOrNull() as? String).orEmpty(),
                    buttonText = getString(R.string.trinity_mirror_verification_button_finish),
                    source = "Unexpected error"
                )
            }
        }
    }

    override fun getContentView() : View{
        return binding.root
    }

    /**
     * The full toolbar replaces the top strip and both handle icons, and the toolbar back arrow
     * appears only while showBackArrow is still true.
     */
    override fun showExpanded() {
        ValueUtils.hide(binding.viewExpandedTop)
        ValueUtils.show(binding.layoutToolbar.root)
        if (showBackArrow) ValueUtils.show(binding.layoutToolbar.ivBackArrow)

        ValueUtils.hide(binding.ivExpand)
        ValueUtils.hide(binding.ivBackArrow)
    }

    /**
     * Mirrors showExpanded: top strip and expand icon visible, toolbar hidden, and the standalone
     * back arrow shown only if showBackArrow allows it. Neither method hides an arrow when the
     * flag is false; hideBackArrows does that.
     */
    override fun showCollapsed() {
        ValueUtils.show(binding.viewExpandedTop)
        ValueUtils.hide(binding.layoutToolbar.root)

        ValueUtils.show(binding.ivExpand)
        if (showBackArrow) (ValueUtils.show(binding.ivBackArrow))
    }

    private fun navigateToMessage(
        title: String,
        text: String,
        buttonText: String,
        source: String
    ) {
        // Pushes onto the nested controller, so the message replaces content inside the sheet
        // instead of changing the outer destination.
        nestedNavController.navigateSafe(
            MessageDirections.toMessage(
                title = title,
                text = text,
                buttonText = buttonText,
                source = source
            )
        )
    }

    private fun navigateToTwoButtonMessage(
        title: String,
        text: String,
        leftButtonText: String,
        rightButtonText: String
    ) {
        nestedNavController.navigateSafe(
            MessageDirections.toTwoButtonMessage(
                title = title,
                text = text,
                leftButtonText = leftButtonText,
                rightButtonText = rightButtonText
            )

        )
    }

    /**
     * Public entry that pushes an event to every observer subscribed through events();
     * emitTokenEvent uses it for VerifyEmail.
     */
    fun sendEvent(event: EmailVerificationEvent) {
        eventSubject.onNext(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child container must hold a NavHostFragment; if it is missing or of another type the
        // cast throws and view creation fails.
        nestedNavController =
            childFragmentManager.findFragmentById(R.id.fcvEmailVerificationFragment)
                .let { (it as NavHostFragment).navController }

        token = args.token

        // Runs after nestedNavController and token are set, because the side effects it can
        // trigger read both lateinit fields.
        viewModel.onViewCreated(this, lifecycleOf(viewLifecycleOwner))

        // Back presses go up in the outer graph from findNavController(), not back through the
        // nested message screens.
        attachBackHandler(
            activity = activity,
            lifecycle = lifecycle,
            onBackPressed = {
                navigateUp()
            }
        )

        ValueUtils.show(binding.layoutToolbar.ivClose)
        // Both the expand handle and the toolbar close icon dismiss the sheet.
        binding.ivExpand.setOnClickListener { dismiss() }

        binding.layoutToolbar.ivClose.setOnClickListener { dismiss() }

        // Both back arrows pop the outer back stack; the nested message history is not consulted.
        binding.ivBackArrow.setOnClickListener { findNavController().popBackStack() }
        binding.layoutToolbar.ivBackArrow.setOnClickListener { findNavController().popBackStack() }
    }

    fun navigateUp() {
        findNavController().navigateUp()
    }

    /**
     * Each call adds a new subscription, and the returned Disposable is how the caller stops
     * receiving events.
     */
    override fun events(observer: Observer<EmailVerificationEvent>): Disposable {
        return eventSubject.subscribe(observer)
    }

    /**
     * Forwards straight to render, so both entry points give the same result.
     */
    fun onNext(model: AuthContract.AuthSideEffect) {
        render(model)
    }

    fun attachBackHandler(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        onBackPressed: () -> Unit
    ) {
        backPressHandler.register(activity, lifecycle, onBackPressed)
    }

    /**
     * Sends each side effect to one handler: Idle leaves the screen unchanged, and EmitToken
     * becomes an outgoing VerifyEmail event, not a UI change.
     */
    override fun render(model: AuthContract.AuthSideEffect) {
        when (model) {
            AuthContract.AuthSideEffect.Idle -> Unit
            is AuthContract.AuthSideEffect.EmitToken -> emitTokenEvent()
            is AuthContract.AuthSideEffect.ShowState.ShowError -> showAuthError(model.error)
            AuthContract.AuthSideEffect.ShowState.AccountCreated -> showAccountCreatedState()
        }
    }

    /**
     * Wraps the argument token in VerifyEmail and emits it, so verification is only sent when an
     * EmitToken side effect arrives.
     */
    fun emitTokenEvent() {
        sendEvent(
            EmailVerificationEvent.VerifyEmail(
                token
            )
        )
    }

    /**
     * Sets the toolbar title to the account-created text before the message and overlay are shown.
     */
    private fun showAccountCreatedState() {
        binding.tvToolbarTitle.setText(resources.getString(R.string.trinity_mirror_account_created_toolbar))

        showAccountCreatedMessage()
    }

    /**
     * Back arrows are hidden and the flag cleared first, so no later expand or collapse brings
     * them back once the account-created screen is pushed in the nested graph.
     */
    private fun showAccountCreatedMessage() {
        hideBackArrows()
        binding.tvSubtitle
            .setText(getString(R.string.trinity_mirror_account_created_subtitle))
        nestedNavController.navigateSafe(MessageDirections.toAccountCreated())

        // Built from the fragment's context, sized MATCH_PARENT on both axes and filled with the
        // shared account-created content.
        val overlay = AccountCreatedOverlay(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent(AccountCreatedContent.get())
        }

        // The overlay covers the whole window, not only this fragment's layout
        (binding.root.rootView as ViewGroup).addView(overlay)
    }

    /**
     * Clearing the flag keeps showExpanded and showCollapsed from showing the arrows again later;
     * the two hide calls cover whichever state is current.
     */
    private fun hideBackArrows() {
        showBackArrow = false
        ValueUtils.hide(binding.layoutToolbar.ivBackArrow)
        ValueUtils.hide(binding.ivBackArrow)
    }

}
