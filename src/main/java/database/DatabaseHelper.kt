/*
 * Creates the author table when the database is first made and keeps the schema at version 1.
 */
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's older SQLite database, which still holds the followed authors. */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    /**
     * Runs only when the database is first created; author_id as primary key rejects a second row
     * for the same author, and author_followed is 0 when an insert leaves it out.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE author_table (author_id TEXT PRIMARY KEY, author_name TEXT NOT NULL, author_image_url TEXT, " +
                "author_job_title TEXT, author_bio TEXT, author_followed INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    private companion object {
        const val NAME = "jaltevio.db"
        const val VERSION = 1
    }
}
