/*
 * Routes each event to one dispatcher per channel, which either method creates on first use, so
 * events sent before a listener is set are held there.
 */
package app.analytics.event

internal class ChannelEventSink: EventSink {

    private val lock = Any()
    private val dispatchers = mutableMapOf<Channel, ChannelDispatcher>()

    override fun handleEvent(channel: Channel, event: Event) {
        synchronized(lock) {
            // Only the map lookup is locked, and dispatch runs after the lock is released.
            dispatchers.getOrPut(channel) {
                ChannelDispatcher(channel)
            }
        }.dispatch(event)
    }

    /** Delivers the [channel]'s events to [listener], those held so far first. */
    fun setListener(channel: Channel, listener: ChannelListener?) {
        synchronized(lock) {
            dispatchers.getOrPut(channel) {
                ChannelDispatcher(channel)
            }
        }.setListener(listener)
    }
}
