/*
 * Stores and updates tags in Realm. Each write method runs its change inside its own realm.write
 * transaction, through a private helper that receives the MutableRealm. Tag IDs are Longs to
 * callers but are matched as strings against the stored tagId. Selection order lives in
 * orderIndex: selecting stores the count passed in by the caller.
 */
package tags

import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.domain.model.Tag
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy

class TagRepositoryImpl(private val realm: Realm) : TagRepository {

    override fun getSelectedTags(): List<TagDbo> {
        return realm.query(TagDbo::class, "isSelected == true")
            .find().toList()
    }

    override suspend fun insertTag(tag: Tag) {
        realm.write {
            insertTagRecord(tag, this)
        }
    }

    override suspend fun updateSelection(
        tagId: Long,
        isSelected: Boolean,
        selectedCount: Long
    ) {
        realm.write {
            updateSelectionRecord(tagId, isSelected, selectedCount, this)
        }
    }

    override suspend fun decrementIndicesAfterRemoval(removedIndex: Long) {
        realm.write {
            decrementIndicesRecord(removedIndex, this)
        }
    }

    override fun getTagById(tagId: Long): TagDbo? {
        return realm.query(TagDbo::class, "tagId == $0", tagId.toString())
            .first().find()
    }

    private fun insertTagRecord(tag: Tag, db: MutableRealm) =
        db.copyToRealm(TagDbo().apply {
            name = tag.name
            tagId = tag.id.toString()
        }, UpdatePolicy.ALL)

    private fun updateSelectionRecord(
        tagId: Long,
        isSelected: Boolean,
        selectedCount: Long,
        db: MutableRealm
    ) {
        // A tag that is not found is skipped silently. Selecting with selectedCount 3 stores
        // orderIndex 3.
        db.query(TagDbo::class, "tagId == $0", tagId.toString()).first().find()
            ?.let { tag ->
                tag.isSelected = isSelected
                // -1 marks a tag that is not selected
                tag.orderIndex = if (isSelected.not()) -1 else selectedCount
            }
    }

    // Closes the gap left by a removed selected tag by shifting later positions down
    private fun decrementIndicesRecord(removedIndex: Long, db: MutableRealm) {
        // With removedIndex 1 and selected positions 0, 2 and 3, the result is 0, 1 and 2;
        // positions at or below the removed one stay as they are.
        db.query(TagDbo::class, "isSelected == true").find()
            .filter { it.orderIndex > removedIndex }
            .forEach { selectedTag ->
                selectedTag.orderIndex = selectedTag.orderIndex - 1
            }
    }
}
