/*
 * Maps stored podcast records into the view models that the podcast screens render.
 * toPodcastDetails maps the channel through PodcastMapper and every stored episode through
 * toEpisode, keeping their order. A null podcast or episode throws rather than yielding a partial
 * result.
 */
package model

import app.podcast.Podcast

/** A podcast channel as the podcasts grid and the episodes header show it. */
data class PodcastItem(
    val id: String,
    val title: String,
    val image: String,
)

/** One episode as the episode list and the episode screen show it; [mediaId] is what the player plays. */
data class Episode(
    val id: String,
    val mediaId: String,
    val podcastId: String,
    val title: String,
    val description: String,
    val podcastName: String,
    val date: String,
    val length: String,
    val isExplicit: Boolean,
    val credits: String,
) {
    /**
     * Second names for date and isExplicit: they hold no state of their own and play no part in
     * equals or copy.
     */
    val published: String get() = date
    val explicit: Boolean get() = isExplicit
}

/** A podcast with its episodes, for the episodes screen. */
data class PodcastDetails(
    val podcast: PodcastItem,
    val episodes: List<Episode>,
)

object PodcastMapper {
    fun toItem(podcast: Podcast) = PodcastItem(podcast.id, podcast.channelName, podcast.channelImageURL)
}

/** A podcast that is not stored fails the mapping, which the screens show as a load error. */
fun Podcast?.toPodcastDetails(): PodcastDetails {
    val podcast = this ?: throw NoSuchElementException("podcast not stored")
    return PodcastDetails(PodcastMapper.toItem(podcast), podcast.episodes.map { it.toEpisode() })
}

/** An episode that is not stored fails the mapping, which the episode screen shows as a load error. */
fun Podcast.Episode?.toEpisode(): Episode {
    val episode = this ?: throw NoSuchElementException("episode not stored")
    // The stored episode id serves as both id and mediaId. The full description becomes credits,
    // while the summary becomes the description.
    return Episode(
        id = episode.id,
        mediaId = episode.id,
        podcastId = episode.channelId,
        title = episode.name,
        description = episode.summary,
        podcastName = episode.channelName,
        date = episode.publishedDate,
        length = "${episode.duration / 60} min",
        isExplicit = episode.isExplicit,
        credits = episode.fullDescription,
    )
}
