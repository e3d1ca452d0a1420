package com.jaltevio.myaccount.ui.profile

import account.DeleteAccountCallback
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
import com.jaltevio.myaccount.databinding.FragmentProfileBinding
import com.jaltevio.myaccount.ui.profile.ProfileStore.ProfileSideEffect
import navigation.FlowEvents
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.navigation.navigateWithPopUpTo
import common.ArticleDrawables
import common.BackPressHandler
import designsystem.ColorResources
import directions.Destination
import errors.AuthErrorCode
import logging.Logger
import mvi.PresenterContract
import mvi.ViewContract
import res.DimenIds
import res.DrawableIds
import app.consent.LayoutIds
import res.ViewIds
import result.Result
import result.valueOrNull
import scopes.LifecycleScopes
import app.serial.Subjects
import utils.SsoListener
import utils.ThemeChecker
import viewbinding.viewBinding

/**
 * Renders ProfileStore.State through accept and publishes UpdatePasswordViewModel events to
 * whoever subscribes.
 */
@StabilityInferred(parameters = 0)
class ProfileFragment : SnackbarLocals(LayoutIds.fragment_profile), ViewContract<UpdatePasswordViewModel>, PresenterContract<ProfileStore.State> {
    private val userInfoLoader = DeleteAccountResultObserver()
    private val toolbarBinder = BackPressHandler()

    private val binding by viewBinding(FragmentProfileBinding::bind)

    private val viewModel: DbHealthViewModel by viewModels()
    private val events = Subjects.create<UpdatePasswordViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached to the fragment lifecycle, not the view's, so it is set up once per fragment
        // and not again when the view is recreated.
        observeUserInfo(this, lifecycle, object : DeleteAccountCallback {
            override fun onResult(userInfo: UserInfo, result: Result<Boolean, Throwable>) {
                // Only a successful true result posts UserLoaded. False or a failure posts
                // nothing, so the screen stays in its current state.
                if (valueOrNull(result) == true) postEvent(UpdatePasswordViewModel.UserLoaded(userInfo))
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The flag goes on the whole activity window, not just this fragment's view.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        return super.onCreateView(layoutInflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle scope, so it is bound again each time the view is recreated.
        viewModel.bind(this, LifecycleScopes.get(viewLifecycleOwner))
        setupView()
    }

    override fun subscribe(observer: Observer<UpdatePasswordViewModel>): Disposable = events.subscribe(observer)

    override fun accept(model: ProfileStore.State) {
        when (model) {
            // Nothing to render yet
            ProfileStore.State.Idle -> Unit
            is ProfileStore.State.Loaded -> bindUserInfo(model.userInfo)
            // Closed leaves the screen the same way as the Back side effect.
            ProfileStore.State.Closed -> findNavController().popBackStack()
        }
    }

    fun postEvent(event: UpdatePasswordViewModel) = events.onNext(event)

    private fun setupView() {
        setupSsoListener()
        configureToolbar()
        applyCardElevation()
        setupClickListeners()
    }

    private fun bindUserInfo(userInfo: UserInfo) {
        binding.profileContent.userNameField.bindValue(
            DrawableIds.ic_profile_field_account,
            userInfo.c(),
            "User Name"
        )
        binding.profileContent.emailField.bindValue(
            DrawableIds.ic_profile_field_mail,
            userInfo.a(),
            "E-Mail"
        )
        binding.profileContent.passwordField.bindLabel(
            DrawableIds.ic_profile_field_password,
            "Password"
        )
        binding.accountsView.setAccounts(userInfo.d())
        loadAvatar(userInfo.b())
    }

    private fun setupSsoListener() {
        SsoListener.register(requireActivity(), SsoListener.Host.ActivityHost(requireActivity()))
    }

    private fun configureToolbar() {
        bindToolbar(activity, lifecycle, null, "", binding.toolbarIcon) { findNavController().popBackStack() }
    }

    private fun applyCardElevation() {
        // Cards without both horizontal margins keep the background and elevation from their
        // layout.
        if (!hasAvatarMargins()) return

        // In dark theme, elevation is shown as a lighter surface colour instead of a shadow. For
        // example, 8dp at density 2.0 is 16px.
        if (ThemeChecker.isDark(requireContext())) {
            val surfaceColor = ElevationOverlayProvider(requireContext())
                .compositeOverlayWithThemeSurfaceColorIfNeeded(dpToPx(DEFAULT_ELEVATION_DP.toFloat()))
            binding.profileContent.fieldsCard.setBackgroundColor(surfaceColor)
        } else {
            // In light theme the card gets a solid fill plus a real 8dp shadow.
            binding.profileContent.fieldsCard.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.ContentLayer_Fill))
            binding.profileContent.fieldsCard.elevation = dpToPx(DEFAULT_ELEVATION_DP.toFloat())
        }
    }

    private fun hasAvatarMargins(): Boolean {
        // Assumes fieldsCard sits directly in a CoordinatorLayout. Any other parent throws
        // ClassCastException.
        val params = binding.profileContent.fieldsCard.layoutParams as CoordinatorLayout.LayoutParams
        return params.marginStart > 0 && params.marginEnd > 0
    }

    private fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    private fun loadAvatar(imageUrl: String?) {
        // A null or empty URL swaps binding.avatar for a generated default image view instead of
        // loading into it.
        if (imageUrl.isNullOrEmpty()) {
            val defaultAvatar = createDefaultAvatarView()
            defaultAvatar.setImageResource(ArticleDrawables.ic_profile_default_avatar)
            // The tag stores the drawable id as text, so the default image can be identified from
            // the view.
            defaultAvatar.tag = ArticleDrawables.ic_profile_default_avatar.toString()
            replaceAvatarView(defaultAvatar, createAvatarLayoutParams())
        } else {
            Glide.with(requireContext())
                .load(imageUrl)
                .Z(-1)
                .f()
                .into(binding.avatar)
        }
    }

    private fun createDefaultAvatarView(): ImageView {
        return AppCompatImageView(requireActivity()).apply {
            // Gets a fixed id so the generated view can be found after binding.avatar is removed.
            id = ViewIds.trinity_mirror_profile_default_avatar
            fitsSystemWindows = true
        }
    }

    private fun createAvatarLayoutParams(): CollapsingToolbarLayout.LayoutParams {
        val avatarSize = resources.getDimensionPixelSize(DimenIds.trinity_mirror_profile_default_avatar_size)
        // Square, centred in the collapsing toolbar.
        return CollapsingToolbarLayout.LayoutParams(avatarSize, avatarSize).apply {
            gravity = Gravity.CENTER
        }
    }

    private fun replaceAvatarView(defaultAvatar: ImageView, layoutParams: CollapsingToolbarLayout.LayoutParams) {
        binding.collapsingToolbar.removeView(binding.avatar)
        // Index 0 makes it the first child, so the toolbar's later children draw over it.
        binding.collapsingToolbar.addView(defaultAvatar, 0, layoutParams)
    }

    private fun setupClickListeners() {
        binding.toolbar.setNavigationOnClickListener { postEvent(UpdatePasswordViewModel.Back) }

        // Requires the host activity to implement ToFlowNavigatable. The reset request carries
        // whatever text the email field currently shows.
        binding.profileContent.passwordField.setOnResetClickListener {
            (requireActivity() as ToFlowNavigatable).send(
                FlowEvents.SsoRequest(
                    SsoEventOrigin.MyAccount(Trigger.Screen),
                    AuthEntry.ForgotPassword(binding.profileContent.emailField.value.toString())
                )
            )
        }

        binding.profileContent.actionButton.setOnClickListener {
            // Returns to the root destination and pops the screens above it.
            findNavController().navigateWithPopUpTo(Destination.Root())
        }
    }

    private fun showError(authExceptionType: AuthErrorCode?) {
        // A null code is logged as "null".
        Logger.error("onError: $authExceptionType")
        // The error appears on the user name field, whichever field caused it.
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
        toolbarBinder.bind(fragmentActivity, lifecycle, titleView, toolbarTitle, iconView, onBackPressed)
    }

    /**
     * Back and the Closed state both pop this fragment off the back stack.
     */
    fun handleSideEffect(sideEffect: ProfileSideEffect) {
        when (sideEffect) {
            is ProfileSideEffect.ShowError -> showError(sideEffect.authErrorCode)
            ProfileSideEffect.Back -> findNavController().popBackStack()
            is ProfileSideEffect.Launch -> startActivity(sideEffect.intent)
        }
    }

    companion object {
        /**
         * Used both for the dark-theme overlay tint and the light-theme shadow.
         */
        private const val DEFAULT_ELEVATION_DP = 8
    }
}
