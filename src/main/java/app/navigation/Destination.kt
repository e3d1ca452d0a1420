/*
 * Enumerates navigation targets. Article carries a url and Topic carries a topic name; the others
 * are singletons.
 */
package app.navigation

sealed class Destination {

    data object LatestNews : Destination()

    data object SavedArticles : Destination()

    data class Article(val url: String) : Destination()

    data object HomeFeed : Destination()

    data class Topic(val topicName: String) : Destination()

    data object PremiumTab : Destination()
}
