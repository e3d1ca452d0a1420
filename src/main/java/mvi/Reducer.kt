package mvi

/**
 * Calculates a new [State] from the current one and a [Message].
 */
fun interface Reducer<State : Any, in Message : Any> {
    /**
     * Calculates new [State] by incorporating [Message] into [State]
     */
    fun State.reduce(msg: Message): State
}
