/*
 * Implements AuthorStore on Realm. Writes run inside suspending realm.write transactions, while
 * reads query the realm directly. A selected author gets orderIndex set to selectedCount, and a
 * deselected author gets -1. shiftSelectedIndexes then renumbers the remaining selected authors so
 * their indexes stay contiguous.
 */
package app.author

import com.jaltevio.data.news.db.author.AuthorDbo
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

class RealmAuthorStore(private val realm: Realm) : AuthorStore {
    override suspend fun saveAuthor(authorDbo: AuthorDbo) {
        realm.write {
            // UpdatePolicy.ALL updates an existing object with the same primary key instead of
            // throwing.
            copyToRealm(authorDbo, UpdatePolicy.ALL)
        }
    }

    override fun getAuthor(authorId: Long): AuthorDbo? {
        return realm.query(AuthorDbo::class, "authorId == $0", authorId).first().find()
    }

    override suspend fun setAuthorSelected(authorId: Long, isSelected: Boolean, selectedCount: Long) {
        realm.write {
            val selectedAuthor = query(AuthorDbo::class, "authorId == $0", authorId).first().find()
            selectedAuthor?.isSelected = isSelected
            // For example, selecting with selectedCount 3 sets index 3, and deselecting sets -1.
            // An unknown authorId leaves everything unchanged.
            selectedAuthor?.orderIndex = if (!isSelected) -1 else selectedCount
        }
    }

    override fun getSelectedAuthors(): List<AuthorDbo> {
        return realm.query(AuthorDbo::class, "isSelected == true").find().toList()
    }

    override fun isAuthorSelected(authorId: Long): Boolean {
        return realm.query(AuthorDbo::class, "authorId == $0", authorId).first().find()?.isSelected == true
    }

    override suspend fun shiftSelectedIndexes(removedIndex: Long) {
        realm.write {
            // With removedIndex 1 and selected indexes 0, 2 and 3, the result is 0, 1 and 2.
            // Indexes at or below the removed one keep their values.
            query(AuthorDbo::class, "isSelected == true").find()
                .filter { it.orderIndex > removedIndex }
                .forEach { it.orderIndex -= 1 }
        }
    }
}
