/*
 * Only 1 reads as followed; 0, 2 or -1 read as not followed.
 */
package util

/** The followed state as the SQLite database stores it: 1 for followed. */
object FollowedFlagConverter {
    fun fromDatabaseFlag(flag: Int): Boolean = flag == 1
}
