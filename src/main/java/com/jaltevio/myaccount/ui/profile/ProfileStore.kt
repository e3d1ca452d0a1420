/*
 * Backs the profile screen. On bootstrap the executor fetches the reader's details with the
 * session's access token on the io dispatcher. It then either dispatches them as Loaded or
 * publishes an error side effect. Events from the view can also set the loaded user directly or go
 * back. The view model builds the store, binds it to the fragment and disposes it when cleared.
 */
package com.jaltevio.myaccount.ui.profile

import android.content.Intent
import androidx.lifecycle.ViewModel
import app.auth.SessionManager
import auth.AuthErrorCode
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.github.michaelbull.result.onFailure
import com.github.michaelbull.result.onSuccess
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.events

/** The signed-in reader's profile: their details as the sign-in service has them. */
interface ProfileStore : Store<ProfileEvent, ProfileStore.State, ProfileStore.ProfileSideEffect> {
    /**
     * Idle until the fetch or a UserLoaded event supplies a user.
     */
    sealed class State {
        data object Idle : State()
        data class Loaded(val userInfo: UserInfo) : State()
        data object Closed : State()
    }

    sealed class ProfileSideEffect {
        /**
         * The code is null when the failure was not an AuthException.
         */
        data class ShowError(val authErrorCode: AuthErrorCode?) : ProfileSideEffect()
        data object Back : ProfileSideEffect()
        data class Launch(val intent: Intent) : ProfileSideEffect()
    }
}

/** Fetches the reader's account with the session's token when the profile opens. */
class ProfileExecutor(
    private val session: SessionManager,
    mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : CoroutineExecutor<ProfileEvent, Unit, ProfileStore.State, ProfileStore.State, ProfileStore.ProfileSideEffect>(mainContext) {
    /**
     * Both the token lookup and the fetch run on ioContext; the result is handled back on
     * mainContext, where dispatch and publish run.
     */
    override fun executeAction(action: Unit) {
        scope.launch {
            // Any failure other than an AuthException gives a null code, so the view gets
            // ShowError without a specific reason.
            withContext(ioContext) { session.fetchUserInfo(session.getAccessToken()) }
                .onSuccess { dispatch(ProfileStore.State.Loaded(it)) }
                .onFailure { publish(ProfileStore.ProfileSideEffect.ShowError((it as? AuthException)?.type)) }
        }
    }

    /**
     * UserLoaded replaces the state with the given user without a fetch; ProfileEventObject does
     * nothing.
     */
    override fun executeIntent(intent: ProfileEvent) = when (intent) {
        is ProfileEvent.UserLoaded -> dispatch(ProfileStore.State.Loaded(intent.userInfo))
        ProfileEvent.Back -> publish(ProfileStore.ProfileSideEffect.Back)
        ProfileEvent.ProfileEventObject -> Unit
    }
}

class ProfileViewModel(executor: ProfileExecutor) : ViewModel() {
    /**
     * The bootstrapper's single Unit makes the executor fetch once; the reducer takes each
     * dispatched state as the new one.
     */
    private val store: ProfileStore = object : ProfileStore,
        Store<ProfileEvent, ProfileStore.State, ProfileStore.ProfileSideEffect> by DefaultStoreFactory().create(
            name = "ProfileStore",
            initialState = ProfileStore.State.Idle,
            bootstrapper = com.arkivanov.mvikotlin.core.store.SimpleBootstrapper(Unit),
            executorFactory = { executor },
            reducer = Reducer<ProfileStore.State, ProfileStore.State> { it },
        ) {}

    fun bind(view: ProfileFragment, lifecycle: Lifecycle) {
        // Binds only while the given lifecycle is between create and destroy, on the main thread.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY, Dispatchers.Main.immediate) {
            view.events bindTo store
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
        }
    }

    /**
     * Disposing cancels a fetch still in flight, so no result arrives after the view model is
     * gone.
     */
    override fun onCleared() = store.dispose()
}
