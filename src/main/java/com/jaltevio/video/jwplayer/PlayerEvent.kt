/*
 * Closed set of player events: a setup event carrying the video input and content URL, loading and
 * playback signals as singleton objects, a progress event keyed by a metadata id, and an error
 * event with a code. Because the class is sealed, a when over these events can cover every case
 * without an else branch. Each singleton overrides equals, hashCode and toString, so it compares
 * and prints the way a data object would.
 */
package com.jaltevio.video.jwplayer

import com.jaltevio.video.util.VideoInput

sealed class PlayerEvent {
    data class SetupPlayerEvent(
        val videoInput: VideoInput,
        val contentUrl: String
    ) : PlayerEvent() {
        override fun toString(): String = "SetupPlayer(videoInput=$videoInput, contentUrl=$contentUrl)"
    }

    /**
     * Equality is by type, so any instance of this object matches, and the hash is a fixed
     * constant that stays consistent with that equality.
     */
    object SetLoadingStateEvent : PlayerEvent() {
        override fun equals(other: Any?): Boolean = other is SetLoadingStateEvent

        override fun hashCode(): Int = -35860528

        override fun toString(): String = "SetLoadingState"
    }

    object OnVideoReadyEvent : PlayerEvent() {
        override fun equals(other: Any?): Boolean = other is OnVideoReadyEvent

        override fun hashCode(): Int = 912453166

        override fun toString(): String = "OnVideoReady"
    }

    object OnVideoPausedEvent : PlayerEvent() {
        override fun equals(other: Any?): Boolean = other is OnVideoPausedEvent

        override fun hashCode(): Int = -1839065597

        override fun toString(): String = "OnVideoPaused"
    }

    object OnVideoPlayEvent : PlayerEvent() {
        override fun equals(other: Any?): Boolean = other is OnVideoPlayEvent

        override fun hashCode(): Int = 1969043785

        override fun toString(): String = "OnVideoPlay"
    }

    data class OnVideoProgressEvent(val videoMetadataId: Int) : PlayerEvent() {
        override fun toString(): String = "OnVideoProgress(videoMetadataId=$videoMetadataId)"
    }

    object OnVideoCompletedEvent : PlayerEvent() {
        override fun equals(other: Any?): Boolean = other is OnVideoCompletedEvent

        override fun hashCode(): Int = 1061866838

        override fun toString(): String = "OnVideoCompleted"
    }

    data class OnVideoErrorEvent(
        val errorCode: Int,
    ) : PlayerEvent() {
        override fun toString(): String = "OnVideoError(errorCode=$errorCode)"
    }
}
