/*
 * Shows the signed-in reader's profile and reports what the reader does back to a presenter. The
 * fragment's own `events` subject feeds it: `postEvent` pushes `ProfileEvent`s in, and `events()`
 * lets a subscriber observe them. Pushes come from the result observer attached in `onCreate` and
 * from the toolbar navigation click. After the view exists, `viewModel.bind` gets the fragment
 * with the view lifecycle. `render` then maps each `ProfileStore.State` to the UI: Loaded fills
 * the fields, accounts and avatar, and Closed pops the back stack. `handleSideEffect` shows
 * errors, goes back or starts an activity.
 */
package com.jaltevio.myaccount.ui.profile

import authcallback.DeleteAccountCallback
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.auth.fragment.DeleteAccountResultObserver
import app.callbacks.Disposable
import app.callbacks.Observer
import com.bumptech.glide.Glide
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.elevation.ElevationOverlayProvider
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import databinding.FragmentProfileBinding
import com.jaltevio.myaccount.ui.profile.ProfileStore.ProfileSideEffect
import navigation.FlowEvents
import navigation.EventSink
import navigation.navigateWithPopUpTo
import resources.ArticleDrawables
import designsystem.BackPressHandler
import designsystem.ColorResources
import destination.RootDestination
import auth.AuthErrorCode
import logging.Logger
import mvi.PresenterContract
import mvi.ViewContract
import app.ui.res.DrawableIds
import com.solrodor.news.R
import app.consent.LayoutIds
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.get
import mvilifecycle.lifecycleOf
import navigation.BaseNavigationFragment as SnackbarLocals
import app.serial.Subjects
import app.sso.SsoAuth
import screen.ScreenBounds as ThemeChecker
import extensions.viewBinding

/**
 * Renders ProfileStore.State through render and publishes ProfileEvent events to
 * whoever subscribes.
 */
@StabilityInferred(parameters = 0)
class ProfileFragment : SnackbarLocals(LayoutIds.fragment_profile), ViewContract<ProfileStore.State>, PresenterContract<ProfileEvent> {
    /**
     * Takes the callback registered through `observeUserInfo`; `onCreate` attaches it with the
     * fragment's lifecycle.
     */
    private val userInfoLoader = DeleteAccountResultObserver()
    private val toolbarBinder = BackPressHandler()

    private val binding by viewBinding(FragmentProfileBinding::bind)

    private val viewModel: ProfileViewModel by viewModels()
    /**
     * Shared subject. `postEvent` writes to it and `events()` hands out subscriptions to it.
     */
    private val events = Subjects.create<ProfileEvent>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeUserInfo(this, lifecycle, object : DeleteAccountCallback {
            override fun onResult(userInfo: UserInfo, result: Result<Boolean, Throwable>) {
                // `get()` yields null for an Err result, so only an Ok(true) result posts
                // `UserLoaded`. Ok(false) and errors post nothing.
                if (result.get() == true) postEvent(ProfileEvent.UserLoaded(userInfo))
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window flag is set before the layout is inflated, each time the view is created.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        return super.onCreateView(layoutInflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This uses `viewLifecycleOwner` rather than the fragment lifecycle, so the binding
        // follows the view's lifetime across view recreation.
        viewModel.bind(this, lifecycleOf(viewLifecycleOwner))
        setupView()
    }

    override fun events(observer: Observer<ProfileEvent>): Disposable = events.subscribe(observer)

    override fun render(model: ProfileStore.State) {
        when (model) {
            // Nothing to render yet
            ProfileStore.State.Idle -> Unit
            is ProfileStore.State.Loaded -> bindUserInfo(model.userInfo)
            ProfileStore.State.Closed -> findNavController().popBackStack()
        }
    }

    /**
     * This is public, so code outside the fragment can post events into the same stream `events()`
     * exposes.
     */
    fun postEvent(event: ProfileEvent) = events.onNext(event)

    private fun setupView() {
        setupSsoListener()
        configureToolbar()
        applyCardElevation()
        setupClickListeners()
    }

    private fun bindUserInfo(userInfo: UserInfo) {
        // The labels are fixed English literals. The password row gets only a label and no value.
        binding.profileContent.userNameField.bindValue(
            DrawableIds.ic_profile_field_account,
            userInfo.displayName,
            "User Name"
        )
        binding.profileContent.emailField.bindValue(
            DrawableIds.ic_profile_field_mail,
            userInfo.email,
            "E-Mail"
        )
        binding.profileContent.passwordField.bindLabel(
            DrawableIds.ic_profile_field_password,
            "Password"
        )
        binding.accountsView.setAccounts(userInfo.providerIds)
        // The avatar is handled last, because it may replace the avatar view in the collapsing
        // toolbar.
        loadAvatar(userInfo.imageUrl)
    }

    private fun setupSsoListener() {
        SsoAuth.login(requireActivity(), SsoAuth.Callbacks.Login(requireActivity()))
    }

    private fun configureToolbar() {
        // There is no title view and the title is empty; the icon's back action pops the
        // navigation back stack directly.
        bindToolbar(activity, lifecycle, null, "", binding.toolbarIcon) { findNavController().popBackStack() }
    }

    private fun applyCardElevation() {
        // Card styling is applied only when the card has positive start and end margins. A card
        // with zero margin on either side keeps its layout background.
        if (!hasAvatarMargins()) return

        // In dark theme, depth is shown by an elevation-overlay surface colour, not a shadow. In
        // light theme, the card gets a fill colour plus real elevation.
        if (ThemeChecker.isDarkTheme(requireContext())) {
            val surfaceColor = ElevationOverlayProvider(requireContext())
                .compositeOverlayWithThemeSurfaceColorIfNeeded(dpToPx(DEFAULT_ELEVATION_DP.toFloat()))
            binding.profileContent.fieldsCard.setBackgroundColor(surfaceColor)
        } else {
            binding.profileContent.fieldsCard.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.ContentLayer_Fill))
            binding.profileContent.fieldsCard.elevation = dpToPx(DEFAULT_ELEVATION_DP.toFloat())
        }
    }

    private fun hasAvatarMargins(): Boolean {
        val params = binding.profileContent.fieldsCard.layoutParams as CoordinatorLayout.LayoutParams
        // This cast throws if the card's parent is not a CoordinatorLayout.
        return params.marginStart > 0 && params.marginEnd > 0
    }

    private fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    private fun loadAvatar(imageUrl: String?) {
        // Null or empty URL swaps in a locally built default avatar. Otherwise Glide loads the
        // image circle-cropped into the existing `binding.avatar`.
        if (imageUrl.isNullOrEmpty()) {
            val defaultAvatar = createDefaultAvatarView()
            defaultAvatar.setImageResource(ArticleDrawables.ic_profile_default_avatar)
            // The tag holds the drawable id as a string, so the default avatar can be identified
            // from the view.
            defaultAvatar.tag = ArticleDrawables.ic_profile_default_avatar.toString()
            replaceAvatarView(defaultAvatar, createAvatarLayoutParams())
        } else {
            Glide.with(requireContext())
                .load(imageUrl)
                .circleCrop()
                .into(binding.avatar)
        }
    }

    private fun createDefaultAvatarView(): ImageView {
        return AppCompatImageView(requireActivity()).apply {
            id = R.id.trinity_mirror_profile_default_avatar
            fitsSystemWindows = true
        }
    }

    private fun createAvatarLayoutParams(): CollapsingToolbarLayout.LayoutParams {
        // The same dimension is used for width and height, so the default avatar is square and
        // centred.
        val avatarSize = resources.getDimensionPixelSize(R.dimen.trinity_mirror_profile_default_avatar_size)
        return CollapsingToolbarLayout.LayoutParams(avatarSize, avatarSize).apply {
            gravity = Gravity.CENTER
        }
    }

    private fun replaceAvatarView(defaultAvatar: ImageView, layoutParams: CollapsingToolbarLayout.LayoutParams) {
        // The old avatar is removed and the new one inserted at index 0. As the first child, it is
        // drawn beneath the toolbar's other children.
        binding.collapsingToolbar.removeView(binding.avatar)
        binding.collapsingToolbar.addView(defaultAvatar, 0, layoutParams)
    }

    private fun setupClickListeners() {
        // Navigation clicks go through the event stream, so the store decides what back means,
        // unlike the toolbar icon's direct pop.
        binding.toolbar.setNavigationOnClickListener { postEvent(ProfileEvent.Back) }

        // The reset flow gets the email field's current value. The hosting activity must implement
        // `EventSink`, or the cast throws.
        binding.profileContent.passwordField.setOnResetClickListener {
            (requireActivity() as EventSink).navigateToFlow(
                FlowEvents.SsoEvent(
                    SsoEventOrigin.MyAccount(Trigger.Screen),
                    AuthEntry.ForgotPassword(binding.profileContent.emailField.value.toString())
                )
            )
        }

        binding.profileContent.actionButton.setOnClickListener {
            findNavController().navigateWithPopUpTo(RootDestination())
        }
    }

    private fun showError(authExceptionType: AuthErrorCode?) {
        // Errors are logged and shown on the user-name field only; the other fields keep their
        // contents.
        Logger.error("onError: $authExceptionType")
        binding.profileContent.userNameField.displayError("Could not load user info.", "Unexpected error")
    }

    fun observeUserInfo(fragment: Fragment?, lifecycle: Lifecycle, callback: DeleteAccountCallback) {
        userInfoLoader.attach(fragment, lifecycle, callback)
    }

    fun bindToolbar(
        fragmentActivity: FragmentActivity?,
        lifecycle: Lifecycle,
        titleView: TextView?,
        toolbarTitle: String,
        iconView: AppCompatImageView?,
        onBackPressed: () -> Unit
    ) {
        toolbarBinder.setUp(fragmentActivity, lifecycle, titleView, toolbarTitle, iconView, onBackPressed)
    }

    fun handleSideEffect(sideEffect: ProfileSideEffect) {
        // `when` covers every side effect listed here: Launch starts the carried intent from this
        // fragment, and Back pops like the toolbar icon.
        when (sideEffect) {
            is ProfileSideEffect.ShowError -> showError(sideEffect.authErrorCode)
            ProfileSideEffect.Back -> findNavController().popBackStack()
            is ProfileSideEffect.Launch -> startActivity(sideEffect.intent)
        }
    }

    companion object {
        /**
         * This is in dp; `dpToPx` converts it per device density before it is used as elevation or
         * overlay depth.
         */
        private const val DEFAULT_ELEVATION_DP = 8
    }
}
