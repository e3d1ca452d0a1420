/*
 * Converts an articles response into ArticleSummary objects, one per article in the body and in
 * the same order. It copies the fields and turns the publish timestamp into a UTC LocalDateTime.
 */
package app.feliz.recommender

import app.feliz.model.ArticlesResponse
import app.model.ArticleSummary
import java.time.LocalDateTime
import java.time.ZoneOffset

object ArticleMapper {
    fun toArticles(response: ArticlesResponse): List<ArticleSummary> =
        convertArticles(response)

    private fun convertArticles(response: ArticlesResponse): List<ArticleSummary> {
        // Integer division by 1000 drops the sub-second part: a publishedAt of 1500 becomes epoch
        // second 1 with zero nanoseconds.
        return response.body().articles().map {
            ArticleSummary(
                it.url(),
                it.isPremium(),
                ArticleSummary.ArticleSource(it.source().name(),it.source().domain(),it.source().logoUrl()),
                it.title(),
                it.id(),
                it.imageUrl(),
                // publishedAt is in milliseconds; non-positive values map to LocalDateTime.MIN
                if (it.publishedAt() > 0) LocalDateTime.ofEpochSecond(
                    it.publishedAt() / 1000, 0,
                    ZoneOffset.UTC
                ) else LocalDateTime.MIN,
                it.description(),
                it.author(),
                it.category(),
                it.tags()
            )
        }
    }
}
