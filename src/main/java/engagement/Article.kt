package engagement

/** What the reader did with one article, as a row of the app database's articleEngagement table keeps it. */
data class Article(
    val articleId: String,
    val headline: String = "",
)
