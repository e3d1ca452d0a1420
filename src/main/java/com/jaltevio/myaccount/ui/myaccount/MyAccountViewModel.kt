/*
 * Connects the My Account fragment to an MVIKotlin store. The view model builds the store once,
 * and on each view creation it binds three things: store states to the fragment, store labels to
 * its side-effect handler, and the fragment's events, mapped to Actions, back into the store.
 * Bindings live from lifecycle create to destroy, while the store and executor are disposed only
 * when the view model is cleared.
 */
package com.jaltevio.myaccount.ui.myaccount

import androidx.lifecycle.ViewModel
import com.jaltevio.myaccount.ui.myaccount.MyAccountStore.Action
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import mvi.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.map
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory

internal class MyAccountViewModel(
    private val myAccountExecutor: MyAccountExecutor,
) : ViewModel() {

    /**
     * Built once per view model with a logging factory wrapping the default one. It therefore
     * outlives each fragment view and keeps its state across them.
     */
    private val stateHolder = MyAccountStoreProvider(storeFactory = LoggingStoreFactory(DefaultStoreFactory()), myAccountExecutor).createStore()

    // Translates view events into store actions.
    private val mapper: (MyAccountEvent) -> Action = ::mapEvent

    fun onViewCreated(view: MyAccountFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY starts the bindings on create and stops them on destroy. Main.immediate
        // delivers states and labels on the main thread without re-dispatching when already on it.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, kotlinx.coroutines.Dispatchers.Main.immediate) {
            bindFragment(view)
        }
    }

    private fun BindingsBuilder.bindFragment(view: MyAccountFragment) {
        stateHolder.states bindTo view
        stateHolder.labels bindTo { label -> view.consumeSideEffect(label) }
        view.events.map { mapper(it) } bindTo stateHolder
    }

    /**
     * The when is exhaustive over the sealed event class, so each new event needs a branch here.
     * Deleted and Logout both yield Action.Logout.
     */
    private fun mapEvent(event: MyAccountEvent): Action = when (event) {
        MyAccountEvent.AlreadyPremiumUser -> Action.AlreadyPremiumUser
        is MyAccountEvent.SetNotificationsEnabled -> Action.SetNotificationsEnabled(event.isChecked)
        MyAccountEvent.CheckNotificationStatus -> Action.CheckNotificationStatus
        is MyAccountEvent.OpenDarkModeDialog -> Action.OpenDarkModeDialog(event.themePrefs)
        MyAccountEvent.OpenAlreadyVerifiedAccount -> Action.OpenAlreadyVerifiedAccount
        MyAccountEvent.OpenAiNotice -> Action.OpenAiNotice
        MyAccountEvent.OpenMoreInfo -> Action.OpenMoreInfo
        MyAccountEvent.OpenManage -> Action.OpenManage
        MyAccountEvent.OpenDevOptions -> Action.OpenDevOptions
        is MyAccountEvent.OpenShareApp -> Action.OpenShareApp(event.shareText)
        MyAccountEvent.OpenTermsConditions -> Action.OpenTermsConditions
        MyAccountEvent.OpenPrivacyPolicy -> Action.OpenPrivacyPolicy
        is MyAccountEvent.OpenSubscription -> Action.OpenSubscription(event.trigger)
        MyAccountEvent.OpenLoginOrRegister -> Action.OpenLoginOrRegister
        MyAccountEvent.OpenFeedback -> Action.OpenFeedback
        MyAccountEvent.Logout -> Action.Logout
        MyAccountEvent.OpenMyDetails -> Action.OpenMyDetails
        MyAccountEvent.OpenProfile -> Action.ShowMyDetails
        MyAccountEvent.Deleted -> Action.Logout
        MyAccountEvent.OpenMyPrivacy -> Action.OpenMyPrivacy
        is MyAccountEvent.SetDevModeEnabled -> Action.SetDevModeEnabled(event.apiEndPoint)
        MyAccountEvent.VersionClicked -> Action.VersionClicked
        MyAccountEvent.ClearUserData -> Action.ClearUserData
    }

    /**
     * The executor is disposed before the store it was handed to.
     */
    override fun onCleared() {
        super.onCleared()
        myAccountExecutor.dispose()
        stateHolder.dispose()
    }
}
