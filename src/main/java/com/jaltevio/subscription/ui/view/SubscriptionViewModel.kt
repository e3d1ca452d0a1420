/*
 * Loads the store's subscription offerings and buys the package the reader picks, tracking
 * analytics at each step. An attached view sends events, and onEvent routes each one to a refresh,
 * a purchase, a reset or a sign-in request. The state is pushed back to that view as it changes.
 * Every result lands in one state flow through update, so the loading, connection, offering and
 * purchase fields change without overwriting each other. attach must come before any event, and
 * detach before the view goes away.
 */
package com.jaltevio.subscription.ui.view

import analytics3.AnalyticsEventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SessionManager
import app.callbacks.Disposable
import app.callbacks.createObserver
import com.jaltevio.subscription.ui.toPackageKind
import com.jaltevio.subscription.ui.toUpsellPlacement
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.NetworkChecker

/**
 * The subscription offer's presenter: it loads the store's packages, buys the one the reader picks
 * and keeps the outcome in [subscriptionState], which it hands to the attached [SubscriptionView].
 */
class SubscriptionViewModel(
    private val purchases: Purchases,
    private val session: SessionManager,
    private val networkChecker: NetworkChecker,
    private val analytics: AnalyticsEventListener,
) : ViewModel() {
    private val state = MutableStateFlow(SubscriptionUiState())
    val subscriptionState: StateFlow<SubscriptionUiState> = state

    private var view: SubscriptionView? = null
    private var viewEvents: Disposable? = null
    private var rendering: Job? = null

    fun attach(view: SubscriptionView) {
        this.view = view
        viewEvents = view.subscribe(createObserver(onNext = ::onEvent))
        // Collects in viewModelScope, so the view gets states until detach cancels this job or the
        // view model is cleared. A StateFlow first gives its current value, so a newly attached
        // view is drawn at once.
        rendering = viewModelScope.launch { state.collect { view.onStateChanged(it) } }
    }

    fun detach() {
        viewEvents?.dispose()
        rendering?.cancel()
        // Work already launched still updates the state after detach, and that state reaches the
        // next attached view.
        view = null
    }

    private fun onEvent(event: ViewEvent) {
        when (event) {
            // The trigger is read from the view when the event arrives. With no view it is null,
            // and the opened event is not tracked.
            ViewEvent.RefreshPackagesEvent -> refreshPackages(view?.trigger)
            is ViewEvent.PurchaseEvent -> purchase(event)
            ViewEvent.ResetPurchaseStateEvent -> state.update { it.copy(purchaseState = SubscriptionUiState.PurchaseState.PurchaseNone) }
            ViewEvent.SignInEvent -> view?.handleLoginEvent(LoginEvent.ShowLoginDialogEvent)
        }
    }

    private fun refreshPackages(trigger: com.jaltevio.domain.util.SubscriptionTrigger?) {
        trigger?.let { analytics.trackSubscriptionValuePropOpened(it.toUpsellPlacement()) }
        val isConnected = networkChecker.isConnected()
        // isLoading is set only when online, and any earlier fetch error is cleared so a retry
        // starts clean. Offline, the state just reports no connection and no fetch starts.
        state.update { it.copy(isLoading = isConnected, isLoggedIn = session.isSignedIn(), isConnected = isConnected, offeringsFetchError = null) }
        if (!isConnected) return
        viewModelScope.launch {
            try {
                val offerings = purchases.awaitOfferings()
                state.update { it.copy(isLoading = false, offerings = offerings) }
            } catch (e: PurchasesException) {
                state.update { it.copy(isLoading = false, offeringsFetchError = e.error) }
            }
        }
    }

    private fun purchase(event: ViewEvent.PurchaseEvent) {
        val placement = event.feature.toUpsellPlacement()
        val term = event.packageToPurchase.packageType.toPackageKind()
        analytics.trackPaymentTriggered(placement, term)
        // Marked as ongoing before the store call starts, so the view shows the purchase as under
        // way while it runs.
        state.update { it.copy(purchaseState = SubscriptionUiState.PurchaseState.PurchaseOngoing) }
        viewModelScope.launch {
            val outcome = try {
                purchases.awaitPurchase(event.activity, event.packageToPurchase)
                analytics.trackSubscriptionSuccess(placement, term)
                SubscriptionUiState.PurchaseState.PurchaseCompleted
            } catch (e: PurchasesException) {
                // A failure is tracked with the store's numeric error code, while the view
                // receives the whole error to pick its message.
                analytics.trackSubscriptionFailed(placement, term, e.error.code.code)
                SubscriptionUiState.PurchaseState.PurchaseUnsuccessful(e.error)
            }
            state.update { it.copy(purchaseState = outcome) }
        }
    }
}
