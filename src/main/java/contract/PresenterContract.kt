/*
 * @UnsafeVariance lets the covariant Event sit in the observer parameter, an in-position Kotlin
 * otherwise rejects.
 */
package contract

import app.callbacks.Disposable
import app.callbacks.Observer

/** A view whose user actions ([Event]s) a presenter subscribes to. */
interface PresenterContract<out Event> {
    fun subscribe(observer: Observer<@UnsafeVariance Event>): Disposable
}
