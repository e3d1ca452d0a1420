package tags

import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.domain.model.Tag

/**
 * Selected tags keep a position in orderIndex; unselected tags hold -1.
 */
interface TagRepository {
    fun getSelectedTags(): List<TagDbo>
    suspend fun insertTag(tag: Tag)
    suspend fun updateSelection(tagId: Long, isSelected: Boolean, selectedCount: Long)
    suspend fun decrementIndicesAfterRemoval(removedIndex: Long)
    fun getTagById(tagId: Long): TagDbo?
}
