/*
 * Checks that AuthorLocalDataSource reads only the rows marked as followed from the author table
 * of a real SQLite database.
 */
package app.author.data

import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import database.DatabaseHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthorLocalDataSourceTest {

    @Test
    fun onlyFollowedAuthorsAreReadWithoutASyncValue() {
        val helper = DatabaseHelper(ApplicationProvider.getApplicationContext())
        val source = AuthorLocalDataSource(helper)
        // An empty table yields an empty list rather than an error.
        assertEquals(emptyList<Any>(), source.getFollowedAuthors())

        // Author 11 is followed (1) and author 12 is not (0). Neither row sets an image or order
        // column.
        listOf("11" to 1, "12" to 0).forEach { (id, followed) ->
            helper.writableDatabase.insert("author_table", null, ContentValues().apply {
                put("author_id", id); put("author_name", "Author $id"); put("author_followed", followed)
            })
        }

        val followed = source.getFollowedAuthors().single()
        // The unset image reads as null and the followed author is marked selected. The missing
        // order becomes -1.
        assertEquals(listOf("11", "Author 11", null, true, -1L), listOf(followed.authorId, followed.name, followed.imageUrl, followed.isSelected, followed.order))
    }
}
