/*
 * Accepts an event for a given channel, as the channel event sink does.
 */
package app.analytics.event

interface EventSink {
    fun handleEvent(channel: Channel, event: Event)
}
