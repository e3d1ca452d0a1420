/*
 * Adapts MVIKotlin's CoroutineExecutor so that subclasses receive the current state as a getter.
 * TopicLoadResult is fixed as the message type that every store dispatches to its reducer.
 */
package store

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.topic.ui.page.TopicLoadResult
import kotlin.coroutines.CoroutineContext

/**
 * The executor of a page store: it handles the store's actions and the view's intents with the
 * current state at hand, dispatches load results to the reducer and emits one-off effects.
 */
abstract class BaseStore<State : Any, Action : Any, Intent : Any, Effect : Any>(mainContext: CoroutineContext) :
    CoroutineExecutor<Intent, Action, State, TopicLoadResult, Effect>(mainContext) {

    abstract fun handleAction(action: Action, getState: () -> State)

    abstract fun handleIntent(intent: Intent, getState: () -> State)

    /**
     * Passing ::state rather than a snapshot lets a handler read the state again after a dispatch
     * and see the reducer's update.
     */
    override fun executeAction(action: Action) = handleAction(action, ::state)

    override fun executeIntent(intent: Intent) = handleIntent(intent, ::state)

    /** Emits a one-off effect to the view. */
    protected fun emit(effect: Effect) = publish(effect)
}
