package mvi

/**
 * The [StoreFactory] interface represents the [Store]'s factory responsible for its instantiation.
 */
interface StoreFactory {
    companion object {
        /**
         * Returns the receiver and ignores the argument, so the state is kept as it was.
         */
        private fun Any.keepReceiver(it: Any): Any = this
        /**
         * Shared default reducer: every message leaves the state unchanged. It is typed Any, so
         * create casts it to the caller's types.
         */
        internal val identityReducer: Reducer<Any, Any> = Reducer { keepReceiver(it) }
    }

    /**
     * Creates a [Store].
     * @param name optional name of the [Store].
     * @param autoInit see [Store.init].
     * @param initialState initial state of the [Store].
     * @param bootstrapper an optional [Bootstrapper] supplying [Action]s.
     * @param executorFactory creates the [Executor].
     * @param reducer applies [Message]s to the [Store]'s state; by default the state is kept.
     */
    @Suppress("LongParameterList")
    fun <Intent : Any, Action : Any, Message : Any, State : Any, Label : Any> create(
        name: String? = null,
        autoInit: Boolean = true,
        initialState: State,
        bootstrapper: Bootstrapper<Action>? = null,
        executorFactory: () -> Executor<Intent, Action, State, Message, Label>,
        reducer: Reducer<State, Message> = identityReducer as Reducer<State, Any>,
    ): Store<Intent, State, Label>
}
