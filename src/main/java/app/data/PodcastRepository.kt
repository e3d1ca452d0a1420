/*
 * Serves podcasts and episodes; the podcast list Flow wraps each emission in Kotlin's Result, and
 * single-item Flows may emit null.
 */
package app.data

import kotlinx.coroutines.flow.Flow
import app.podcast.Podcast

interface PodcastRepository {
    fun getPodcasts(): Flow<Result<List<Podcast>>>
    fun getPodcastFlow(podcastId: String): Flow<Podcast?>
    suspend fun getEpisodes(key: String): List<Podcast.Episode>
    fun getEpisodeFlow(episodeId: String): Flow<Podcast.Episode?>

    suspend fun hasPodcasts(): Boolean
}
