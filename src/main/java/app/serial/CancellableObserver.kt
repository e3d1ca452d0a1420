/*
 * An Observer that others can subscribe to, getting a Disposable back, and that reports whether it
 * is active.
 */
package app.serial

import app.callbacks.Disposable
import app.callbacks.Observer

interface CancellableObserver<T> : Observer<T>{
    fun subscribe(observer: Observer<in T>): Disposable

    fun isActive(): Boolean

    override fun onComplete()

    override fun onNext(value: T)
}
