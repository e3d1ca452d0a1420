/*
 * Converts authors between the Realm database object and the domain model. Ids are stored as Long
 * and carried as String in the domain.
 */
package app.author

import com.jaltevio.data.news.db.author.AuthorDbo
import com.jaltevio.domain.model.Author

fun AuthorDbo.toDomain() = Author(
    authorId = authorId.toString(),
    name = name,
    imageUrl = imageUrl,
    jobTitle = jobTitle,
    biography = biography,
    isSelected = isSelected,
    order = orderIndex
)

fun Author.toDbo() = AuthorDbo().apply {
    // toLong throws NumberFormatException if the domain id is not a plain decimal number.
    authorId = this@toDbo.authorId.toLong()
    name = this@toDbo.name
    imageUrl = this@toDbo.imageUrl
    jobTitle = this@toDbo.jobTitle
    biography = this@toDbo.biography
    isSelected = this@toDbo.isSelected
    orderIndex = this@toDbo.order
}
