package app.analytics.event

import java.util.concurrent.ArrayBlockingQueue

internal class ChannelDispatcher(private val channel: Channel) {

    private var listener: ChannelListener? = null
    private val lock = Any()
    /**
     * Holds at most 512 events; offer drops new ones instead of blocking once full.
     */
    private val queue = ArrayBlockingQueue<Event>(EVENT_QUEUE_SIZE)

    fun dispatch(event: Event) {
        // The listener is read under the lock but called after release, so a slow handler never
        // blocks other dispatch calls.
        val currentListener = synchronized(lock) {
            // Buffer the event while no listener is attached
            if (listener == null) {
                queue.offer(event)
            }

            listener
        }
        currentListener?.handleEvent(channel, event)
    }

    /** Attaches [listener] and hands it the events buffered until now, oldest first. */
    fun setListener(listener: ChannelListener?) {
        val buffered = ArrayList<Event>()
        synchronized(lock) {
            this.listener = listener
            if (listener != null) queue.drainTo(buffered)
        }
        buffered.forEach { listener?.handleEvent(channel, it) }
    }

    companion object {
        private const val EVENT_QUEUE_SIZE = 512
    }
}
