/*
 * Abstracts the source from which the list of followed authors is read.
 */
package app.author.data

import com.jaltevio.domain.model.Author

interface AuthorDataSource {

    fun getFollowedAuthors(): List<Author>
}
