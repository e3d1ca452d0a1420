/*
 * One analytics event: a type plus optional maps, where only the group properties can be
 * reassigned.
 */
package app.analytics.event

data class Event(
    val eventType: String,
    val eventProperties: Map<String, Any?>?,
    val userProperties: Map<String, Any?>?,
    val groups: Map<String, Any?>?,
    var groupProperties: Map<String, Any?>?
)
