/*
 * Names the three states playback can be in: playing, paused or loading.
 */
package components

enum class PlaybackState {
    PLAYING,
    PAUSED,
    LOADING
}
