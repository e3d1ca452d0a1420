package engagement.data

/** Access to the articleEngagement table. */
interface ArticleEngagementDao {
    /** Records that the article was saved, adding its row when it has none. */
    fun markSaved(articleId: String, headline: String)
}
