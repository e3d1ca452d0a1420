// Stand-in for the JW Player SDK's event listeners (see JWPlayer).
package com.jwplayer.pub.api.events.listeners

import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.ErrorEvent
import com.jwplayer.pub.api.events.ExternalMetadataEvent
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.ReadyEvent

interface EventListener

interface VideoPlayerEvents {
    interface OnReadyListener : EventListener { fun onReady(event: ReadyEvent) }
    interface OnPlayListener : EventListener { fun onPlay(event: PlayEvent) }
    interface OnPauseListener : EventListener { fun onPause(event: PauseEvent) }
    interface OnCompleteListener : EventListener { fun onComplete(event: CompleteEvent) }
    interface OnErrorListener : EventListener { fun onError(event: ErrorEvent) }
    interface OnExternalMetadataListener : EventListener { fun onExternalMetadata(event: ExternalMetadataEvent) }
}
