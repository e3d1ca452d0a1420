/*
 * Declares the Room database whose generated subclass supplies the engagement DAO.
 */
package com.evlarex.database

import androidx.room.RoomDatabase
import engagement.data.ArticleEngagementDao

/**
 * The app's Room database (schema version 1, one table: articleEngagement). Room builds it through
 * [JaltevioNewsDatabase_Impl].
 */
abstract class JaltevioNewsDatabase : RoomDatabase() {
    /**
     * Room generates the body of this abstract getter.
     */
    abstract fun getArticleEngagementDao(): ArticleEngagementDao
}
