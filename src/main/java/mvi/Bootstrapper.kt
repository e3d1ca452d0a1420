package mvi

/**
 * Supplies [Action]s to a [Store], see [StoreFactory.create].
 */
interface Bootstrapper<out Action : Any> {
    /**
     * Starts supplying actions to the consumer given to subscribe.
     */
    operator fun invoke()

    /**
     * [actionConsumer] receives the [Action]s of this [Bootstrapper].
     */
    fun subscribe(actionConsumer: (action: Action) -> Unit)

    /**
     * Releases the resources held by this [Bootstrapper].
     */
    fun dispose()
}
