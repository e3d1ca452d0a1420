package mvi

import app.callbacks.Disposable
import app.callbacks.Observer

/**
 * Accepts [Intent]s and publishes its [State] and [Label]s to [Observer]s.
 */
interface Store<in Intent : Any, out State : Any, out Label : Any> {
    /**
     * Current state of the [Store].
     */
    val state: State

    /**
     * Initializes the [Store].
     */
    fun init()
    /**
     * Passes the given [Intent] to the [Store].
     */
    fun accept(intent: Intent): Unit

    /**
     * Subscribes [observer] to the states.
     */
    fun observeState(observer: Observer<@UnsafeVariance State>): Disposable

    /**
     * Subscribes [observer] to the labels.
     */
    fun observeLabels(observer: Observer<@UnsafeVariance Label>): Disposable

    /**
     * Disposes the [Store].
     */
    fun dispose()
}
