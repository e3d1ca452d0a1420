package engagement

/**
 * What the reader did with one article: a row of the app database's articleEngagement table, its
 * times in epoch milliseconds and each interaction counted.
 */
data class Article(
    val articleId: String,
    val headline: String = "",
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
    val openedComments: Int = 0,
    val commentInteractions: Int = 0,
    val shares: Int = 0,
    val views: Int = 0,
    val scrollDepth: Int = 0,
    val tagsViewed: Int = 0,
    val authorsViewed: Int = 0,
    val imagesViewed: Int = 0,
    val videosViewed: Int = 0,
    val linksOpened: Int = 0,
    val savedArticle: Int = 0,
    val recommendationsOpened: Int = 0,
)
