/*
 * A custom layout that shows subscription packages, loading and error states, and sign-in and
 * terms links, and reports user actions as ViewEvents. On attach it gets the view model from the
 * view tree's ViewModelStoreOwner, attaches itself, wires the buttons and emits
 * RefreshPackagesEvent. On detach it detaches the model and drops it. New state arrives through
 * onStateChanged into render, which shows either the loading spinner or the packages together with
 * the error view. Links navigate through the NavController of the activity's primary
 * NavHostFragment, resolved in init, while sign-in goes through the activity as an EventSink.
 */
package com.jaltevio.subscription.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.Disposable
import app.callbacks.Observer
import app.serial.Subjects
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.navigation.model.WebContentType
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import designsystem.ColorResources
import extensions.hide
import extensions.setLinks
import extensions.setVisibleIf
import extensions.show
import extensions.findActivity
import contract.PresenterContract
import contract.ViewContract
import com.solrodor.news.R
import databinding.ErrorViewBinding
import databinding.SubscriptionViewBinding
import navigation.EventSink
import navigation.FlowEvents
import navigation.navigateWithPopUpTo
import com.jaltevio.subscription.ui.view.SubscriptionViewModel as ContentRepository
import destination.WebContentDestination

@SuppressLint("TooManyFunctions")
class SubscriptionView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    LifecycleOwner, ViewContract<SubscriptionUiState>, PresenterContract<ViewEvent> {

    /**
     * Inflated and attached to this layout during construction, so every child view exists before
     * init reads the attributes.
     */
    private val binding = SubscriptionViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Driven by hand: INITIALIZED in init, CREATED on attach, DESTROYED on detach. It never
     * reaches STARTED or RESUMED.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle = lifecycleRegistry
    /**
     * Backs subscribe; emitEvent pushes each ViewEvent into it.
     */
    private val eventSubject = Subjects.create<ViewEvent>()

    private var navController: NavController? = null

    /**
     * Sent with each PurchaseEvent and mapped to a login Trigger in openLoginDialog; each
     * assignment also requests a redraw and a relayout.
     */
    var trigger: SubscriptionTrigger = SubscriptionTrigger.AD_FREE
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.SubscriptionView, 0, 0)
        try {
            val triggerVal = attributes.getInt(R.styleable.SubscriptionView_trigger, 0)
            // The attribute is used as an index into SubscriptionTrigger.values(), so its values
            // must follow declaration order; the default 0 picks the first constant, and an
            // out-of-range value throws.
            trigger = SubscriptionTrigger.values()[triggerVal]

            val shouldDisplayHeader = attributes.getBoolean(R.styleable.SubscriptionView_shouldDisplayHeader, true)
            binding.lblPremiumSubscribedTitle.setVisibleIf {
                shouldDisplayHeader
            }
        } finally {
            // Recycled in finally so the typed array is released even when reading an attribute
            // throws.
            attributes.recycle()
        }

        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        // Requires the context to resolve to a FragmentActivity whose primary navigation fragment
        // is a NavHostFragment; otherwise these casts throw while the view is being constructed.
        val nav = (context.findActivity() as FragmentActivity).supportFragmentManager.primaryNavigationFragment
        navController = (nav as NavHostFragment).navController
    }

    /**
     * Bound from stubError the first time an error must be shown, and null until then.
     */
    private var errorBinding: ErrorViewBinding? = null

    private var viewModel: ContentRepository? = null

    /**
     * Hides the error view when connected with no error; otherwise shows it and picks the message.
     */
    private fun updateErrorView(isConnected: Boolean, error: PurchasesError?) {
        if (isConnected && error == null) {
            errorBinding?.root?.hide()
            return
        }

        // The stub can be inflated only once, so later calls reuse the binding and re-show its
        // root.
        errorBinding?.also {
            it.root.show()
            it.btnRetry.setOnClickListener(::onRetryClick)
        } ?: run {
            errorBinding = ErrorViewBinding.bind(binding.stubError.inflate())
        }
        errorBinding?.apply {
            // The offline branch is checked first, so isConnected=false with any error still shows
            // sub_connection_error; an error while connected shows its raw message only in
            // debuggable builds.
            lblError.text = when {
                !isConnected -> {
                    context.getString(R.string.sub_connection_error)
                }
                error != null -> {
                    if (isDebuggable()) {
                        error.message
                    } else {
                        context.getString(R.string.sub_loading_error)
                    }
                }
                else -> ""
            }
        }
    }

    private fun emitEvent(event: ViewEvent) {
        eventSubject.onNext(event)
    }

    private fun onRetryClick(view: View) {
        emitEvent(ViewEvent.RefreshPackagesEvent)
    }

    private fun renderPackages(state: SubscriptionUiState) {
        with(binding) {
            // A fetch error or an ongoing load hides the packages; render's following
            // updateErrorView call shows the fetch error.
            if (state.offeringsFetchError != null || state.isLoading) {
                llPackages.hide()
            } else {
                val availablePackages = state.offerings?.current?.availablePackages
                // Offerings without a current offering produce a
                // ProductNotAvailableForPurchaseError for the error view, and the method returns
                // before binding any button.
                if (availablePackages == null) {
                    llPackages.hide()
                    val errorCode = PurchasesErrorCode.ProductNotAvailableForPurchaseError
                    updateErrorView(true, PurchasesError(errorCode, errorCode.description))
                    return
                }

                // Both buttons stay disabled while a purchase is ongoing, so a second purchase
                // can't start from them.
                btnAnnual.isEnabled = !state.isPurchasing
                btnMonthly.isEnabled = !state.isPurchasing

                // Only ANNUAL and MONTHLY packages are bound and other types are ignored; a later
                // package of the same type replaces the earlier one on its button.
                availablePackages.forEach {
                    when (it.packageType) {
                        PackageType.ANNUAL -> {
                            btnAnnual.purchasePackage = it
                            btnAnnual.setOnPurchaseClickListener {
                                startPurchase(it)
                            }
                        }
                        PackageType.MONTHLY -> {
                            btnMonthly.purchasePackage = it
                            btnMonthly.setOnPurchaseClickListener {
                                startPurchase(it)
                            }
                        }
                        else -> { /* no-op */
                        }
                    }
                }
                llPackages.show()
            }
        }
    }

    private fun isDebuggable(): Boolean {
        // Infix `and` binds tighter than `!=`, so this tests the FLAG_DEBUGGABLE bit of the
        // application flags.
        return 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
    }

    private fun startPurchase(it: Package) {
        // Nothing is emitted without an activity; the event carries the activity, the package and
        // the current trigger.
        val activity = context.findActivity() ?: return
        emitEvent(ViewEvent.PurchaseEvent(activity, it, trigger))
    }

    private fun bindSignInButton() {
        binding.apply {
            btnSignIn.setOnClickListener {
                emitEvent(ViewEvent.SignInEvent)
            }
        }
    }

    private fun setupTermsText() {
        binding.apply {
            lblTerms.text = lblTerms.resources.getString(R.string.subscription_terms_text)
            lblTerms.setLinkTextColor(ContextCompat.getColor(lblTerms.context, ColorResources.BackgroundLayer_HighlightedForeground))

            val privacy = lblTerms.resources.getString(R.string.subscription_privacy)
            val terms = lblTerms.resources.getString(R.string.subscription_terms)
            // Makes the privacy and terms phrases inside the terms text clickable, each opening
            // its own web content page.
            lblTerms.setLinks(
                privacy to {
                    openPrivacyPolicy()
                },
                terms to {
                    openTermsAndConditions()
                },
                underline = false
            )
        }
    }

    private fun openPrivacyPolicy() {
        navController?.navigateWithPopUpTo(
            WebContentDestination(
                WebContentType.PRIVACY_POLICY
            )
        )
    }

    private fun openTermsAndConditions() {
        navController?.navigateWithPopUpTo(
            WebContentDestination(
                WebContentType.TERMS_AND_CONDITIONS
            )
        )
    }

    private fun openLoginDialog() {
        // PREMIUM maps to Trigger.Premium and every other trigger, AD_FREE included, maps to
        // Trigger.Screen; the local shadows the property.
        val trigger = if (trigger == SubscriptionTrigger.PREMIUM) {
            Trigger.Premium
        } else {
            Trigger.Screen
        }

        val subscription = SsoEventOrigin.Subscription(trigger)

        // If the activity is not an EventSink, the safe cast yields null and no sign-in flow
        // starts.
        val activity = context.findActivity()
        (activity as? EventSink)?.navigateToFlow(
            FlowEvents.SsoEvent(subscription)
        )
    }

    fun handleLoginEvent(event: LoginEvent) {
        when (event) {
            LoginEvent.ShowLoginDialogEvent -> openLoginDialog()
        }
    }

    fun emitRetry() {
        // Emits ResetPurchaseStateEvent, not RefreshPackagesEvent, so subscribers clear the
        // purchase state.
        emitEvent(ViewEvent.ResetPurchaseStateEvent)
    }

    /** Shows the banner that a subscription removes the adverts. */
    fun setShowAdFeeBanner(show: Boolean) {
        binding.lblAdFreeBanner.setVisibleIf { show }
    }

    fun setHeaderVisible(displayHeader: Boolean) {
        binding.apply {
            // lblHeader is nullable in the binding, so the call is skipped for layouts that lack
            // it.
            lblHeader?.setVisibleIf { displayHeader }
        }
    }

    fun render(model: SubscriptionUiState) {
        binding.apply {
            // The already-subscribed prompt shows only while the user is signed out.
            llAlreadySubscribed.setVisibleIf { !model.isLoggedIn }

            // While loading, packages and any error view are hidden; otherwise the packages render
            // first and updateErrorView then sets the error view from connectivity and the fetch
            // error.
            if (model.isLoading) {
                rlLoading.show()
                llPackages.hide()
                errorBinding?.root?.hide()
            } else {
                renderPackages(model)
                updateErrorView(model.isConnected, model.offeringsFetchError)
                rlLoading.hide()
            }
        }
    }

    override fun subscribe(observer: Observer<ViewEvent>): Disposable {
        return eventSubject.subscribe(observer)
    }

    override fun onStateChanged(model: SubscriptionUiState) {
        render(model)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED

        // Without a view tree ViewModelStoreOwner nothing below runs: no model, no sign-in or
        // terms wiring, and no initial refresh.
        val viewOwner = findViewTreeViewModelStoreOwner() ?: return
        // ViewModelProvider returns the owner's existing instance if there is one, so the model
        // can outlive this view across detach and attach.
        ViewModelProvider(viewOwner)[ContentRepository::class.java].also {
            viewModel = it
            it.attach(this)
        }

        bindSignInButton()
        setupTermsText()

        // The initial package fetch is requested only after the model has been attached.
        emitEvent(ViewEvent.RefreshPackagesEvent)
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // Clearing the reference means the next attach looks the model up again.
        viewModel?.detach()
        viewModel = null
        super.onDetachedFromWindow()
    }
}
