/*
 * Gives SQLite helpers that do no database work: execSql throws UnsupportedOperationException for
 * any input, and supportsWal reports false for any database, including null.
 */
package sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

internal object DatabaseCompat {
    fun execSql(
        database: SupportSQLiteDatabase?,
        sql: String,
        @SuppressLint("ArrayReturn")
        args: Array<out Any?>?,
    ) {
        throw UnsupportedOperationException()
    }

    fun supportsWal(database: SupportSQLiteDatabase?): Boolean = false
}
