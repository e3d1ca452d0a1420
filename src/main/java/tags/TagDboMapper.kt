/*
 * Converts a stored tag to the domain Tag, parsing its string ID as Int.
 */
package tags

import com.jaltevio.data.news.db.tag.TagDbo
import com.jaltevio.domain.model.Tag

fun TagDbo.toTag(): Tag = Tag(
    id = tagId.toInt(),
    name = name,
    isSelected = isSelected,
    selectedIndexOrPosition = orderIndex
)
