/*
 * Callback through which a dispatcher delivers each channel's events.
 */
package app.analytics.event

internal interface ChannelListener {
    fun handleEvent(channel: Channel, event: Event)
}
