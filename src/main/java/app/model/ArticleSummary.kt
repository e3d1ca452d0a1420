/*
 * Holds a recommended article in the app's types, with its time as a LocalDateTime and its
 * optional fields nullable.
 */
package app.model

import java.time.LocalDateTime

/** A recommended article as the recommender describes it. */
data class ArticleSummary(
    val url: String,
    val isPremium: Boolean,
    val source: ArticleSource,
    val title: String,
    val id: String,
    val imageUrl: String?,
    val time: LocalDateTime,
    val description: String?,
    val author: String?,
    val category: String?,
    val tags: List<String>,
) {
    /**
     * The name and domain are required, and only the logo may be missing.
     */
    data class ArticleSource(val name: String, val domain: String, val logoUrl: String?)
}
