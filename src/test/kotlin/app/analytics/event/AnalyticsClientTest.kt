/*
 * Checks that events reaching the client's handler before any listener is set are held and then
 * delivered ahead of later ones, and that a listener on one channel never receives what another
 * channel held.
 */
package app.analytics.event

import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsClientTest {

    /**
     * Only the event type is compared, so the other four fields stay null.
     */
    private fun event(type: String) = Event(type, null, null, null, null)

    @Test
    fun eventsHeldBeforeAListenerReachItFirstAndEachChannelKeepsItsOwn() {
        val received = mutableListOf<Pair<Channel, String>>()
        val sink = AnalyticsClient.getInstance("test").handler
        sink.handleEvent(Channel.EVENT, event("opened"))
        // IDENTIFY never gets a listener here, so this event must stay out of received.
        sink.handleEvent(Channel.IDENTIFY, event("user"))

        sink.setListener(Channel.EVENT, object : ChannelListener {
            override fun handleEvent(channel: Channel, event: Event) {
                received += channel to event.eventType
            }
        })
        sink.handleEvent(Channel.EVENT, event("closed"))

        assertEquals(listOf(Channel.EVENT to "opened", Channel.EVENT to "closed"), received)
    }
}
