package app.episode.ui

// state: 0 = idle, 1 = playing, 2 = buffering, connecting or skipping
data class EpisodePlaybackState(
    val mediaId: String? = null,
    val state: Int = 0,
)
