/*
 * Models the podcasts response and converts one channel at a time into a PodcastDataDbo, with its
 * episodes as EpisodeDbo objects. asDbo works on a single PodcastDto, so converting the whole
 * response means mapping over podcasts.
 */
package com.jaltevio.data.news.remote.model

import com.jaltevio.data.news.db.podcast.EpisodeDbo
import com.jaltevio.data.news.db.podcast.PodcastDataDbo
import io.realm.kotlin.ext.toRealmList

/** The podcast channels and their episodes. */
data class PodcastResponseDto(val podcasts: List<PodcastDto>) {
    data class PodcastDto(val id: String, val channelImageURL: String, val channelName: String, val episodes: List<EpisodeDto>)

    /**
     * publishedDate stays the server's string. duration is copied unchanged as an Int.
     */
    data class EpisodeDto(
        val id: String,
        val name: String,
        val subtitle: String,
        val summary: String,
        val fullDescription: String,
        val imageURL: String,
        val url: String,
        val duration: Int,
        val publishedDate: String,
        val isExplicit: Boolean,
        val isRegistrationRequired: Boolean,
        val isSubscriptionRequired: Boolean,
    )
}

fun PodcastResponseDto.PodcastDto.asDbo(): PodcastDataDbo = PodcastDataDbo().also { podcast ->
    podcast.id = id
    podcast.channelImageURL = channelImageURL
    podcast.channelName = channelName
    // Episodes keep the response's order.
    podcast.episodes = episodes.map {
        EpisodeDbo().apply {
            id = it.id; name = it.name; subtitle = it.subtitle; summary = it.summary; fullDescription = it.fullDescription
            imageURL = it.imageURL; url = it.url; duration = it.duration; publishedDate = it.publishedDate
            isExplicit = it.isExplicit; isRegistrationRequired = it.isRegistrationRequired; isSubscriptionRequired = it.isSubscriptionRequired
            // Each episode copies its channel's name and image from podcast. This only works
            // because those channel fields are set above before the map runs; moving them after it
            // would give every episode empty strings.
            channelName = podcast.channelName; channelImageURL = podcast.channelImageURL
        }
    }.toRealmList()
}
