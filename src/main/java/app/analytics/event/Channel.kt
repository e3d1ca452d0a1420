/*
 * Names the two channels that events are routed through.
 */
package app.analytics.event

enum class Channel {
    EVENT,
    IDENTIFY
}
