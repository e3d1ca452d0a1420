package app.data

import androidx.annotation.WorkerThread

/**
 * Checks whether an author has been blocked.
 */
interface AuthorBlockList {
    /**
     * Check if this author is blocked.
     * 
     * @param authorId The ID of the author
     * @return true if the author is blocked
     */
    @WorkerThread
    fun isAuthorBlocked(authorId: String): Boolean
}
