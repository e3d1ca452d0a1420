/*
 * Checks that RealmAuthorStore replaces saved authors by key, and that selection indexes stay
 * contiguous after one author is deselected.
 */
package app.author

import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.domain.model.Author
import io.realm.kotlin.Realm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RealmAuthorStoreTest {

    private val store = RealmAuthorStore(Realm())

    private fun author(id: Long, name: String) = AuthorDbo().apply { authorId = id; this.name = name }

    @Test
    fun savedAuthorsAreReplacedByKeyAndSelectionKeepsIndexesContiguous() = runBlocking {
        store.saveAuthor(author(1, "First"))
        store.saveAuthor(author(2, "Second"))
        store.saveAuthor(author(3, "Third"))
        // Saving id 1 again replaces the earlier record rather than adding a new one.
        store.saveAuthor(author(1, "First, renamed"))
        assertEquals("First, renamed", store.getAuthor(1)?.name)

        // Each selection passes the current selected count as its index, which gives authors 1, 2
        // and 3 the indexes 0, 1 and 2.
        store.setAuthorSelected(1, isSelected = true, selectedCount = 0)
        store.setAuthorSelected(2, isSelected = true, selectedCount = 1)
        store.setAuthorSelected(3, isSelected = true, selectedCount = 2)
        store.setAuthorSelected(2, isSelected = false, selectedCount = 3)
        // Removing index 1 moves author 3 from index 2 down to 1, while author 1 stays at 0.
        store.shiftSelectedIndexes(removedIndex = 1)

        assertFalse(store.isAuthorSelected(2))
        assertTrue(store.isAuthorSelected(3))
        // The domain mapping turns the numeric id into a string and the selection index into the
        // order field.
        assertEquals(
            listOf(Author("1", "First, renamed", null, null, null, true, 0), Author("3", "Third", null, null, null, true, 1)),
            store.getSelectedAuthors().map { it.toDomain() },
        )
    }
}
