/*
 * Broadcasts values to a copy-on-write list of observers through a SerialEmitter. Subscribing and
 * disposing only change the list, so they can happen during delivery.
 */
package app.serial

import app.callbacks.Disposable
import app.callbacks.Observer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes each value (a click, a screen event) to every observer subscribed when it arrives. Values
 * are handed on one at a time and in order, even when an observer sends another from its callback.
 */
class ClickSubject<T> : Observer<T> {
    /**
     * Iteration works on a snapshot, so an observer that disposes itself during onNext still gets
     * the current value.
     */
    private val observers = CopyOnWriteArrayList<Observer<T>>()
    private val emitter = SerialEmitter<T> { value -> observers.forEach { it.onNext(value) } }

    fun subscribe(observer: Observer<T>): Disposable {
        observers += observer
        return object : Disposable {
            override fun dispose() {
                observers -= observer
            }
        }
    }

    override fun onNext(value: T) = emitter.emit(value)

    /**
     * Completes every current observer and then forgets them, so later values reach only observers
     * subscribed afterwards.
     */
    override fun onComplete() {
        observers.forEach { it.onComplete() }
        observers.clear()
    }
}
