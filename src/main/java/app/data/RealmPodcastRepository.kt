/*
 * Keeps a StateFlow cache of the podcasts stored in Realm. getPodcasts fetches them from the API,
 * upserts each one, reads the store again and updates the cache. The per-podcast and per-episode
 * flows map over that cache, so they emit again after each successful refresh. The cache is filled
 * from the store at construction and afterwards changes only when a fetch succeeds.
 */
package app.data

import app.podcast.Podcast
import com.jaltevio.data.news.db.podcast.EpisodeDbo
import com.jaltevio.data.news.db.podcast.PodcastDataDbo
import com.jaltevio.data.news.remote.NewsApi
import com.jaltevio.data.news.remote.model.asDbo
import config.FlavorConfig
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Podcasts fetched from the news API into the store. Screens read the stored copy, so they keep
 * what was last fetched when a refresh fails.
 */
class RealmPodcastRepository(
    private val newsApi: NewsApi,
    private val realm: Realm,
    private val flavorConfig: FlavorConfig,
) : PodcastRepository {

    /**
     * Read synchronously from the Realm when the repository is constructed.
     */
    private val stored = MutableStateFlow(readPodcasts())

    private fun readPodcasts(): List<Podcast> = realm.query(PodcastDataDbo::class).find().map { it.toPodcast() }

    /** Fetches and stores the podcasts, then emits them; a failed fetch emits the stored ones, or the failure when none are stored. */
    override fun getPodcasts(): Flow<Result<List<Podcast>>> = flow {
        val refreshed = runCatching {
            val podcasts = newsApi.getPodcasts(flavorConfig.apiKey).podcasts.map { it.asDbo() }
            // UpdatePolicy.ALL replaces podcasts that have the same primary key. Podcasts missing
            // from the reply stay stored.
            realm.write { podcasts.forEach { copyToRealm(it, UpdatePolicy.ALL) } }
            readPodcasts().also { stored.value = it }
        }
        // A failure with an empty cache is emitted as the failed Result. A success emits the fresh
        // list even when that list is empty.
        emit(if (refreshed.isFailure && stored.value.isNotEmpty()) Result.success(stored.value) else refreshed)
    }

    override fun getPodcastFlow(podcastId: String): Flow<Podcast?> = stored.map { podcasts -> podcasts.find { it.id == podcastId } }

    /**
     * Served from the cache, so an unknown key, or a cache that is still empty, gives an empty
     * list.
     */
    override suspend fun getEpisodes(key: String): List<Podcast.Episode> = stored.value.find { it.id == key }?.episodes.orEmpty()

    override fun getEpisodeFlow(episodeId: String): Flow<Podcast.Episode?> =
        stored.map { podcasts -> podcasts.firstNotNullOfOrNull { podcast -> podcast.episodes.find { it.id == episodeId } } }

    override suspend fun hasPodcasts(): Boolean = stored.value.isNotEmpty()

    /**
     * The episode count is the size of the stored episode list.
     */
    private fun PodcastDataDbo.toPodcast() = Podcast(id, channelImageURL, channelName, episodes.size, episodes.map { it.toEpisode(id) })

    private fun EpisodeDbo.toEpisode(channelId: String) = Podcast.Episode(
        channelId, channelImageURL, channelName, duration, fullDescription, id, imageURL, isExplicit,
        isRegistrationRequired, isSubscriptionRequired, name, publishedDate, subtitle, summary, url,
    )
}
