package mvi

/**
 * Handles the [Intent]s and [Action]s of a [Store] and publishes [Message]s and [Label]s through [Callbacks].
 */
interface Executor<in Intent : Any, in Action : Any, in State : Any, out Message : Any, out Label : Any> {
    /**
     * Executes the given [Intent].
     */
    fun executeIntent(intent: Intent)

    /**
     * Executes the given [Action].
     */
    fun executeAction(action: Action)

    /**
     * Releases the resources held by this [Executor].
     */
    fun dispose()

    /**
     * Sets the [Callbacks] used to read the [State] and to publish [Message]s and [Label]s.
     */
    fun attachCallbacks(callbacks: Callbacks<State, Message, Label>)

    /**
     * Gives access to the current [State] and accepts [Message]s and [Label]s.
     */
    interface Callbacks<out State : Any, in Message : Any, in Label : Any> {
        // Read through here rather than cached, so the executor sees the state after every reduced
        // message.
        val state: State
        // Passes a message on to be reduced into a new state.
        fun onMessage(message: Message)
        // Publishes a one-off label to label observers; it does not touch the state.
        fun onLabel(label: Label)
    }
}
