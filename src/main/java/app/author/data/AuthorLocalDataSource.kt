/*
 * Reads followed authors from the local table author_table. getFollowedAuthors queries the rows
 * whose author_followed column equals 1. readAuthors then walks the cursor from first to last row
 * and maps each row through readAuthor. It closes the cursor on both the empty and non-empty
 * paths. Each Author is built with NO_SYNC as its sync value.
 */
package app.author.data

import android.database.Cursor
import com.jaltevio.domain.model.Author
import database.DatabaseHelper
import util.FollowedFlagConverter

class AuthorLocalDataSource(private val databaseHelper: DatabaseHelper) :
    AuthorDataSource {

    override fun getFollowedAuthors(): List<Author> {
        val database = databaseHelper.readableDatabase
        val cursor = database.query(
            "author_table",
            null,
            "author_followed = 1",
            null,
            null,
            null,
            null
        )
        return readAuthors(cursor!!)
    }

    private fun readAuthors(cursor: Cursor): List<Author> {
        // An empty result returns early, so moveToFirst and the loop never run on a cursor with no
        // rows.
        if (cursor.count == 0) {
            cursor.close()
            return emptyList()
        }

        cursor.moveToFirst()
        val authors: MutableList<Author> = ArrayList()

        while (!cursor.isAfterLast) {
            authors.add(readAuthor(cursor))
            cursor.moveToNext()
        }

        cursor.close()

        return authors
    }

    private fun readAuthor(cursor: Cursor): Author {

        val id = cursor.getString(cursor.getColumnIndexOrThrow("author_id"))
        val name = cursor.getString(cursor.getColumnIndexOrThrow("author_name"))
        val imageUrl: String? = cursor.getString(cursor.getColumnIndexOrThrow("author_image_url"))
        val jobTitle: String? = cursor.getString(cursor.getColumnIndexOrThrow("author_job_title"))
        val bio: String? = cursor.getString(cursor.getColumnIndexOrThrow("author_bio"))
        // The stored integer flag goes through FollowedFlagConverter instead of being compared to
        // 1 directly.
        val isFollowedInt = cursor.getInt(cursor.getColumnIndexOrThrow("author_followed"))
        val isFollowed = FollowedFlagConverter.fromDatabaseFlag(isFollowedInt)

        return Author(id, name, imageUrl, jobTitle, bio, isFollowed, NO_SYNC)
    }

    companion object {
        private const val NO_SYNC = -1L
    }

}
