/*
 * Creates and manages the SQLite store behind the Room database, which has a single table,
 * articleEngagement: one row of counters per article, keyed by articleId. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema at version 1, and
 * returns the SupportSQLiteOpenHelper through which all access runs. The invalidation tracker
 * watches that same table, clearAllTables empties it, and getArticleEngagementDao lazily builds
 * one DAO shared by all callers. No migrations or auto-migration specs are supplied, so the CREATE
 * statement and the expected columns in onValidateSchema must describe the same schema, or opening
 * fails validation.
 */
package com.evlarex.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import engagement.data.ArticleEngagementDao;
import engagement.data.ArticleEngagementDaoImpl;

@SuppressWarnings({"unchecked"})
public final class JaltevioNewsDatabase_Impl extends JaltevioNewsDatabase {
  // Volatile so that the unlocked read in getArticleEngagementDao sees a fully built DAO once
  // another thread has assigned it.
  private volatile ArticleEngagementDao _articleEngagementDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // Version 1 is the schema version; the two hash strings passed after the delegate are checked
    // by RoomOpenHelper against the hash stored in room_master_table when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Every column except articleId has a NOT NULL default, so an insert may supply only the
        // key and leave every counter at 0 and headline empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `articleEngagement` (`articleId` TEXT NOT NULL, `headline` TEXT NOT NULL DEFAULT '', `createdAt` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `updatedAt` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `openedComments` INTEGER NOT NULL DEFAULT 0, `commentInteractions` INTEGER NOT NULL DEFAULT 0, `shares` INTEGER NOT NULL DEFAULT 0, `views` INTEGER NOT NULL DEFAULT 0, `scrollDepth` INTEGER NOT NULL DEFAULT 0, `tagsViewed` INTEGER NOT NULL DEFAULT 0, `authorsViewed` INTEGER NOT NULL DEFAULT 0, `imagesViewed` INTEGER NOT NULL DEFAULT 0, `videosViewed` INTEGER NOT NULL DEFAULT 0, `linksOpened` INTEGER NOT NULL DEFAULT 0, `savedArticle` INTEGER NOT NULL DEFAULT 0, `recommendationsOpened` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`articleId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row, which holds the hash that later
        // opens compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '224e21857ab9908f73ad96b32db72029')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Only articleEngagement is dropped; registered callbacks are then told about the
        // destructive migration so they can react to the data loss.
        _db.execSQL("DROP TABLE IF EXISTS `articleEngagement`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // Order matters: the database is stored and the tracker is set up before the callbacks'
        // onOpen, so any callback can already run queries and have its changes observed.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Runs before any migration step is applied; onPostMigrate has no matching work.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Expected schema, column by column: name, type, NOT NULL flag, primary-key position (1
        // for articleId, 0 elsewhere) and default as SQL text. Defaults must match the CREATE text
        // exactly, e.g. "''" for headline and "0" for each counter.
        final HashMap<String, TableInfo.Column> _columnsArticleEngagement = new HashMap<String, TableInfo.Column>(16);
        _columnsArticleEngagement.put("articleId", new TableInfo.Column("articleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("headline", new TableInfo.Column("headline", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("openedComments", new TableInfo.Column("openedComments", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("commentInteractions", new TableInfo.Column("commentInteractions", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("shares", new TableInfo.Column("shares", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("views", new TableInfo.Column("views", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("scrollDepth", new TableInfo.Column("scrollDepth", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("tagsViewed", new TableInfo.Column("tagsViewed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("authorsViewed", new TableInfo.Column("authorsViewed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("imagesViewed", new TableInfo.Column("imagesViewed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("videosViewed", new TableInfo.Column("videosViewed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("linksOpened", new TableInfo.Column("linksOpened", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("savedArticle", new TableInfo.Column("savedArticle", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleEngagement.put("recommendationsOpened", new TableInfo.Column("recommendationsOpened", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleEngagement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleEngagement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleEngagement = new TableInfo("articleEngagement", _columnsArticleEngagement, _foreignKeysArticleEngagement, _indicesArticleEngagement);
        // Reads the table as it actually exists on disk; any difference in columns, keys or
        // indices yields a failed result whose message shows both the expected and the found form.
        final TableInfo _existingArticleEngagement = TableInfo.read(_db, "articleEngagement");
        if (! _infoArticleEngagement.equals(_existingArticleEngagement)) {
          return new RoomOpenHelper.ValidationResult(false, "articleEngagement(com.evlarex.database.entities.ArticleEngagementEntity).\n"
                  + " Expected:\n" + _infoArticleEngagement + "\n"
                  + " Found:\n" + _existingArticleEngagement);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "224e21857ab9908f73ad96b32db72029", "319665643447e83a3f9f58f8306f5f88");
    // The helper is built with the configured database name and the delegate callback above, using
    // whatever factory the configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only articleEngagement is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "articleEngagement");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `articleEngagement`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended: a full WAL checkpoint followed by VACUUM to reclaim
      // the freed space. VACUUM cannot run inside a transaction, so it is skipped while an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converter classes it declares so Room can check at build time that each
    // of them was supplied.
    _typeConvertersMap.put(ArticleEngagementDao.class, ArticleEngagementDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Stays empty because this database declares no auto-migrations; getAutoMigrations likewise
    // returns an empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ArticleEngagementDao getArticleEngagementDao() {
    // Double-checked locking: the fast path returns without locking, and the re-check inside
    // synchronized ensures that concurrent first calls create only one DAO instance.
    if (_articleEngagementDao != null) {
      return _articleEngagementDao;
    } else {
      synchronized(this) {
        if(_articleEngagementDao == null) {
          _articleEngagementDao = new ArticleEngagementDaoImpl(this);
        }
        return _articleEngagementDao;
      }
    }
  }
}
