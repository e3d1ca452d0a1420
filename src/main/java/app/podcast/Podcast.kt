/*
 * Holds a podcast channel and its episodes as immutable data. Each Episode repeats the channel's
 * id, name and image URL.
 */
package app.podcast

data class Podcast(
    val id: String,
    val channelImageURL: String,
    val channelName: String,
    val count: Int,
    val episodes: List<Episode>
) {
    data class Episode(
        val channelId: String,
        val channelImageURL: String,
        val channelName: String,
        val duration: Int,
        val fullDescription: String,
        val id: String,
        val imageURL: String,
        val isExplicit: Boolean,
        val isRegistrationRequired: Boolean,
        val isSubscriptionRequired: Boolean,
        val name: String,
        val publishedDate: String,
        val subtitle: String,
        val summary: String,
        val url: String
    )
}
