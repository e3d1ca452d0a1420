/*
 * Defines storage for authors and their selection state. Selected authors carry an order index,
 * and shiftSelectedIndexes closes the gap after an author is removed.
 */
package app.author

import com.jaltevio.data.news.db.author.AuthorDbo

interface AuthorStore {
    suspend fun saveAuthor(authorDbo: AuthorDbo)
    fun getAuthor(authorId: Long): AuthorDbo?
    suspend fun setAuthorSelected(authorId: Long, isSelected: Boolean, selectedCount: Long)
    fun getSelectedAuthors(): List<AuthorDbo>
    fun isAuthorSelected(authorId: Long): Boolean
    suspend fun shiftSelectedIndexes(removedIndex: Long)
}
