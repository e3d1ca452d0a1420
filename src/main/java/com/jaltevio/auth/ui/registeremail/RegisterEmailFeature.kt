/*
 * Builds the MVIKotlin store for email registration. createStore wraps a store made by the
 * injected StoreFactory, which starts in Loading, has no bootstrapper, and uses the injected
 * executor and the reducer below. The executor turns intents into messages, and the reducer maps
 * each message to a whole new state.
 */
package com.jaltevio.auth.ui.registeremail

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

class RegisterEmailFeature(
    private val storeFactory: StoreFactory,
    val registerEmailExecutor: RegisterEmailExecutor
) {

    /**
     * Each call builds a new store, but every store from the same feature gets the same executor
     * instance.
     */
    fun createStore(): RegisterEmailStore = RegisterEmailStoreWrapper(this)

    /**
     * The wrapper forwards all Store members to the factory-made store, so its only job is to give
     * that store the RegisterEmailStore type.
     */
    private class RegisterEmailStoreWrapper(feature: RegisterEmailFeature) :
        RegisterEmailStore,
        Store<RegisterEmailStore.RegisterEmailIntent, RegisterEmailStore.RegisterEmailState, RegisterEmailStore.RegisterEmailLabel> by feature.storeFactory.create(
            name = "RegisterEmailStore",
            initialState = RegisterEmailStore.RegisterEmailState.Loading,
            bootstrapper = null,
            executorFactory = { feature.registerEmailExecutor },
            reducer = RegisterEmailReducer
        )

    private object RegisterEmailReducer : Reducer<RegisterEmailStore.RegisterEmailState, RegisterEmailMessage> {
        // The receiver state is never read, so each message fully replaces the state. For example,
        // Registered with a given email gives a Registered state whether the store was in Show,
        // Error or Loading before.
        override fun RegisterEmailStore.RegisterEmailState.reduce(msg: RegisterEmailMessage): RegisterEmailStore.RegisterEmailState = when (msg) {
            is RegisterEmailMessage.Show -> RegisterEmailStore.RegisterEmailState.Show(
                msg.registerFields,
                msg.values,
                msg.buttonLabel
            )

            is RegisterEmailMessage.Error -> RegisterEmailStore.RegisterEmailState.Error(msg.authException)
            is RegisterEmailMessage.Registered -> RegisterEmailStore.RegisterEmailState.Registered(msg.email)
        }
    }
}
