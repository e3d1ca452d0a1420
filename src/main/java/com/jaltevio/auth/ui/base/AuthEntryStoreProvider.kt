/*
 * Assembles the AuthEntryStore. A store built by the given StoreFactory does all the work,
 * starting in State2.Initial, running the injected executor, and reducing AuthState messages,
 * imported as AuthEntryMessage, into State2.
 */
package com.jaltevio.auth.ui.base

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.jaltevio.auth.ui.base.AuthEntryStore.State2
import com.jaltevio.auth.ui.base.AuthState as AuthEntryMessage

internal class AuthEntryStoreProvider(
    private val storeFactory: StoreFactory,
    val authEntryExecutor: AuthEntryExecutor
) {

    /**
     * Each call makes a new store, but every one of them shares the same executor object, because
     * executorFactory returns that single instance.
     */
    fun createStore(): AuthEntryStore =
        AuthEntryStoreImpl(
            storeFactory = storeFactory,
            authEntryExecutor = authEntryExecutor
        )

    private class AuthEntryStoreImpl(
        storeFactory: StoreFactory,
        authEntryExecutor: AuthEntryExecutor
    ) : AuthEntryStore, Store<AuthEntryStore.Intent, AuthEntryStore.State2, AuthEntryStore.Label> by storeFactory.create(
        name = "AuthEntryStoreFactory",
        initialState = State2.Initial,
        executorFactory = { authEntryExecutor },
        reducer = AuthEntryReducer
    )

    private object AuthEntryReducer : Reducer<State2, AuthEntryMessage> {
        // The current state is ignored and each message replaces it entirely; for example, an
        // Error that arrives after Show drops the social network list.
        override fun State2.reduce(msg: AuthEntryMessage): State2 = when (msg) {
            is AuthEntryMessage.SocialNetworks -> State2.Show(msg.socialNetworks)
            is AuthEntryMessage.Logged -> State2.Logged(msg.userInfo, msg.shouldPopBackstack)
            is AuthEntryMessage.Error -> State2.Error(msg.authException, msg.shouldHideSocial)
        }
    }
}
