package mvi

import app.callbacks.Disposable
import app.callbacks.Observer

/** A view that publishes the user's [Event]s to whoever subscribes. */
interface PresenterContract<out Event : Any> {
    fun events(observer: Observer<Event>): Disposable
}
