package playback

/** Why playback failed: a code and a message, which the session's error state carries. */
class PlaybackError private constructor(val code: Int, val message: String) {
    companion object {
        fun create(code: Int, message: String) = PlaybackError(code, message)
    }
}
