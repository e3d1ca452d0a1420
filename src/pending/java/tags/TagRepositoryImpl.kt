package tags

import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.domain.model.Tag
import lm.g_2
import lm.i_2
import lm.l_2

class TagRepositoryImpl(private val realm: i_2) : TagRepository {

    override fun getSelectedTags(): List<TagDbo> {
        // Returns only selected tags, in whatever order the query yields.
        return realm.b(TagDbo::class, "isSelected == true")
            .d().toList()
    }

    override suspend fun insertTag(tag: Tag) {
        realm.n {
            insertTagRecord(tag, this)
        }
    }

    override suspend fun updateSelection(
        tagId: Long,
        isSelected: Boolean,
        selectedCount: Long
    ) {
        realm.n {
            updateSelectionRecord(tagId, isSelected, selectedCount, this)
        }
    }

    override suspend fun decrementIndicesAfterRemoval(removedIndex: Long) {
        realm.n {
            decrementIndicesRecord(removedIndex, this)
        }
    }

    override fun getTagById(tagId: Long): TagDbo? {
        // Tag ids are stored as strings, so the numeric id is converted before matching.
        return realm.b(TagDbo::class, "tagId == $0", tagId.toString())
            .first().d()
    }

    private fun insertTagRecord(tag: Tag, db: g_2) =
        db.k(TagDbo().apply {
            name = tag.name
            tagId = tag.id.toString()
        }, l_2.ALL)

    private fun updateSelectionRecord(
        tagId: Long,
        isSelected: Boolean,
        selectedCount: Long,
        db: g_2
    ) {
        // An unknown tag id does nothing.
        db.b(TagDbo::class, "tagId == $0", tagId.toString()).first().d()
            ?.let { tag ->
                tag.isSelected = isSelected
                // -1 marks a tag that is not selected
                tag.selectedIndexOrPosition = if (isSelected.not()) -1 else selectedCount
            }
    }

    // Closes the gap left by a removed selected tag by shifting later positions down
    private fun decrementIndicesRecord(removedIndex: Long, db: g_2) {
        // Removing position 2 from 0..4 shifts 3 and 4 down to 2 and 3; lower positions stay put.
        db.b(TagDbo::class, "isSelected == true").d()
            .filter { it.selectedIndexOrPosition > removedIndex }
            .forEach { selectedTag ->
                selectedTag.selectedIndexOrPosition = selectedTag.selectedIndexOrPosition - 1
            }
    }
}
