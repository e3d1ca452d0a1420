// Stand-in for the JW Player SDK's player events (see JWPlayer).
package com.jwplayer.pub.api.events

import com.jwplayer.pub.api.media.playlists.ExternalMetadata

/**
 * The SDK defines many more event types than these six.
 */
enum class EventType { READY, EXTERNAL_METADATA, PLAY, PAUSE, COMPLETE, ERROR }

class ReadyEvent

class PlayEvent

class PauseEvent

class CompleteEvent

class ErrorEvent(val message: String, val errorCode: Int)

class ExternalMetadataEvent(val externalMetadata: ExternalMetadata)
