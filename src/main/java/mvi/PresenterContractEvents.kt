package mvi

import app.callbacks.createObserver
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The view's events as a flow: collecting subscribes to the view, and cancelling unsubscribes. */
val <Event : Any> PresenterContract<Event>.events: Flow<Event>
    get() = callbackFlow {
        val disposable = events(createObserver(onComplete = { close() }, onNext = { trySend(it) }))
        awaitClose { disposable.dispose() }
    }
