package engagement.data

/** Access to the articleEngagement table. */
interface ArticleEngagementDao
