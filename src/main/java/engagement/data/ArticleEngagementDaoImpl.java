/*
 * Writes article engagement rows straight through the database's writable SQLite handle, holding
 * the RoomDatabase it is given.
 */
package engagement.data;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** The Room implementation of {@link ArticleEngagementDao}, in the form Room's generated DAOs take. */
public final class ArticleEngagementDaoImpl implements ArticleEngagementDao {
  private final RoomDatabase __db;

  public ArticleEngagementDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public void markSaved(@NonNull final String articleId, @NonNull final String headline) {
    // This is an upsert. A new id is inserted with savedArticle 1; an existing one only gets
    // savedArticle and updatedAt set, and keeps its stored headline. SQLite needs a unique
    // constraint on articleId for this ON CONFLICT to work.
    __db.getOpenHelper().getWritableDatabase().execSQL(
        "INSERT INTO articleEngagement (articleId, headline, savedArticle) VALUES (?, ?, 1) "
            + "ON CONFLICT(articleId) DO UPDATE SET savedArticle = 1, updatedAt = CURRENT_TIMESTAMP",
        new Object[] {articleId, headline});
  }

  /** The DAO uses no type converters. */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
