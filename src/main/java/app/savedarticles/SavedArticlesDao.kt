/*
 * Contract for saved-article storage keyed by user: read one user's rows or all rows, and insert
 * or remove rows by article ids.
 */
package app.savedarticles

import com.jaltevio.data.news.db.savedarticles.SavedArticlesDbo

interface SavedArticlesDao {
    fun getForUser(userId: String): List<SavedArticlesDbo>
    suspend fun insertAll(articleIds: List<String>, userId: String)
    suspend fun removeAll(articleIds: List<String>, userId: String)
    fun getAll(): List<SavedArticlesDbo>
}
