/*
 * Inserts three tags and selects them in turn. It then deselects the middle one, closes the gap in
 * the indexes and checks the selected list and lookups.
 */
package tags

import com.jaltevio.domain.model.Tag
import io.realm.kotlin.Realm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TagRepositoryImplTest {

    private val tags = TagRepositoryImpl(Realm())

    @Test
    fun tagsAreStoredSelectedAndReadBackInOrder() = runBlocking {
        listOf(10 to "Politics", 20 to "Sport", 30 to "Weather").forEach { (id, name) ->
            tags.insertTag(Tag(id, name, isSelected = false, selectedIndexOrPosition = -1))
        }
        // The selectedCount passed becomes the tag's index, so 10, 20 and 30 get 0, 1 and 2.
        tags.updateSelection(10, isSelected = true, selectedCount = 0)
        tags.updateSelection(20, isSelected = true, selectedCount = 1)
        tags.updateSelection(30, isSelected = true, selectedCount = 2)
        tags.updateSelection(20, isSelected = false, selectedCount = 3)
        // Indexes after the removed one at 1 move down by one: 30 goes from 2 to 1 and 10 keeps 0.
        tags.decrementIndicesAfterRemoval(1)

        assertEquals(
            listOf(Tag(10, "Politics", true, 0), Tag(30, "Weather", true, 1)),
            tags.getSelectedTags().map { it.toTag() },
        )
        // A deselected tag stays stored and can still be found by id.
        assertEquals("Sport", tags.getTagById(20)?.name)
        assertNull(tags.getTagById(99))
    }
}
