package app.speech

import android.content.Context
import app.data.UserSession
import mediaplayer.MediaBrowserPlaybackController
import mediaplayer.NoOpPlaybackController
import mediaplayer.PlaybackController
import entitlement.Entitlement

/**
 * Module for configuring TextToSpeech services
 */
object TextToSpeechModule {
    /**
     * Determines whether text-to-speech functionality is enabled.
     * The feature is enabled if:
     * - user is logged in
     * - or user has entitlement for text-to-speech
     * @param configRepository Repository checked for the login state and entitlement
     * @return true if text-to-speech is enabled, false otherwise
     */
    fun isTextToSpeechEnabled(configRepository: UserSession): Boolean =
        configRepository.isLoggedIn ||
                configRepository.hasEntitlement(Entitlement.TEXT_TO_SPEECH)


    /**
     * Provides the appropriate audio playback engine.
     * Returns [MediaBrowserPlaybackController] if audio playback is enabled,
     * otherwise returns [NoOpPlaybackController].
     * @param audioPlaybackEnabledState Whether audio playback is currently enabled
     * @param context Context passed to MediaBrowserPlaybackController
     * @return A PlaybackController instance
     * @see MediaBrowserPlaybackController
     * @see NoOpPlaybackController
     * @see PlaybackController
     */
    fun provideEngine(audioPlaybackEnabledState: Boolean, context: Context): PlaybackController =
        if (audioPlaybackEnabledState) {
            // Only this branch receives the context; the no-op controller needs none.
            MediaBrowserPlaybackController(context)
        } else {
            NoOpPlaybackController()
        }
}
