// Stand-in for JW Player's event listeners, as its background audio calls them (see
// com.jwplayer.api.background.BackgroundAudioPlayer).
package listeners

import events.AdCompleteEvent
import events.AdErrorEvent
import events.AdPlayEvent
import events.AdSkippedEvent
import events.BufferEvent
import events.ErrorEvent
import events.PauseEvent
import events.PlayEvent
import events.PlaylistCompleteEvent
import events.PlaylistItemEvent

interface EventListener

interface PlayListener : EventListener { fun onPlay(event: PlayEvent) }

interface PauseListener : EventListener { fun onPause(event: PauseEvent) }

interface BufferListener : EventListener { fun onBuffer(event: BufferEvent) }

interface ErrorListener : EventListener { fun onError(event: ErrorEvent) }

interface PlaylistItemListener : EventListener { fun onPlaylistItem(event: PlaylistItemEvent) }

interface PlaylistCompleteListener : EventListener { fun onPlaylistComplete(event: PlaylistCompleteEvent) }

interface AdPlayListener : EventListener { fun onAdPlay(event: AdPlayEvent) }

interface AdSkippedListener : EventListener { fun onAdSkipped(event: AdSkippedEvent) }

interface AdCompleteListener : EventListener { fun onAdComplete(event: AdCompleteEvent) }

interface AdErrorListener : EventListener { fun onAdError(event: AdErrorEvent) }
