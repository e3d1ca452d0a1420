/*
 * Builds the Room database under Robolectric and uses raw SQL on its open helper to check that the
 * generated schema fills in defaults for columns an insert leaves out.
 */
package com.evlarex.database

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JaltevioNewsDatabaseTest {

    @Test
    fun roomOpensTheGeneratedSchemaWithItsColumnDefaults() {
        val database = Room.databaseBuilder(
            ApplicationProvider.getApplicationContext(), JaltevioNewsDatabase::class.java, "jaltevio-news.db",
        ).allowMainThreadQueries().build()
        // The builder returns the generated _Impl class, which shows that code generation for
        // JaltevioNewsDatabase ran.
        assertTrue(database is JaltevioNewsDatabase_Impl)

        val db = database.openHelper.writableDatabase
        // Only articleId and views are given, so headline and shares must come from the schema's
        // defaults.
        db.execSQL("INSERT INTO articleEngagement (articleId, views) VALUES (?, ?)", arrayOf<Any>("a1", 3))
        db.query("SELECT headline, views, shares FROM articleEngagement WHERE articleId = ?", arrayOf("a1")).use {
            assertTrue(it.moveToFirst())
            assertEquals("", it.getString(0))
            assertEquals(3, it.getInt(1))
            assertEquals(0, it.getInt(2))
        }
        database.close()
    }
}
